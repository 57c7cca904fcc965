/*
 * Shows the quiz-mode menu: three rows (challenge, practice, time attack), each with an easy and a
 * hard button, plus a back button. onCreate binds the views, gives every button the same touch
 * handler and sets text sizes, and onStart fills the labels by locale. A press plays a shrink
 * animation, and a release inside the button plays a third animation whose end calls buttonSwitch.
 * buttonSwitch stores "mode" and "challenge" through DataSaveLoad and opens
 * KokkiAreaSelectActivity, or finishes for back. FLAG_physicalButton links buttonSwitch to onPause
 * so that the inherited mpStop is skipped when the screen is left through a button.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.TextView;

import java.util.Locale;

public class KokkiSelect extends BaseActivity {
    /**
     * True only between a buttonSwitch call and the next onResume; onPause reads it to decide
     * whether to call mpStop.
     */
    boolean FLAG_physicalButton = false;
    Button bt_easy, bt_hard;
    Button bt_easy_timeAttack, bt_hard_timeAttack;
    Button bt_easy_Practice, bt_hard_Practice;
    Button bt_back;
    UtilCommon common = (UtilCommon) this.getApplication();
    SeController se;
    /**
     * One touch state shared by all seven buttons: 0 while the current press has stayed inside its
     * view, 1 once it has left; each ACTION_DOWN resets it.
     */
    private int flag_touch = 0;
    Locale locale;

    TextView text_0,text_1;
    TextView text_0_timeAttack,text_1_timeAttack;
    TextView text_0_Practice,text_1_Practice;
    TextView top_text;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kokki_select);


        //ボタンのインスタンス取得
        top_text = (TextView) findViewById(R.id.text_top);
        bt_easy = (Button) findViewById(R.id.button_easy);
        bt_hard = (Button) findViewById(R.id.button_hard);
        bt_easy_timeAttack = (Button) findViewById(R.id.button_easy_timeAttack);
        bt_hard_timeAttack = (Button) findViewById(R.id.button_hard_timeAttack);
        bt_easy_Practice = (Button) findViewById(R.id.button_easy_Practice);
        bt_hard_Practice = (Button) findViewById(R.id.button_hard_Practice);
        text_0 = (TextView) findViewById(R.id.text_0);
        text_1 = (TextView) findViewById(R.id.text_1);
        text_0_timeAttack = (TextView) findViewById(R.id.text_0_timeAttack);
        text_1_timeAttack = (TextView) findViewById(R.id.text_1_timeAttack);
        text_0_Practice = (TextView) findViewById(R.id.text_0_Practice);
        text_1_Practice = (TextView) findViewById(R.id.text_1_Practice);

        bt_back = (Button) findViewById(R.id.button_back);

        //ボタンアニメーションを設定
        onAnimationButtonTapped(bt_easy);
        onAnimationButtonTapped(bt_hard);

        onAnimationButtonTapped(bt_easy_timeAttack);
        onAnimationButtonTapped(bt_hard_timeAttack);
        onAnimationButtonTapped(bt_easy_Practice);
        onAnimationButtonTapped(bt_hard_Practice);

        onAnimationButtonTapped(bt_back);



        // Each TextSizeAuto is built from a base number and its textSize is applied: 14 to all
        // buttons, 18 to the mode titles, 8 to their descriptions, 20 to the top text.
        TextSizeAuto size18 = new TextSizeAuto(this,18);
        TextSizeAuto size8 = new TextSizeAuto(this,8);
        TextSizeAuto size14 = new TextSizeAuto(this,14);
        TextSizeAuto size20 = new TextSizeAuto(this,20);
        bt_easy.setTextSize(size14.textSize);
        bt_hard.setTextSize(size14.textSize);
        bt_easy_timeAttack.setTextSize(size14.textSize);
        bt_hard_timeAttack.setTextSize(size14.textSize);
        bt_easy_Practice.setTextSize(size14.textSize);
        bt_hard_Practice.setTextSize(size14.textSize);
        bt_back.setTextSize(size14.textSize);
        text_0.setTextSize(size18.textSize);
        text_1.setTextSize(size8.textSize);
        text_0_timeAttack.setTextSize(size18.textSize);
        text_1_timeAttack.setTextSize(size8.textSize);
        text_0_Practice.setTextSize(size18.textSize);
        text_1_Practice.setTextSize(size8.textSize);
        top_text.setTextSize(size20.textSize);



    }



    @Override
    public  void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart");

        //端末の言語設定取得
        locale = Locale.getDefault();
        // Locale.equals compares language, country and variant, so only ja_JP gets Japanese; ja
        // with another region or no region goes to the English branch.
        if (locale.equals(Locale.JAPAN)) {
            text_0.setText("チャレンジ");
            text_1.setText("間違えたら終了します。\n最後まで答えるとクリアーになります。");
            text_0_Practice.setText("練習");
            text_1_Practice.setText("間違えても一通り練習することができます。\n間違えた問題は、再度出題されます。");
            text_0_timeAttack.setText("タイムアタック");
            text_1_timeAttack.setText("タイムを計測し、10間違えたら終了します。\n間違えた問題は、再度出題されます。");
            bt_back.setText("戻る");
            bt_easy.setText("国名あり");
            bt_easy_Practice.setText("国名あり");
            bt_easy_timeAttack.setText("国名あり");
            bt_hard.setText("国名なし");
            bt_hard_Practice.setText("国名なし");
            bt_hard_timeAttack.setText("国名なし");

        } else {
            text_0.setText("Challenge");
            text_1.setText("If you make a mistake, it will end.\nIf you answer to the end, it will be clear.");
            text_0_Practice.setText("Practice");
            text_1_Practice.setText("Even if you make a mistake, you can practice all the way.\nIf you make a mistake, the question will be asked again.");
            text_0_timeAttack.setText("Time Attack");
            text_1_timeAttack.setText("The time is measured, and if you make a mistake of 10, it will end.\nIf you make a mistake, the question will be asked again");
            bt_back.setText("Back");
            bt_easy.setText("Easy");
            bt_easy_Practice.setText("Easy");
            bt_easy_timeAttack.setText("Easy");
            bt_hard.setText("Hard");
            bt_hard_Practice.setText("Hard");
            bt_hard_timeAttack.setText("Hard");
            // Only the English branch sets top_text; under ja_JP it keeps the text the layout
            // gives it.
            top_text.setText("National flag");
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        // Cleared here so that a later pause not caused by buttonSwitch, such as leaving the app,
        // does call mpStop.
        FLAG_physicalButton = false;
        Log.d("MainActivity", "onResume");
        // A new SeController is made on every resume and released in onPause, so anime1 and anime2
        // play sounds through the instance of the current resumed period.
        se = new SeController(this);
        mpStart(bgm1,this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        se.soundRelease();
        // When buttonSwitch has set the flag, mpStop is skipped, so what mpStart began is left
        // running while the next screen takes over.
        if(!FLAG_physicalButton) mpStop();

    }

    //押した時のアクション
    public void onAnimationButtonTapped(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                // A new press plays the click sound and shrink animation and re-arms flag_touch
                // for this gesture.
                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(view);
                    flag_touch = 0;
                }

                // The bounds test is strict, so a coordinate of exactly 0 or equal to the width or
                // height counts as outside. Leaving the view plays anime2 only on the first exit
                // of a gesture, then marks it as left. Example on a 200x80 button: a move to (210,
                // 40) fails the width test, runs anime2 and sets flag_touch to 1.
                if (!(0.0f<e.getX()&&0.0f<e.getY()&&v.getWidth()>e.getX()&&v.getHeight()>e.getY())) {
                    if(flag_touch==0) {
                        anime2(view);
                    }
                    flag_touch = 1;
                }
                // After the finger has left, every remaining event of the gesture is consumed
                // here, including an ACTION_UP lifted back inside, so the button does not fire.
                if(flag_touch == 1){return true;}

                // Reached only when the gesture never left the view; the inside check then starts
                // anime3, which calls buttonSwitch when it finishes.
                if(e.getAction() == MotionEvent.ACTION_UP){
                    Log.d("touch","up");
                    if(0.0f<e.getX()&&0.0f<e.getY()&&v.getWidth()>e.getX()&&v.getHeight()>e.getY()) {
                        Log.d("inSide","insSide");
                        anime3(view);
                    } else {
                        anime2(view);
                        Log.d("outSide","outSide");
                    }
                }
                if(e.getAction() == MotionEvent.ACTION_CANCEL){
                    Log.d("touch","cancel");
                }
                // Consuming every event keeps the view's own click handling from running;
                // buttonSwitch is reached only through anime3.
                return true;
            }
        });
    }



    //アニメ1
    public void anime1(final View view) {

        // Plays the click sound through the SeController created in onResume, then shrinks the
        // view with the small animation.
        se.playClick(this);

        Animation anime = AnimationUtils.loadAnimation(this, R.anim.small);
        // setFillAfter keeps the view in the animation's end state until the next animation
        // replaces it, so the button keeps its pressed look until anime2 or anime3 runs.
        anime.setFillAfter(true);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1","始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim1","終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anime.setInterpolator(new BounceInterpolator());
        view.startAnimation(anime);
    }

    //アニメ解除
    public void anime2(final View view) {
        // Run when a press slides off the view: plays the cancel sound and the big animation over
        // the held small state.
        se.playButtonCancel(this);
        Animation anime = AnimationUtils.loadAnimation(this, R.anim.big);
        anime.setFillAfter(true);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim2","始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim2","終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        anime.setInterpolator(new BounceInterpolator());
        view.startAnimation(anime);
    }

    //アニメ　分岐へ
    public void anime3(final View view) {
        // No sound here; the click was already played on ACTION_DOWN.
        Animation anime = AnimationUtils.loadAnimation(this, R.anim.original);
        anime.setFillAfter(true);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1","始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // buttonSwitch runs only after the release animation ends, so the bounce finishes
                // before the screen changes or the activity finishes.
                buttonSwitch(view);
                Log.d("anim1","終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anime.setInterpolator(new BounceInterpolator());
        view.startAnimation(anime);
    }



    //ボタンスイッチ
    public void buttonSwitch(View v) {
        // Set before any branch, back included, so the onPause that follows startActivity or
        // finish skips mpStop.
        FLAG_physicalButton = true;
        // Built once and shared by all six mode buttons; the back branch never uses it.
        Intent intent = new Intent(this.getApplication(), KokkiAreaSelectActivity.class);

        switch (v.getId()) {
            case R.id.button_back:
                Log.d("inSide","button2");
                finish();
                break;

            case R.id.button_easy:
                Log.d("inSide","buttonSwitch");
                // "mode" holds 0 for the easy column and 1 for the hard one; "challenge" holds 1
                // for challenge, 2 for practice and 0 for time attack. Example: the hard practice
                // button stores mode 1 and challenge 2. Both values are written before
                // startActivity.
                DataSaveLoad.saveInt(this,"mode",0);
                DataSaveLoad.saveInt(this,"challenge",1);
                startActivity(intent);
                break;

            case R.id.button_easy_Practice:
                Log.d("inSide","buttonSwitch");
                DataSaveLoad.saveInt(this,"mode",0);
                DataSaveLoad.saveInt(this,"challenge",2);
                startActivity(intent);
                break;

            case R.id.button_easy_timeAttack:
                Log.d("inSide","buttonSwitch");
                DataSaveLoad.saveInt(this,"mode",0);
                DataSaveLoad.saveInt(this,"challenge",0);
                startActivity(intent);
                break;

            //ハード
            case R.id.button_hard:
                Log.d("inSide","button2");
                DataSaveLoad.saveInt(this,"mode",1);
                DataSaveLoad.saveInt(this,"challenge",1);

                startActivity(intent);
                break;

            case R.id.button_hard_Practice:
                Log.d("inSide","button2");
                DataSaveLoad.saveInt(this,"mode",1);
                DataSaveLoad.saveInt(this,"challenge",2);

                startActivity(intent);
                break;

            case R.id.button_hard_timeAttack:
                Log.d("inSide","button2");
                DataSaveLoad.saveInt(this,"mode",1);
                DataSaveLoad.saveInt(this,"challenge",0);

                startActivity(intent);
                break;
        }

    }


}
