/*
 * Shows the result of a round in the chiri quiz and offers retry or a return to Select_chiri.
 * onCreate binds two buttons, sizes the texts and adds the banner. onStart then reads chiri_mode,
 * the per-mode area, challenge and tmp_clear and picks Practice, CLEAR or FAILED, saving a clear
 * flag for a cleared challenge stage. Button presses run the same three-step animation chain as
 * the flag result screen, with anime3's end calling buttonSwitch. The sound controller lives from
 * onResume to onPause, and FLAG_physicalButton decides whether onPause calls mpStop.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

//ステージクリア時の画面を管理
public class Result_chiri extends BaseActivity {
    /**
     * One flag for both buttons' touch listeners: 0 while a press is live, 1 once it has slid
     * outside, reset only by ACTION_DOWN.
     */
    private int flag_touch = 0;
    /**
     * True when leaving by the back key or a button, reset in onResume; onPause calls mpStop only
     * while false.
     */
    boolean FLAG_physicalButton = false;

    int area;
    int t_count, t_period;
    int mode;
    /**
     * Here 0 means practice, and any other value is the challenge stage number written into the
     * clear key.
     */
    int challenge;//挑戦ステージであるかないか

    Button bt1;
    Button bt2;

    Locale locale;

    AdmobInterStitial adInterstitial;

    SeController se;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chiri_result);

        bt1 = findViewById(R.id.button1);
        bt2 = findViewById(R.id.button2);

        onAnimationButtonTapped(bt1);
        onAnimationButtonTapped(bt2);


        //広告を表示する設定であればバナーを配置する
        UtilCommon common = (UtilCommon) getApplication();
        boolean ad_show = common.admobInter != common.admobInterFix;
        if (ad_show) {
            ConstraintLayout view_ads = findViewById(R.id.main_layout);
            adInterstitial = new AdmobInterStitial(getApplicationContext());
            adInterstitial.admobBannerSet(getApplicationContext(), view_ads);
            adInterstitial.admobBannerLoad();
        }

        /*TextSize*/
        TextView textView = (TextView) findViewById(R.id.textView);
        // Base sizes for TextSizeAuto: 50 for the country name, 24 for both buttons, 14 for the
        // top label, 18 for the new label and 36 for the result word.
        TextSizeAuto textSizeAuto = new TextSizeAuto(this, 24);//自動テキストサイズのインスタンス
        TextSizeAuto textSizeAuto2 = new TextSizeAuto(this, 50);//自動テキストサイズのインスタンス
        TextSizeAuto textSizeAuto3 = new TextSizeAuto(this, 14);//自動テキストサイズのインスタンス
        TextSizeAuto textSizeAuto4 = new TextSizeAuto(this, 18);//自動テキストサイズのインスタンス
        TextSizeAuto textSizeAuto5 = new TextSizeAuto(this, 36);//自動テキストサイズのインスタンス

        Log.d("ResultActivity","textSize"+ textSizeAuto.textSize);
        textView.setTextSize(textSizeAuto2.textSize);
        bt1.setTextSize(textSizeAuto.textSize);
        bt2.setTextSize(textSizeAuto.textSize);

        TextView ichi = (TextView) findViewById(R.id.textView_ichi);
        TextView text_new = (TextView) findViewById(R.id.textView_new);
        TextView text_top = (TextView) findViewById(R.id.textView_top);
        text_top.setTextSize(textSizeAuto3.textSize);
        text_new.setTextSize(textSizeAuto4.textSize);
        ichi.setTextSize(textSizeAuto5.textSize);

    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("GameActivity", "onStart");
        // Read here and not in onCreate; onStart always runs before onResume, so the locale check
        // there sees a value. Only the exact ja_JP locale gets Japanese text.
        locale = Locale.getDefault();
        TextView countryname = (TextView) findViewById(R.id.textView);
        mode = DataSaveLoad.loadInt(this, "chiri_mode");
        // The area is stored per mode, e.g. mode 2 reads chiri_area2.
        String key = String.format("chiri_area%s",mode);
        area = DataSaveLoad.loadInt(this, key);
        challenge = DataSaveLoad.loadInt(this, "challenge");
        int clear = DataSaveLoad.loadInt(this, "tmp_clear");
        t_period = g_period;
        t_count = DataSaveLoad.loadInt(this, "tmp_time");

        TextView ichi = (TextView) findViewById(R.id.textView_ichi);
        TextView text_new = (TextView) findViewById(R.id.textView_new);

        text_new.setTextColor(Color.RED);
        countryname.setText(" ");//消す

        // The challenge is checked before the clear flag, so a practice round shows Practice
        // whatever tmp_clear holds.
        if (challenge == 0) {
            text_new.setText(" ");

            if (locale.equals(Locale.JAPAN)) {
                ichi.setText("練習");
            } else {
                ichi.setText("Practice");
            }
        } else if (clear == 1) {


            text_new.setText(" ");

            if (locale.equals(Locale.JAPAN)) {
                ichi.setText("クリアー");
            } else {
                ichi.setText("CLEAR");
            }

            //挑戦ステージクリアのフラグをたてる
            String stage_clear_key = String.format(Locale.US, "chiri_clear_%d_%d_%d", mode, area, challenge);
            DataSaveLoad.saveInt(this, stage_clear_key, 1);


        } else {
            // Reached when the round is a challenge stage and tmp_clear is anything but 1.
            if (locale.equals(Locale.JAPAN)) {
                ichi.setText("失敗");
            } else {
                ichi.setText("FAILED");
            }
            text_new.setText(" ");

        }


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume writes tmp_suspend as 1, clears the leave flag and builds a new
        // SeController, replacing the one released in onPause.
        DataSaveLoad.saveInt(this, "tmp_suspend", 1);
        FLAG_physicalButton = false;

        Log.d("MainActivity", "onResume");
        se = new SeController(this);

        // ボタンの表示文字を設定
        if (locale.equals(Locale.JAPAN)) {
            bt1.setText("リトライ");
            bt2.setText("終わり");
        } else {
            bt1.setText("Retry");
            bt2.setText("Finish");
        }
    }

    @Override
    protected void onPause() {
        // Sounds are released on every pause, so anime1 and anime2 need onResume to have run again
        // before the next touch.
        super.onPause();
        se.soundRelease();
        if (!FLAG_physicalButton) mpStop();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Set before super handles the key so the onPause that follows skips mpStop.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FLAG_physicalButton = true;
        }
        return super.onKeyDown(keyCode, event);
    }


    // アニメーションの処理
    public void onAnimationButtonTapped(final View view) {// アニメーションのイベントリスナーを登録
        // ACTION_DOWN shrinks the button and arms it, and the first event outside the view (x or y
        // of 0 counts as outside) grows it back and disarms it until the next ACTION_DOWN.
        // ACTION_UP inside starts anime3, and every event is consumed by returning true.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(view);          // アニメーションの呼び出し
                    flag_touch = 0;
                }
                //表示領域外にタッチが移動した場合
                if (0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
                } else {
                    //１回のみ実行される(もう一方は取り消し済みだから)
                    if (flag_touch == 0) {
                        anime2(view);   //取り消し用の大きくするアニメーションの呼び出し
                    }
                    flag_touch = 1;


                }
                //表示領域外に触れた後処理しない
                if (flag_touch == 1) {
                    return true;
                }
                //指を離した(タップした)場合
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touch", "up");

                    if (0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
                        Log.d("inSide", "insSide");
                        anime3(view);   //元の大きさに戻して次の画面へ移るアニメーションの呼び出し
                    } else {
                        anime2(view);   //取り消し用の大きくするアニメーションの呼び出し
                        Log.d("outSide", "outSide");
                    }

                }
                //アニメーションの取り消し
                if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d("touch", "cancel");
                }
                // イベントを引き継がないようにする
                // こうしないと別のViewへTouchEventが渡されてしまう。
                return true;
            }
        });
    }

    /**
     * Click sound plus R.anim.small; setFillAfter keeps the view shrunk until anime2 or anime3
     * starts on it.
     */
    public void anime1(View view) {
        // sound
        se.playClick(this);

        //元の大きさから小さくする
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.small);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim1", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);
    }

    //戻すアニメーション
    public void anime2(View view) {

        // The cancel sound plays at the lower volume before the view grows back.
        se.playButtonCancel(this);

        //小さくした画像を大きくする
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.big);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim2", "始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim2", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);
    }

    //次の画面に移っていくアニメーション
    public void anime3(View view) {
        //今のあるものから戻す
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.original);

        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Navigation waits for the restore animation to finish, so the screen changes only
                // after it has played out.
                buttonSwitch(view);
                Log.d("anim1", "終わったよ");
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);
    }

    public void rankSet(int num, int clear_time) {

    }

    public void buttonSwitch(View v) {
        // Sets the leave flag first so onPause skips mpStop. The intent is built for both buttons
        // but is only started for button2.
        FLAG_physicalButton = true;
        Intent intent;

        intent = new Intent(getApplication(), Select_chiri.class);


        // 押されたボタンのIDで場合分け
        switch (v.getId()) {
            case R.id.button1:
                Log.d("inSide", "button2");
                // Retry closes this screen and returns to the activity beneath it.
                finish();
                break;
            case R.id.button2:
                Log.d("inSide", "button2");
                // CLEAR_TOP finishes activities above an existing Select_chiri, this one included,
                // and SINGLE_TOP hands the intent to that instance instead of recreating it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

}
