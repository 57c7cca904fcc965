/*
 * Menu screen that chooses between challenge and practice modes for the geography quiz and then
 * opens Select_chiri. onStart fills in Japanese or English text by device locale, and onCreate
 * sizes the text through TextSizeAuto. Each button uses a custom touch listener: pressing shrinks
 * it, sliding off cancels, and releasing inside plays a restore animation whose end calls
 * buttonSwitch. buttonSwitch saves the chosen mode under "challenge" in DataSaveLoad before
 * starting the next screen. It also sets FLAG_physicalButton so that onPause keeps the music
 * playing.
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

public class  Chiri_Select extends BaseActivity {

    /**
     * True only from buttonSwitch until the next onResume; onPause reads it to decide whether to
     * stop the background music.
     */
    boolean FLAG_physicalButton = false;
    TextView top_text;
    Button bt_easy, bt_easy_timeAttack, bt_back;
    TextView text_0, text_1;
    TextView text_0_timeAttack, text_1_timeAttack;
    /**
     * Recreated in every onResume because onPause releases its sounds.
     */
    SeController se;
    UtilCommon common = (UtilCommon)this.getApplication();
    Locale locale;
    /**
     * 0 while the current touch stays inside the button and 1 once it has left; each ACTION_DOWN
     * resets it.
     */
    private int flag_touch = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chiri__select);

        top_text = (TextView)findViewById(R.id.text_top);
        bt_easy = (Button)findViewById(R.id.button_easy);
        bt_easy_timeAttack = (Button)findViewById(R.id.button_easy_timeAttack);
        bt_back = (Button)findViewById(R.id.button_back);
        text_0 = (TextView)findViewById(R.id.text_0);
        text_1 = (TextView)findViewById(R.id.text_1);
        text_0_timeAttack = (TextView)findViewById(R.id.text_0_timeAttack);
        text_1_timeAttack = (TextView)findViewById(R.id.text_1_timeAttack);
        // These touch listeners replace normal click handling, so navigation happens only when
        // anime3's animation ends.
        onAnimationButtonTapped(bt_easy);
        onAnimationButtonTapped(bt_easy_timeAttack);
        onAnimationButtonTapped(bt_back);

        //それぞれに対して適正なサイズをを取得する
        TextSizeAuto title = new TextSizeAuto(Chiri_Select.this,18);
        // The base value 18 sizes the buttons and headings, 8 the description lines, and 20 the
        // top title.
        TextSizeAuto size8 = new TextSizeAuto(Chiri_Select.this,8);
        TextSizeAuto size20 = new TextSizeAuto(Chiri_Select.this,20);
        bt_easy.setTextSize(title.textSize);
        bt_easy_timeAttack.setTextSize(title.textSize);
        text_0.setTextSize(title.textSize);
        text_1.setTextSize(size8.textSize);
        text_0_timeAttack.setTextSize(title.textSize);
        text_1_timeAttack.setTextSize(size8.textSize);
        bt_back.setTextSize(title.textSize);
        top_text.setTextSize(size20.textSize);

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart");

        //端末の言語を取得
        locale = Locale.getDefault();
        //日本語の場合
        if (locale.equals(Locale.JAPAN)){
            text_0.setText("チャレンジ");
            text_1.setText("間違えたら終了します。\n最後まで答えるとクリアーになります。");
            text_0_timeAttack.setText("練習");
            text_1_timeAttack.setText("間違えても一通り練習することができます。\n間違えた問題は、再度出題されます。");
            bt_easy.setText("チャレンジ");
            bt_easy_timeAttack.setText("練習");
            bt_back.setText("戻る");

        }else{
            text_0.setText("Challenge");
            text_1.setText("If you make a mistake, it will end.\nIf you answer to the end, it will be clear.");
            text_0_timeAttack.setText("Practice");
            text_1_timeAttack.setText("Even if you make a mistake, you can practice all the way.\nIf you make a mistake, the question will be asked again.");
            bt_easy.setText("Challenge");
            bt_easy_timeAttack.setText("Practice");
            bt_back.setText("Back");
            top_text.setText("Geography");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        FLAG_physicalButton = false;//画面遷移フラグを解除する
        Log.d("MainActivity", "onResume");
        // Music is started here rather than in onCreate so it resumes after Select_chiri returns
        // or the app comes back from the background.
        se = new SeController(this);
        // Called in onResume so the music restarts when returning from Select_chiri or a pause.
        mpStart(bgm1, this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        se.soundRelease();

        // Music stops only when the screen is left some other way, such as Home; after a button
        // was used, the track keeps playing into the next screen.
        if (FLAG_physicalButton == false) {
            mpStop();
        }
    }

    public void onAnimationButtonTapped(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                //ボタンが押された
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    // Plays the click sound and the shrink animation as soon as the finger touches
                    // down.
                    anime1(view); //押下時のアニメーション処理
                    flag_touch = 0;
                }
                //ボタンの外に出た
                if (!(0.0f<e.getX() && 0.0f<e.getY() && v.getWidth()>e.getX() && v.getHeight()>e.getY())) {
                    // The guard plays the cancel animation only once per touch, even though move
                    // events keep arriving while the finger is outside.
                    if (0 == flag_touch) {
                        anime2(view); //キャンセル時のアニメーション処理
                    }
                    flag_touch = 1;
                }

                // Once the finger has left, the rest of the gesture is ignored, including
                // ACTION_UP, so sliding back in and releasing does not navigate.
                if (1 == flag_touch) {
                    return true;
                }

                //ボタンが離された
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touch", "up");
                    if (0.0f<e.getX() && 0.0f<e.getY() && v.getWidth()>e.getX() && v.getHeight()>e.getY()) {
                        Log.d("inSide", "insSide");
                        // Releasing inside the button plays the restore animation; navigation
                        // waits for that animation to end.
                        anime3(view); //元に戻すアニメーション処理
                    } else {
                        anime2(view); //キャンセル時のアニメーション処理
                        Log.d("outSide", "outSide");
                    }
                }

                //タッチがキャンセルされた
                if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d("touch", "cancel");
                }
                // Returning true consumes every event, so the view's own touch handling, including
                // its click listener, never runs.
                return true;
            }
        });
    }


    //アニメーションの設定
    public void anime1(View view){
        se.playClick(this);//クリック音
        //XMLから作成したアニメーションを読み込む
        Animation  animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.small);
        //アニメーションが終わったら開始時の状態に戻さないようにする場合つける
        animation.setFillAfter(true);


        //アニメーションが終わったときのListenerを設定
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim1","終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animationが繰り返された時に呼ばれる.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                //Animationが開始した時に呼ばれる.
                Log.d("anim1","始まったよ");
            }

        });
        // Replaces any interpolator defined in the animation resource.
        animation.setInterpolator(new BounceInterpolator());
        //アニメーション開始
        view.startAnimation(animation);
    }
    //アニメーションの設定
    public void anime2(View view){
        // Plays the cancel sound and the "big" animation when a touch leaves the button.
        se.playButtonCancel(this);//キャンセル音
        //XMLから作成したアニメーションを読み込む
        Animation  animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.big);
        //アニメーションが終わったら開始時の状態に戻さないようにする場合つける
        animation.setFillAfter(true);


        //アニメーションが終わったときのListenerを設定
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim2","終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animationが繰り返された時に呼ばれる.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                //Animationが開始した時に呼ばれる.
                Log.d("anim2","始まったよ");
            }

        });
        animation.setInterpolator(new BounceInterpolator());
        //アニメーション開始
        view.startAnimation(animation);
    }

    //アニメーションの設定
    public void anime3(final View view){
        //XMLから作成したアニメーションを読み込む
        Animation  animation;
        animation = AnimationUtils.loadAnimation(this, R.anim.original);
        //アニメーションが終わったら開始時の状態に戻さないようにする場合つける
        animation.setFillAfter(true);


        //アニメーションが終わったときのListenerを設定
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Navigation is deferred to the end of the restore animation, so the button
                // visibly returns to size before the screen changes.
                buttonSwitch(view);
                Log.d("anim1","終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Animationが繰り返された時に呼ばれる.
            }

            @Override
            public void onAnimationStart(Animation animation) {
                //Animationが開始した時に呼ばれる.
                Log.d("anim1","始まったよ");
            }

        });
        animation.setInterpolator(new BounceInterpolator());
        //アニメーション開始
        view.startAnimation(animation);
    }

    //アニメーション処理終了後、画面遷移
    public void buttonSwitch(View view){
        // Set before the switch, because onPause runs when the next activity opens or this one
        // finishes, and it must then keep the music playing.
        FLAG_physicalButton = true;//画面遷移時にBGMを止めないようにする
        // One Intent serves both mode buttons; only the saved "challenge" value differs between
        // them.
        Intent intent2 = new Intent(this.getApplication(), Select_chiri.class);

        switch (view.getId()){
            case R.id.button_easy:
                Log.d("inSide", "buttonSwitch");
                // The mode is passed through the saved "challenge" value rather than an Intent
                // extra: 1 means challenge and 0 means practice.
                DataSaveLoad.saveInt(Chiri_Select.this, "challenge", 1);
                startActivity(intent2);
                break;

            case R.id.button_easy_timeAttack:
                Log.d("inSide", "buttonSwitch");
                DataSaveLoad.saveInt(Chiri_Select.this, "challenge", 0);
                startActivity(intent2);
                break;

            case R.id.button_back:
                // Returns to the previous screen; the flag set above stops this activity's onPause
                // from stopping the music.
                finish();
                break;

            default:
                break;
        }

    }
}
