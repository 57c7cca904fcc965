/*
 * Shows the area-selection screen of a geography quiz, with eight area buttons, a mode label, a
 * time label, an illustration, and Try, Confirm and Back buttons. onCreate binds the views,
 * attaches the same touch-animation listener to all eleven buttons, resets the stored "chiri_mode"
 * to 0 and attaches a banner. onStart then sets the locale, text sizes and labels, and onResume
 * highlights the stored area, shows its illustration, writes each area's cleared state and starts
 * the blinking and the music. A touch plays press and release animations, and only when the
 * release animation ends does buttonSwitch open another activity, finish, or record the tapped
 * area through buttonSelect. Stored values go through DataSaveLoad under keys built from the mode
 * number, so every key format here must match whatever writes those values.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

/**
 * Activity whose view fields are bound in onCreate, whose locale is set in onStart and whose sound
 * player is created in onResume; the methods below read these fields and rely on that lifecycle
 * order having run first.
 */
public class Select_chiri extends BaseActivity {

    //ボタン変数
    Button bt_try;
    Button bt_back;
    Button bt_confirm;
    Button bt0;
    Button bt1;
    Button bt2;
    Button bt3;
    Button bt4;
    Button bt5;
    Button bt6;
    Button bt7;
    TextView textView_mode;
    TextView textView_time;
    /**
     * Assigned from the default locale in every onStart, before onResume calls challengeSet, which
     * compares it with Locale.JAPAN; calling the label methods before onStart would hit a null
     * locale.
     */
    Locale locale;
    /**
     * Set to true by buttonSwitch just before navigating, so the following onPause skips mpStop
     * and the music keeps playing; onResume sets it back to false so an ordinary pause stops the
     * music again.
     */
    boolean FLAG_physicalButton = false;
    /**
     * Stored "challenge" value read in onStart: 0 shows the practice label, and any other value
     * shows the challenge label.
     */
    int challenge;

    //排他処理用
    private int flag_touch = 0;

    //admob
    AdmobInterStitial adInterstitial;

    //エリア選択ボタン
    int[] buttonResources = {
            R.id.main_button0,
            R.id.main_button1,
            R.id.main_button2,
            R.id.main_button3,
            R.id.main_button4,
            R.id.main_button5,
            R.id.main_button6,
            R.id.main_button7
    };

    /**
     * Sound-effect player recreated in each onResume and released in onPause; anime1 and anime2
     * play through it, so they depend on onResume having created it.
     */
    SeController se;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below, otherwise every lookup
        // returns null and the casts and calls that follow fail.
        setContentView(R.layout.activity_chiri_select);

        //ボタン等紐づけ
        bt0 = (Button) findViewById(R.id.main_button0);
        bt1 = (Button) findViewById(R.id.main_button1);
        bt2 = (Button) findViewById(R.id.main_button2);
        bt3 = (Button) findViewById(R.id.main_button3);
        bt4 = (Button) findViewById(R.id.main_button4);
        bt5 = (Button) findViewById(R.id.main_button5);
        bt6 = (Button) findViewById(R.id.main_button6);
        bt7 = (Button) findViewById(R.id.main_button7);
        bt_try = (Button) findViewById(R.id.main_button_try);
        bt_back = (Button) findViewById(R.id.main_button_back);
        bt_confirm = (Button) findViewById(R.id.main_button_confirm);
        textView_time = (TextView) findViewById(R.id.main_textView_time);
        textView_mode = (TextView) findViewById(R.id.main_textView_mode);

        //アニメーションセット
        onAnimationButtonTapped(bt0);
        onAnimationButtonTapped(bt1);
        onAnimationButtonTapped(bt2);
        onAnimationButtonTapped(bt3);
        onAnimationButtonTapped(bt4);
        onAnimationButtonTapped(bt5);
        onAnimationButtonTapped(bt6);
        onAnimationButtonTapped(bt7);
        onAnimationButtonTapped(bt_try);
        onAnimationButtonTapped(bt_back);
        onAnimationButtonTapped(bt_confirm);

