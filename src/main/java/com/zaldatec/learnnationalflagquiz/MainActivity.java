/*
 * Shows the top menu with three buttons, which open KokkiSelect, Chiri_Select and SettingActivity.
 * onCreate binds and sizes the views and, when the inherited g_adInit is 0, initializes
 * AdmobInterStitial; onStart sets the labels by locale. Each button uses the same press, slide-off
 * and release animation sequence as KokkiSelect, and the end of the release animation calls
 * buttonSwitch, which records "allmode" through DataSaveLoad before starting a quiz menu.
 * FLAG_physicalButton tells onPause to skip mpStop when the screen is left through a button.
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

public class MainActivity extends BaseActivity {
    /**
     * Set by buttonSwitch and cleared by onResume; while it is true, onPause does not call mpStop.
     */
    boolean FLAG_physicalButton = false;
    Button bt_easy, bt_hard;
    Button bt_setting;
    UtilCommon common = (UtilCommon) this.getApplication();
    SeController se;
    /**
     * Shared by the three buttons' listeners: 0 while the current press stays inside, 1 after it
     * leaves; ACTION_DOWN resets it.
     */
    private int flag_touch = 0;
    Locale locale;

    TextView text_0;
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);


        //ボタンのインスタンス取得
        bt_easy = (Button) findViewById(R.id.button_easy);
        bt_hard = (Button) findViewById(R.id.button_hard);
        bt_setting = (Button) findViewById(R.id.button_setting);
        text_0 = (TextView) findViewById(R.id.text_0);

        //ボタンアニメーションを設定
        onAnimationButtonTapped(bt_easy);
        onAnimationButtonTapped(bt_hard);
        onAnimationButtonTapped(bt_setting);

        // All four views get the textSize that TextSizeAuto gives for base 18.
        TextSizeAuto size18 = new TextSizeAuto(this,18);
        bt_easy.setTextSize(size18.textSize);
        bt_hard.setTextSize(size18.textSize);
        bt_setting.setTextSize(size18.textSize);
        text_0.setTextSize(size18.textSize);


        // The flag is set to 1 before initializing, so any later onCreate that reads 1 skips the
        // init.
        if(g_adInit==0) {
            g_adInit = 1;
            AdmobInterStitial adIn = new AdmobInterStitial(getApplicationContext());
            adIn.appID_init(getApplicationContext());
            Log.d("MainActivity", "adInit");
        }


    }



    @Override
    public  void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart");

        //端末の言語設定取得
        locale = Locale.getDefault();
        // Only an exact ja_JP default locale gets Japanese labels; all other locales get English.
        if (locale.equals(Locale.JAPAN)) {
            text_0.setText("おまけ");
            bt_easy.setText("国旗");
            bt_hard.setText("世界地理");
            bt_setting.setText("設定");

        } else {
            text_0.setText("Other");
            bt_easy.setText("National flag");
            bt_hard.setText("Geography");
            bt_setting.setText("Setting");
        }

    }



    @Override
    public void onResume() {
        super.onResume();
        FLAG_physicalButton = false;
        Log.d("MainActivity", "onResume");
        // Created fresh on each resume and released on pause, matching the anime1 and anime2 calls
        // that use it.
        se = new SeController(this);
        mpStart(bgm1,this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        se.soundRelease();
        // Skipped after a button navigation so that what mpStart began is not stopped while the
        // next screen opens; on other pauses mpStop runs.
        if(!FLAG_physicalButton) mpStop();

    }

    //押した時のアクション
    public void onAnimationButtonTapped(final View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {
                if(e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(view);
                    flag_touch = 0;
                }

                // Strict bounds: an x or y of 0, or one equal to the view's width or height,
                // counts as outside. Example on a 300x100 button: a move to (150, 100) is outside,
                // plays anime2 once and sets flag_touch to 1.
                if (!(0.0f<e.getX()&&0.0f<e.getY()&&v.getWidth()>e.getX()&&v.getHeight()>e.getY())) {
                    if(flag_touch==0) {
                        anime2(view);
                    }
                    flag_touch = 1;
                }
                // Once the press has left, later events, including a release back inside, are
                // swallowed, so the button does nothing.
                if(flag_touch == 1){return true;}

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

        se.playClick(this);

        Animation anime = AnimationUtils.loadAnimation(this, R.anim.small);
        // Keeps the shrunk state after the animation ends, until anime2 or anime3 replaces it.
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
        Animation anime = AnimationUtils.loadAnimation(this, R.anim.original);
        anime.setFillAfter(true);
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1","始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The screen change waits for the release animation to finish.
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
        // Set for all three buttons before the next activity starts, so the onPause that follows
        // skips mpStop.
        FLAG_physicalButton = true;
        Intent intent = new Intent(this.getApplication(), KokkiSelect.class);
        Intent intent2 = new Intent(this.getApplication(), Chiri_Select.class);

        switch (v.getId()) {

            case R.id.button_easy:
                Log.d("inSide","buttonSwitch");
                // "allmode" is 0 for the flag menu and 1 for the geography menu; the setting
                // button leaves it unchanged.
                DataSaveLoad.saveInt(this,"allmode",0);
                startActivity(intent);
                break;

            case R.id.button_hard:
                Log.d("inSide","button2");
                DataSaveLoad.saveInt(this,"allmode",1);
                startActivity(intent2);
                break;

            case R.id.button_setting:
                Log.d("inSide","button2");
                // Replaces the KokkiSelect intent with one for SettingActivity.
                intent = new Intent(this.getApplication(), SettingActivity.class);
                startActivity(intent);
                break;
        }

    }


}
