/*
 * Shows the result of a timed flag quiz round and lets the player retry or go back to area
 * selection. onStart reads the saved mode, area, challenge, clear flag and time through
 * DataSaveLoad. A cleared normal round gets a rank from rankdesu and may store a new best time,
 * and a cleared challenge stage stores a clear flag. Both buttons get a touch listener that chains
 * anime1, anime2 and anime3, and only the end of anime3 calls buttonSwitch to leave. The
 * SeController the animations use is created in onResume and released in onPause, and
 * FLAG_physicalButton decides whether onPause calls mpStop.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Intent;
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
public class ResultActivity extends BaseActivity {
    /**
     * Set when the screen is left by the back key or a button and cleared again in onResume;
     * onPause calls mpStop only while it is false.
     */
    boolean FLAG_physicalButton = false;

    UtilCommon common = (UtilCommon) this.getApplication();
    CsvReader csv = new CsvReader();

    /**
     * Index 0 to 8 that picks which region count rankdesu passes to rankSet; loaded per mode in
     * onStart, e.g. mode 1 reads the key mode1.
     */
    int area;
    int mode;
    /**
     * 0 is a timed round with ranking, 2 is practice, and any other value is a challenge stage
     * number written into its clear key.
     */
    int challenge;//挑戦ステージであるかないか

    //地域ごとの国旗の数
    int euro1, euro2;
    int africa1, africa2;
    int asia1, asia2;
    int america1, america2;
    int oceania;

    TextView text_result;
    TextView text_time;
    Button bt_back;
    Button bt_retry;

    Locale locale;

    AdmobInterStitial adInterstitial;

    SeController se;

    /**
     * Binds the views, attaches the press animation to both buttons and scales text with
     * TextSizeAuto at base sizes 30 for the result line and 18 for the rest; the result text
     * itself is filled in onStart.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        // Taken once here; rankSet and onResume compare it with equals(Locale.JAPAN), so only the
        // exact ja_JP locale gets Japanese text, while plain ja gets English.
        locale = Locale.getDefault();
        bt_retry = findViewById(R.id.button_retry);
        bt_back = findViewById(R.id.button_back);
        text_result = findViewById(R.id.text_result);
        text_time = findViewById(R.id.text_time);

        onAnimationButtonTapped(bt_retry);
        onAnimationButtonTapped(bt_back);

        TextSizeAuto textSizeAuto = new TextSizeAuto(this,30);//自動テキストサイズのインスタンス
        TextSizeAuto textSizeAuto2 = new TextSizeAuto(this,18);//自動テキストサイズのインスタンス
        text_result.setTextSize(textSizeAuto.textSize);
        text_time.setTextSize(textSizeAuto2.textSize);
        bt_retry.setTextSize(textSizeAuto2.textSize);
        bt_back.setTextSize(textSizeAuto2.textSize);

        //広告を表示する設定であればバナーを配置する
        UtilCommon common = (UtilCommon) getApplication();
        // The banner is built and loaded only when the two ad fields of the application object
        // differ.
        boolean ad_show = common.admobInter != common.admobInterFix;
        if (ad_show) {
            ConstraintLayout view_ads = (ConstraintLayout) findViewById(R.id.main_layout);
            adInterstitial = new AdmobInterStitial(getApplicationContext());
            adInterstitial.admobBannerSet(getApplicationContext(), view_ads);
            adInterstitial.admobBannerLoad();
        }
    }

    /**
     * Runs on every return to the visible state, so the result text and the saved records are
     * worked out again each time, not only once after the round.
     */
    @Override
    public void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart");
        mode = DataSaveLoad.loadInt(this, "mode");
        area = DataSaveLoad.loadInt(this, String.format("mode%s", mode));
        challenge = DataSaveLoad.loadInt(this, "challenge");

        // tmp_clearフラグによってクリアしたかどうかを判定している
        int tmp_clear = DataSaveLoad.loadInt(this, "tmp_clear");
        // Any value other than 1 counts as not cleared and shows FAIL with a blank time.
        if (tmp_clear == 1) {
            if (challenge == 0) {
                int clear_time = DataSaveLoad.loadInt(this, "tmp_time");
                rankdesu(clear_time);
                // Locale.US keeps the digits ASCII in the key, e.g. mode 1 and area 3 give
                // clear_1_3.
                String clear_key = String.format(Locale.US, "clear_%d_%d", mode, area);
                int best_record = DataSaveLoad.loadInt(this, clear_key);

                // A stored value of zero or less means no best time yet, so the first clear always
                // saves and shows New.
                if (best_record <= 0) {  //クリアフラグが無かったら
                    DataSaveLoad.saveInt(this, clear_key, clear_time);
                    text_time.setText(String.format(Locale.US, "New %d sec", clear_time));
                } else {    //クリアフラグがすでにあったら
                    // Only a strictly faster time replaces the record: with a best of 45, a time
                    // of 40 saves and shows New 40 sec, while 45 shows 45 sec.
                    if (clear_time < best_record) {
                        DataSaveLoad.saveInt(this, clear_key, clear_time);
                        text_time.setText(String.format(Locale.US, "New %d sec", clear_time));
                    } else {
                        text_time.setText(String.format(Locale.US, "%d sec", clear_time));
                    }
                }
            } else if (challenge == 2) {
                text_time.setText(String.format(Locale.US, " "));
                text_result.setText(String.format(Locale.US, "Practice"));
            } else {

                //挑戦ステージクリアのフラグをたてる
                String stage_clear_key = String.format(Locale.US, "clear_%d_%d_%d", mode, area, challenge);
                // The third number keeps this flag apart from the best-time key, e.g. mode 0, area
                // 2, challenge 1 give clear_0_2_1; challenge stages show no rank or time.
                DataSaveLoad.saveInt(this, stage_clear_key, 1);

                text_time.setText(String.format(Locale.US, " "));
                text_result.setText(String.format(Locale.US, "CLEAR"));
            }
        } else {
            text_result.setText("FAIL");
            text_time.setText(" ");
        }
    }

    /**
     * Recounts every region's flags from a fresh CsvReader load and hands the current area's
     * count, with the time, to rankSet. The counters are reset first so repeated calls from
     * onStart do not add up. An area outside 0 to 8 matches no case and leaves text_result as it
     * was.
     */
    public void rankdesu(int clear_time) {
        csv.reader(getApplicationContext());
        euro1 = 0;
        euro2 = 0;
        africa1 = 0;
        africa2 = 0;
        asia1 = 0;
        asia2 = 0;
        america1 = 0;
        america2 = 0;
        oceania = 0;

        //地域ごとに国旗の数を数える
        for (Object obj : csv.objects) {
            String str = obj.toString();
            String str_area = csv.map_area.get(str);

            // Each CSV object's string form is looked up in map_area, and the label must match a
            // case exactly; the asia counters grow only for labels spelled agia1 and agia2, and a
            // label with no case is skipped.
            switch (str_area) {
                case "euro1":
                    euro1++;
                    break;

                case "euro2":
                    euro2++;
                    break;

                case "africa1":
                    africa1++;
                    break;

                case "africa2":
                    africa2++;
                    break;

                case "agia1":
                    asia1++;
                    break;

                case "agia2":
                    asia2++;
                    break;

                case "america1":
                    america1++;
                    break;

                case "america2":
                    america2++;
                    break;

                case "oceania":
                    oceania++;
                    break;
            }

        }

        // The area index follows the counter order: 0 and 1 the euro counters, 2 and 3 africa, 4
        // and 5 asia, 6 and 7 america, 8 oceania.
        switch (area) {
            case 0:
                rankSet(euro1, clear_time, text_result);
                break;

            case 1:
                rankSet(euro2, clear_time, text_result);
                break;

            case 2:
                rankSet(africa1, clear_time, text_result);
                break;

            case 3:
                rankSet(africa2, clear_time, text_result);
                break;

            case 4:
                rankSet(asia1, clear_time, text_result);
                break;

            case 5:
                rankSet(asia2, clear_time, text_result);
                break;

            case 6:
                rankSet(america1, clear_time, text_result);
                break;

            case 7:
                rankSet(america2, clear_time, text_result);
                break;

            case 8:
                rankSet(oceania, clear_time, text_result);
                break;
        }

    }

    /**
     * num is the area's flag count, not its index. The limit for each rank is num
     * times its multiplier, checked from Legend down, and the first match wins. A time equal to
     * the limit still earns the rank. For example, with 20 flags and a multiplier of 3, 60 sec or
     * less earns it.
     */
    public void rankSet(int num, int clear_time, TextView text_result) {
        // Ranks fall through as Legend, Master, Gold, Silver, so a multiplier only widens its rank
        // if it is larger than the one checked before it; a time above num times the Silver
        // multiplier gets Bronze.
        if (num * kake_lengend >= clear_time) {

            if (locale.equals(Locale.JAPAN)) {
                text_result.setText("   レンジェンド");
            } else {
                text_result.setText("   Legend");
            }

        } else if (num * kake_master >= clear_time) {
            if (locale.equals(Locale.JAPAN)) {
                text_result.setText("マスター");
            } else {
                text_result.setText("Master");
            }
        } else if (num * kake_gold >= clear_time) {
            if (locale.equals(Locale.JAPAN)) {
                text_result.setText("ゴールド");
            } else {
                text_result.setText("Gold");
            }
        } else if (num * kake_sinver >= clear_time) {
            if (locale.equals(Locale.JAPAN)) {
                text_result.setText("シルバー");
            } else {
                text_result.setText("Silver");
            }
        } else {
            if (locale.equals(Locale.JAPAN)) {
                text_result.setText("ブロンズ");
            } else {
                text_result.setText("Bronze");
            }
        }
    }

    /**
     * Each resume writes tmp_suspend as 1, clears the leave flag and builds a new SeController,
     * reloading the sounds that onPause released.
     */
    @Override
    public void onResume() {
        super.onResume();
        DataSaveLoad.saveInt(this, "tmp_suspend", 1);
        FLAG_physicalButton = false;
        Log.d("MainActivity", "onResume");
        se = new SeController(this);

        // ボタンの表示文字を設定
        if (locale.equals(Locale.JAPAN)) {
            bt_retry.setText("リトライ");
            bt_back.setText("終わり");
        } else {
            bt_retry.setText("Retry");
            bt_back.setText("Finish");
        }

    }

    /**
     * The sound pool is released on every pause, so anime1 and anime2 rely on onResume having run
     * again before the next touch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        se.soundRelease();
        if (!FLAG_physicalButton) mpStop();

    }

    /**
     * The flag is set before super handles the key, so the onPause that follows leaving by back
     * skips mpStop.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FLAG_physicalButton = true;
        }
        return super.onKeyDown(keyCode, event);
    }




    // アニメーションの処理
    private int flag_touch = 0;
    /**
     * Runs a small press state machine through flag_touch, a single field shared by both buttons.
     * ACTION_DOWN shrinks the view with a click sound and arms it with 0. The first event outside
     * the view grows it back and sets 1, after which every event until the next ACTION_DOWN is
     * swallowed, so sliding back inside and lifting does nothing. ACTION_UP inside starts anime3.
     * Every event returns true.
     */
    public void onAnimationButtonTapped(final View view) {// アニメーションのイベントリスナーを登録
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

                    // Bounds are strict, so a point with x or y exactly 0, or equal to the width
                    // or height, counts as outside.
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
     * setFillAfter keeps the view shrunk after R.anim.small ends, until anime2 or anime3 starts on
     * it; the listener only logs.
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

        // The cancel sound plays at the lower volume, and R.anim.big is held by setFillAfter like
        // the shrink.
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
                // The screen changes only after the restore animation has played out, not at the
                // moment of release.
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

    /**
     * Sets the leave flag first so the coming onPause skips mpStop. Retry only finishes this
     * activity, returning to the one beneath it.
     */
    public void buttonSwitch(View v) {
        FLAG_physicalButton = true;
        Intent intent;
        int id = v.getId();


        // 押されたボタンのIDで場合分け
        switch (id) {
            case R.id.button_retry:
                finish();
                break;

            case R.id.button_back:
                intent = new Intent(getApplication(), KokkiAreaSelectActivity.class); // KokkiAreaSelectActivityへ戻る
                // CLEAR_TOP finishes the activities above an existing KokkiAreaSelectActivity in
                // the task, this one included, and SINGLE_TOP lets that instance take the intent
                // instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }


    }
}