        //プレイモード初期化
        DataSaveLoad.saveInt(Select_chiri.this,"chiri_mode",0);

        //admob bannerセット
        ConstraintLayout adLayout = (ConstraintLayout) findViewById(R.id.main_layout);
        // Built once per creation from the application context; the banner is attached to
        // main_layout here, and admobBannerLoad is called again on every onStart.
        adInterstitial = new AdmobInterStitial(getApplicationContext());
        adInterstitial.admobBannerSet(this.getApplicationContext(), adLayout);

        //イメージビューに紐づけ
        ImageView iv = (ImageView) findViewById(R.id.main_image_map);
        ImageView iv2 = (ImageView) findViewById(R.id.main_image_quiz);

        //ソフトウェアレイヤー設定
        iv.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        iv2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onStart() {
        super.onStart();

        Log.d("MainActivity", "onStart");

        //ロケール取得
        locale = Locale.getDefault();

        //admob load
        adInterstitial.admobBannerLoad();

        //text大きさ
        textSizeSet();

        // Read on every start so that returning from another screen picks up a changed value;
        // onResume also reads this field when deciding how to show the cleared state.
        challenge = DataSaveLoad.loadInt(this, "challenge");

        //テキスト等言語設定
        if (locale.equals(Locale.JAPAN)){
            bt_try.setText("挑戦");
            bt_back.setText("戻る");
            bt_confirm.setText("確認");
            if (challenge == 0){
            textView_mode.setText("練習");}
            else {textView_mode.setText("チャレンジ");}
        }else {
            bt_try.setText("Try");
            bt_back.setText("Back");
            bt_confirm.setText("Confirm");
            if (challenge == 0){
                textView_mode.setText("Practice");
            }else {textView_mode.setText("Challenge");}
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        //ボタンアルファ値初期化
        for (int buttonResource : buttonResources) {
            Button button = (Button) findViewById(buttonResource);
            button.setAlpha(0.4f);
        }

        //選択中のエリア取得
        int chiriArea = DataSaveLoad.loadInt(this, String.format("chiri_area%s", DataSaveLoad.loadInt(this,"chiri_mode")));
        String buttonName = null;

                //アルファ値セット
        switch (chiriArea) {
            case 0:
                buttonName = "main_button0";
                break;
            case 1:
                buttonName = "main_button1";
                break;
            case 2:
                buttonName = "main_button2";
                break;
            case 3:
                buttonName = "main_button3";
                break;
            case 4:
                buttonName = "main_button4";
                break;
            case 5:
                buttonName = "main_button5";
                break;
            case 6:
                buttonName = "main_button6";
                break;
            case 7:
                buttonName = "main_button7";
                break;
            default:
                buttonName = " ";
        }

        //いらすとの画像セット
        imageSelectMethod(chiriArea);
        // Looks up the resource id from its name in this package and raises that one button to
        // full opacity, undoing the dimming of the loop above.
        Button button = (Button) findViewById(getResources().getIdentifier(buttonName, "id", getPackageName()));
        button.setAlpha(1f);

        //制限時間セット
        timeSet(chiriArea);

        //クリア状況セット・・・モードに応じて
        if (challenge == 0){
            //練習モード
            challengeSet();
        }else {
            //チャレンジモード
            challengeSet();
        }

        // Clears the navigation flag on every return to this screen, so only a navigation started
        // after this point keeps the music playing through onPause.
        FLAG_physicalButton = false;
        Log.d("MainActivity", "onResume");

        // Creates a new player each time because onPause released the previous one; the touch
        // animations need it before the first tap.
        se = new SeController(this);
        // Starts the music on every resume; onPause stops it again unless a navigation button set
        // FLAG_physicalButton.
        mpStart(bgm1, this);
        DataSaveLoad.saveInt(Select_chiri.this, "tmp_suspend", 1);

        //点滅アニメ
        ImageView iv2= (ImageView)findViewById(R.id.main_image_quiz);
        // Starts the endless blinking on the illustration; alphaAnime explains its timing.
        alphaAnime(iv2);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the player created in onResume, so every pause is matched by exactly one
        // creation on the next resume.
        se.soundRelease();
        // A pause caused by Try, Confirm or Back finds the flag set and leaves the music running;
        // any other pause stops it.
        if (!FLAG_physicalButton) {
            mpStop();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Labels each area button with its time record: for each index it reads "chiri_time<mode>_<i>"
     * and writes "----" above the area name when the stored value is 0, or "Clear" above it
     * otherwise. The loop runs over indices 0 to 9, and only 0 to 7 match a button case.
     */
    public void clearSet() {
        String mode;
        mode = String.format("%s", DataSaveLoad.loadInt(Select_chiri.this,"chiri_mode"));

        //保存された時間取得
        for (int i = 0; i < 10; i++) {
        // Locale.US keeps the %d digits in ASCII whatever the device locale is, so the key matches
        // the stored one; with mode "0" and i 2 the key is "chiri_time0_2".
        int chiriTimes = DataSaveLoad.loadInt(this, String.format(java.util.Locale.US, "chiri_time%s_%d",mode, i));

            //時間表示の変更
        if (locale.equals(Locale.JAPAN)) {
            if (chiriTimes == 0) {
                switch (i) {
                    case 0:
                        bt0.setText("----\n山脈");
                        break;
                    case 1:
                        bt1.setText("----\n湖");
                        break;
                    case 2:
                        bt2.setText("----\n砂漠");
                        break;
                    case 3:
                        bt3.setText("----\n山・海峡");
                        break;
                    case 4:
                        bt4.setText("----\n川");
                        break;
                    case 5:
                        bt5.setText("----\n平原・盆地・高原");
                        break;
                    case 6:
                        bt6.setText("----\n海");
                        break;
                    case 7:
                        bt7.setText("----\n半島");
                        break;
                    default:
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        String clear0 = "Clear";
                        clear0 = clear0 + "\n山脈";
                        bt0.setText(clear0);
                        break;
                    case 1:
                        String clear1 = "Clear";
                        clear1 = clear1 + "\n湖";
                        bt1.setText(clear1);
                        break;
                    case 2:
                        String clear2 = "Clear";
                        clear2 = clear2 + "\n砂漠";
                        bt2.setText(clear2);
                        break;
                    case 3:
                        String clear3 = "Clear";
                        clear3 = clear3 + "\n山・海峡";
                        bt3.setText(clear3);
                        break;
                    case 4:
                        String clear4 = "Clear";
                        clear4 = clear4 + "\n川";
                        bt4.setText(clear4);
                        break;
                    case 5:
                        String clear5 = "Clear";
                        clear5 = clear5 + "\n平原・盆地・高原";
                        bt5.setText(clear5);
                        break;
                    case 6:
                        String clear6 = "Clear";
                        clear6 = clear6 + "\n海";
                        bt6.setText(clear6);
                        break;
                    case 7:
                        String clear7 = "Clear";
                        clear7 = clear7 + "\n半島";
                        bt7.setText(clear7);
                        break;
                    default:
                        break;
                }
            }
        } else {
                if (chiriTimes == 0) {
                    switch (i) {
                        case 0:
                            bt0.setText("----\nMountain range");
                            break;
                        case 1:
                            bt1.setText("----\nLake");
                            break;
                        case 2:
                            bt2.setText("----\nDesert");
                            break;
                        case 3:
                            bt3.setText("----\nMountains,Straits");
                            break;
                        case 4:
                            bt4.setText("----\nRiver");
                            break;
                        case 5:
                            bt5.setText("----\nPlain,Basin,Plateau");
                            break;
                        case 6:
                            bt6.setText("----\nSea");
                            break;
                        case 7:
                            bt7.setText("----\nPeninsula");
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                           String clear0 = "Clear";
                           clear0 = clear0 + "\nMountain range";
                            bt0.setText(clear0);
                            break;
                        case 1:
                            String clear1 = "Clear";
                            clear1 = clear1 + "\nLake";
                            bt1.setText(clear1);
                            break;
                        case 2:
                            String clear2 = "Clear";
                            clear2 = clear2 + "\nDesert";
                            bt2.setText(clear2);
                            break;
                        case 3:
                            String clear3 = "Clear";
                            clear3 = clear3 + "\nMountains,Straits";
                            bt3.setText(clear3);
                            break;
                        case 4:
                            String clear4 = "Clear";
                            clear4 = clear4 + "\nRiver";
                            bt4.setText(clear4);
                            break;
                        case 5:
                            String clear5 = "Clear";
                            clear5 = clear5 + "\nPlain,Basin,Plateau";
                            bt5.setText(clear5);
                            break;
                        case 6:
                            String clear6 = "Clear";
                            clear6 = clear6 + "\nSea";
                            bt6.setText(clear6);
                            break;
                        case 7:
                            String clear7 = "Clear";
                            clear7 = clear7 + "\nPeninsula";
                            bt7.setText(clear7);
                            break;
                        default:
                            break;
                    }
                }
        }
    }
    }

    /**
     * Labels each area button with its cleared state for the current mode. For each index it reads
     * "chiri_clear_<mode>_<i>_1" and writes "----" above the area name when the value is 0, or
     * "Clear" above it otherwise. onResume calls it in both branches of its mode check.
     */
    public void challengeSet() {
        int challengeFlag;
        String mode;
        mode = String.format("%s", DataSaveLoad.loadInt(Select_chiri.this,"chiri_mode"));
        // The flag is fixed at 1, so the last key segment is always "_1"; with mode "0" and index
        // 3 the key is "chiri_clear_0_3_1", which decides the label of bt3.
        challengeFlag = 1;

        //保存されたクリア状況取得
        for (int i = 0; i < 10; i++) {
            // Locale.US keeps the digits in the key in ASCII; the value is only tested against 0,
            // so any nonzero count or flag shows as "Clear".
            int chiriTimes = DataSaveLoad.loadInt(this, String.format(java.util.Locale.US, "chiri_clear_%s_%d_%d",mode, i,challengeFlag));

            //クリア表示の変更
            if (locale.equals(Locale.JAPAN)) {
                // Zero, the not-cleared case, gives "----" plus the area name, for example
                // "----\nDesert" on bt2 in English.
                if (chiriTimes == 0) {
                    switch (i) {
                        case 0:
                            bt0.setText("----\n山脈");
                            break;
                        case 1:
                            bt1.setText("----\n湖");
                            break;
                        case 2:
                            bt2.setText("----\n砂漠");
                            break;
                        case 3:
                            bt3.setText("----\n山・海峡");
                            break;
                        case 4:
                            bt4.setText("----\n川");
                            break;
                        case 5:
                            bt5.setText("----\n平原・盆地・高原");
                            break;
                        case 6:
                            bt6.setText("----\n海");
                            break;
                        case 7:
                            bt7.setText("----\n半島");
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                            String clear0 = "Clear";
                            clear0 = clear0 + "\n山脈";
                            bt0.setText(clear0);
                            break;
                        case 1:
                            String clear1 = "Clear";
                            clear1 = clear1 + "\n湖";
                            bt1.setText(clear1);
                            break;
                        case 2:
                            String clear2 = "Clear";
                            clear2 = clear2 + "\n砂漠";
                            bt2.setText(clear2);
                            break;
                        case 3:
                            String clear3 = "Clear";
                            clear3 = clear3 + "\n山・海峡";
                            bt3.setText(clear3);
                            break;
                        case 4:
                            String clear4 = "Clear";
                            clear4 = clear4 + "\n川";
                            bt4.setText(clear4);
                            break;
                        case 5:
                            String clear5 = "Clear";
                            clear5 = clear5 + "\n平原・盆地・高原";
                            bt5.setText(clear5);
                            break;
                        case 6:
                            String clear6 = "Clear";
                            clear6 = clear6 + "\n海";
                            bt6.setText(clear6);
                            break;
                        case 7:
                            String clear7 = "Clear";
                            clear7 = clear7 + "\n半島";
                            bt7.setText(clear7);
                            break;
                        default:
                            break;
                    }
                }
            } else {
                if (chiriTimes == 0) {
                    switch (i) {
                        case 0:
                            bt0.setText("----\nMountain range");
                            break;
                        case 1:
                            bt1.setText("----\nLake");
                            break;
                        case 2:
                            bt2.setText("----\nDesert");
                            break;
                        case 3:
                            bt3.setText("----\nMountains,Straits");
                            break;
                        case 4:
                            bt4.setText("----\nRiver");
                            break;
                        case 5:
                            bt5.setText("----\nPlain,Basin,Plateau");
                            break;
                        case 6:
                            bt6.setText("----\nSea");
                            break;
                        case 7:
                            bt7.setText("----\nPeninsula");
                            break;
                        default:
                            break;
                    }
                } else {
                    switch (i) {
                        case 0:
                            String clear0 = "Clear";
                            clear0 = clear0 + "\nMountain range";
                            bt0.setText(clear0);
                            break;
                        case 1:
                            String clear1 = "Clear";
                            clear1 = clear1 + "\nLake";
                            bt1.setText(clear1);
                            break;
                        case 2:
                            String clear2 = "Clear";
                            clear2 = clear2 + "\nDesert";
                            bt2.setText(clear2);
                            break;
                        case 3:
                            String clear3 = "Clear";
                            clear3 = clear3 + "\nMountains,Straits";
                            bt3.setText(clear3);
                            break;
                        case 4:
                            String clear4 = "Clear";
                            clear4 = clear4 + "\nRiver";
                            bt4.setText(clear4);
                            break;
                        case 5:
                            String clear5 = "Clear";
                            clear5 = clear5 + "\nPlain,Basin,Plateau";
                            bt5.setText(clear5);
                            break;
                        case 6:
                            String clear6 = "Clear";
                            clear6 = clear6 + "\nSea";
                            bt6.setText(clear6);
                            break;
                        case 7:
                            String clear7 = "Clear";
                            clear7 = clear7 + "\nPeninsula";
                            bt7.setText(clear7);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    //いらすとの種類決定
    public void imageSelectMethod(int chiriArea) {

        String image_drawable = null;

        // Maps area numbers 0 to 7 to drawable names in the same order as buttonResources, so the
        // area a button saves and the picture shown for it stay in step; other numbers map to an
        // empty name.
        switch (chiriArea) {
            case 0:
                image_drawable = "shitaji_sanmyaku";
                break;
            case 1:
                image_drawable = "shitaji_lake";
                break;
            case 2:
                image_drawable = "shitaji_sabaku";
                break;
            case 3:
                image_drawable = "shitaji_yama";
                break;
            case 4:
                image_drawable = "shitaji_river";
                break;
            case 5:
                image_drawable = "shitaji_heigen";
                break;
            case 6:
                image_drawable = "shitaji_umi";
                break;
            case 7:
                image_drawable = "shitaji_hantou";
                break;
            default:
                image_drawable = "";
                break;
        }
        //いらすとの画像変更
        ImageView iv2= (ImageView)findViewById(R.id.main_image_quiz);
        // Resolves the drawable by name at runtime, so renaming a drawable resource requires
        // changing the matching string above.
        iv2.setImageResource(getResources().getIdentifier(image_drawable, "drawable", getPackageName()));
    }

    /**
     * Reads the time record for one area in the current mode and formats it for the time label;
     * onResume calls it with the stored area and buttonSelect calls it with the tapped one.
     */
    public void timeSet(int chiriArea) {
        String mode;
        mode = String.format("%s", DataSaveLoad.loadInt(Select_chiri.this,"chiri_mode"));
        // Same key format as clearSet; with mode "0" and area 4 this loads "chiri_time0_4".
        int time = DataSaveLoad.loadInt(this, String.format(java.util.Locale.US, "chiri_time%s_%d",mode, chiriArea));
        // Formats with Locale.US so the number stays in ASCII digits; a stored 37 becomes "37
        // sec".
        String time2 = String.format(java.util.Locale.US, "%d sec", time);

        // Zero or negative values are treated as no record and choose "----"; a positive value
        // chooses the formatted seconds.
        if (time <= 0) {
            textView_time.setText("----");
        }else {
            textView_time.setText(time2);
        }
        textView_time.setText(" ");
    }

    //alpha点滅アニメ
    public void alphaAnime(View view){
        // Fades from full opacity down to 0.4 over 1000 ms; with REVERSE and INFINITE repeats it
        // fades back up over the next 1000 ms, so one full blink lasts 2000 ms until the view's
        // animation is replaced.
        AlphaAnimation anime = new AlphaAnimation(1.0f,0.4f);
        anime.setDuration(1000);
        anime.setRepeatCount(Animation.INFINITE);
        anime.setRepeatMode(Animation.REVERSE);
        // An accelerate factor of 2 starts each fade slowly and speeds it up toward the end of
        // every half-cycle.
        anime.setInterpolator(new AccelerateInterpolator(2));
        view.startAnimation(anime);
    }

    //総合アニメーション
    public void onAnimationButtonTapped(View view) {
        // One listener type is used for all eleven buttons, and they share the field flag_touch,
        // which records whether the current gesture has already left the button.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Each new press plays the press animation and sound and clears flag_touch, so
                // every gesture starts out as inside the button.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(view);
                    flag_touch = 0;
                }
                // The bounds test is strict: on a 200 by 100 button, a point at (50, 40) is
                // inside, while (0, 40), (200, 40) or (210, 40) count as outside.
                if (0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {}else {
                    // Runs the leave animation and cancel sound only on the first event outside
                    // the bounds, then sets the flag so that later moves in the same gesture do
                    // not replay it.
                    if (flag_touch == 0){anime2(view);}
                    flag_touch = 1;
                }
                // Once the finger has left the button, all further events of that gesture are
                // consumed here, so a release after leaving never reaches anime3 and the button's
                // action does not run.
                if (flag_touch == 1){return true;}
                // A release inside the bounds plays anime3, and anime3 triggers the button's
                // action when its animation ends.
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touch", "up");
                    // タッチアップ時(指をはなした時)にボタンを元の大きさに戻す (anime3)
                    if (0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
                        Log.d("inSide", "insSide");
                        anime3(view);
                    }else {
                        anime2(view);
                        Log.d("outSide", "outSide");
                    }
                }

                if (e.getAction() == MotionEvent.ACTION_CANCEL){
                    Log.d("touch", "cancel");
                }
                // Consuming every event means the View never produces its own click from these
                // touches, so this listener is the only path to buttonSwitch.
                return true;
            }
        });
    }

    //アニメーションバリエーション

    //ボタン押下時：押下アニメ（縮小）
    public void anime1(View view){
        // Plays the click sound through se, which therefore has to exist, before loading the press
        // animation.
        se.playClick(this);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.small);
        // fillAfter keeps the animation's end state on the view after it finishes, so the button
        // keeps its pressed look until anime2 or anime3 starts a new animation.
        myAnim.setFillAfter(true);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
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
        myAnim.setInterpolator(new BounceInterpolator());
        view.startAnimation(myAnim);
    }

    //ボタン外へ移動時：ボタンアウト（拡大）
    public void anime2(View view){
        // Plays the cancel sound, then loads R.anim.big, whose end state is also kept by
        // fillAfter.
        se.playButtonCancel(this);
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.big);
        myAnim.setFillAfter(true);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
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
        myAnim.setInterpolator(new BounceInterpolator());
        view.startAnimation(myAnim);
    }

    //ボタン選択時：＝ボタンオン（元に戻す）
    public void anime3(View view){
        // Release animation: the button's action is deferred to onAnimationEnd, so nothing happens
        // until this animation has finished.
        Animation myAnim = AnimationUtils.loadAnimation(this, R.anim.original);
        myAnim.setFillAfter(true);
        myAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The only place buttonSwitch is called, which ties every navigation and area
                // selection to the end of this animation.
                buttonSwitch(view);
                Log.d("anim1", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        myAnim.setInterpolator(new BounceInterpolator());
        view.startAnimation(myAnim);
    }

    /**
     * Builds three TextSizeAuto helpers from the base sizes 14, 12 and 24 and applies each
     * helper's textSize field. The area buttons and the mode label use the size built from 12, the
     * three action buttons use the size built from 14, and the time label uses the size built from
     * 24.
     */
    public void textSizeSet(){
        float s1 = 14;
        float s2 = 12;
        float s3 = 24;
        TextSizeAuto adjust = new TextSizeAuto(this, s1);
        TextSizeAuto adjust2 = new TextSizeAuto(this, s2);
        TextSizeAuto adjust3 = new TextSizeAuto(this, s3);

        bt0.setTextSize(adjust2.textSize);
        bt1.setTextSize(adjust2.textSize);
        bt2.setTextSize(adjust2.textSize);
        bt3.setTextSize(adjust2.textSize);
        bt4.setTextSize(adjust2.textSize);
        bt5.setTextSize(adjust2.textSize);
        bt6.setTextSize(adjust2.textSize);
        bt7.setTextSize(adjust2.textSize);
        bt_confirm.setTextSize(adjust.textSize);
        bt_try.setTextSize(adjust.textSize);
        bt_back.setTextSize(adjust.textSize);

        textView_time.setTextSize(adjust3.textSize);
        textView_mode.setTextSize(adjust2.textSize);
    }

    //ボタン選択時：ボタンのアルファ調整＆番号決定
    public void buttonSelect(View view, int chiriArea){
        // The counter follows the order of buttonResources, so a button's position in that array
        // is the area number saved for it; for example main_button3 gives 3.
        int i = 0;
        for (int buttonResource : buttonResources) {
            Button button = (Button) findViewById(buttonResource);
            // On a match, saves the index under "chiri_area<mode>" (for mode 0 the key is
            // "chiri_area0"), shows that button at full opacity, and updates the illustration and
            // the time label. If the view is none of the eight area buttons, all eight are dimmed
            // and nothing is saved.
            if(view.getId() == button.getId()){
                Log.d("inSide", "buttonSelect");

                //保存のみ
                DataSaveLoad.saveInt(Select_chiri.this, String.format("chiri_area%s", DataSaveLoad.loadInt(this,"chiri_mode")), i);

                //ボタン目立たせ
                button.setAlpha(1.0f);

                //いらすとの画像セット
                imageSelectMethod(i);

                //制限時間セット
                timeSet(i);

            }else {
                // Every non-matching button is dimmed on each pass, so after a tap only the tapped
                // area button is at full opacity.
                button.setAlpha(0.4f);
            }

            i++;
        }
    }

    //スイッチ
    public void buttonSwitch(View view){
        //スイッチ
        Intent intent = new Intent(getApplication(), Game_chiri.class);

        // Dispatches on the id of the released button: Try opens Game_chiri, Confirm opens
        // Chiri_kakunin, Back finishes, and any other button is treated as an area button.
        switch (view.getId()) {
            case R.id.main_button_try:

                // Set before startActivity so that the onPause that follows the navigation already
                // sees it and keeps the music playing.
                FLAG_physicalButton = true;

                startActivity(intent);

                break;

            case R.id.main_button_confirm:

                FLAG_physicalButton = true;

                // A separate intent is used for the confirmation screen; the one built above is
                // used only for Try.
                Intent intent2 = new Intent(getApplication(), Chiri_kakunin.class);

                startActivity(intent2);

                break;

            case R.id.main_button_back:

                FLAG_physicalButton = true;

                // Setting the flag first means that closing this screen with Back also skips
                // mpStop in onPause.
                finish();

                break;

            default:
                // Every view that is not a navigation button reaches this case, which here means
                // the eight area buttons; buttonSelect finds the tapped one by comparing ids.
                buttonSelect(view, 0);
                break;

        }
    }
}
