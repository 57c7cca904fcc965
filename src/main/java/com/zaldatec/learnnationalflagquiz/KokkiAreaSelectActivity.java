/*
 * Lets the player pick one of nine flag-quiz regions for the current mode, shows that region's
 * record, and opens the quiz or the confirmation screen. onCreate sizes the views, attaches a
 * touch listener to every button and counts the countries in each region from the CSV data.
 * onStart reads the saved mode, challenge type and selected region and fills in the labels from
 * them. A tap runs press and release animations, and when the release animation ends buttonSwitch
 * saves the new region or starts navigation. FLAG_physicalButton is shared by those navigation
 * paths, onKeyDown and onPause, and decides whether leaving the screen stops the background music.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.Locale;

public class KokkiAreaSelectActivity extends BaseActivity {
    // インタースティシャル
    AdmobInterStitial adInterstitial;

    /**
     * Set to true whenever this screen is left on purpose (back key, back button, confirm, try),
     * so onPause keeps the music playing; onResume sets it back to false.
     */
    boolean FLAG_physicalButton = false;  // onPauseの条件文で利用

    UtilCommon common = (UtilCommon) this.getApplication();
    /**
     * Parallel to clearResources: index i is region i in both arrays, in the order that
     * areaSelect, the count switch in onStart and buttonSwitch all expect.
     */
    int[] buttonResources = {R.id.button0, R.id.button1, R.id.button2, R.id.button3,
                            R.id.button4, R.id.button5, R.id.button6, R.id.button7, R.id.button8};
    int[] clearResources = {R.id.text_clear0, R.id.text_clear1, R.id.text_clear2,
                             R.id.text_clear3, R.id.text_clear4, R.id.text_clear5,
                             R.id.text_clear6, R.id.text_clear7, R.id.text_clear8};
    CsvReader csv = new CsvReader();

    ImageView image_quiz;
    /**
     * One value shared by all buttons: 0 while the current touch is still valid, 1 once the finger
     * has left the button, after which the rest of that gesture is ignored.
     */
    private int flag_touch = 0;
    int mode;
    int challenge;
    Button bt_back, bt_confirm, bt_try;
    TextView text_time, textView_mode;
    Locale locale;

    /**
     * Region chosen when onStart runs; a tap in buttonSwitch saves a new region but leaves this
     * field as it was.
     */
    int area;

    /**
     * Number of countries per region, found in onCreate and used in rankSet as the base for the
     * rank thresholds.
     */
    int euro1, euro2, africa1, africa2, asia1, asia2, america1, america2, oceania;

    // サウンド
    SeController se;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kokki_area_select);

        locale = Locale.getDefault();

        //テキストサイズの調整
        TextSizeAuto size1 = new TextSizeAuto(this, 14);
        TextSizeAuto size2 = new TextSizeAuto(this, 18);
        TextSizeAuto size3 = new TextSizeAuto(this, 12);


        // Each region button's tag holds its index as a string, so the touch listener can find the
        // matching clear label in clearResources.
        int i = 0;
        for(int resource:buttonResources) {
            Button bt = findViewById(resource);
            // Locale.US keeps the digits ASCII, so the later Integer.parseInt on the tag always
            // gets a plain number.
            bt.setTag(String.format(Locale.US, "%d", i));
            // select 1 also animates the clear label that belongs to this button, which is why
            // this button needs the index tag.
            onAnimationButtonTapped(bt, 1);  // swipeCheck

            bt.setTextSize(size1.textSize);
            i += 1;
        }

        bt_back = findViewById(R.id.button_back);
        bt_confirm = findViewById(R.id.button_confirm);
        bt_try = findViewById(R.id.button_try);
        image_quiz = findViewById(R.id.image_quiz);
        text_time = findViewById(R.id.text_time);
        textView_mode = findViewById(R.id.main_textView_mode);

        bt_back.setTextSize(size1.textSize);
        bt_confirm.setTextSize(size1.textSize);
        bt_try.setTextSize(size1.textSize);
        text_time.setTextSize(size2.textSize);
        textView_mode.setTextSize(size3.textSize);


        // The navigation buttons use select 0 and have no index tag, so the listener never parses
        // a tag for them.
        onAnimationButtonTapped(bt_back, 0);  // swipeCheck
        onAnimationButtonTapped(bt_confirm, 0);  // swipeCheck
        onAnimationButtonTapped(bt_try, 0);  // swipeCheck


        // ファイルリーダーの初期化
        csv.reader(getApplicationContext());
        // The counters start from zero before the CSV rows are tallied.
        euro1 = 0;
        euro2 = 0;
        africa1 = 0;
        africa2 = 0;
        asia1 = 0;
        asia2 = 0;
        america1 = 0;
        america2 = 0;
        oceania = 0;

        // Each CSV entry is counted once under its region string, so a CSV with 5 entries marked
        // "euro1" leaves euro1 at 5.
        for (Object key : csv.objects) {
            String area = csv.map_area.get(key.toString());

            // Region strings that match no case are skipped, and the spellings such as "agia1"
            // must match the CSV values exactly or those countries are not counted.
            switch (area) {
                case "euro1":
                    euro1 += 1;
                    break;
                case "euro2":
                    euro2 += 1;
                    break;
                case "africa1":
                    africa1 += 1;
                    break;
                case "africa2":
                    africa2 += 1;
                    break;
                case "agia1":
                    asia1 += 1;
                    break;
                case "agia2":
                    asia2 += 1;
                    break;
                case "america1":
                    america1 += 1;
                    break;
                case "america2":
                    america2 += 1;
                    break;
                case "oceania":
                    oceania += 1;
                    break;
            }
        }


        // アニメーション付与
        alphaAnime(image_quiz);


        // 広告の生成
        ConstraintLayout constraintLayout = findViewById(R.id.main_layout);
        // The ad object is built with the application context and attached to the root layout
        // before the banner load is requested.
        adInterstitial = new AdmobInterStitial(getApplicationContext());
        adInterstitial.admobBannerSet(getApplicationContext(), constraintLayout);
        adInterstitial.admobBannerLoad();


        // ソフトウェアレイヤーで描画
        ImageView image_map = findViewById(R.id.image_map);
        image_map.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        image_quiz.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }



    @Override
    public void onStart() {
        super.onStart();

        Log.d("MainActivity", "onStart");


        // データのロード
        mode = DataSaveLoad.loadInt(this, "mode");
        // The selected region is stored per mode under "mode" plus the mode number, for example
        // "mode1", so each mode remembers its own region.
        area = DataSaveLoad.loadInt(this, String.format("mode%s", mode));
        challenge = DataSaveLoad.loadInt(this, "challenge");
        areaSelect(area);
        // In challenge type 1 no best time is shown, so the time label is hidden.
        if (challenge == 1) {
            text_time.setVisibility(View.INVISIBLE);
        }

        // クリア数の設定
        TextSizeAuto size = new TextSizeAuto(this, 10);
        int i = 0;
        for(int resource:clearResources) {
            TextView tv = findViewById(resource);
            tv.setTextSize(size.textSize);

            // クリア数の表示
            if (challenge == 0) {
                int cnt = DataSaveLoad.loadInt(this, String.format(Locale.US, "clear_%d_%d", mode, i));
                // A stored value of 0 means no record yet, which shows dashes instead of a rank.
                if (cnt == 0) {tv.setText("     ----");}
                else {

                    // i follows the buttonResources order, so label 4 is ranked against asia1's
                    // country count.
                    switch (i) {
                        case 0:
                            rankSet(euro1, cnt, tv);
                            break;
                        case 1:
                            rankSet(euro2, cnt, tv);
                            break;
                        case 2:
                            rankSet(africa1, cnt, tv);
                            break;
                        case 3:
                            rankSet(africa2, cnt, tv);
                            break;
                        case 4:
                            rankSet(asia1, cnt, tv);
                            break;
                        case 5:
                            rankSet(asia2, cnt, tv);
                            break;
                        case 6:
                            rankSet(america1, cnt, tv);
                            break;
                        case 7:
                            rankSet(america2, cnt, tv);
                            break;
                        case 8:
                            rankSet(oceania, cnt, tv);
                            break;
                    }
                }

            }else{
                // Any challenge value other than 0 reads a separate key ending in "_1", for
                // example "clear_0_3_1", and shows only whether the region was cleared.
                int cnt = DataSaveLoad.loadInt(this, String.format(Locale.US, "clear_%d_%d_%d", mode, i, 1));
                if (cnt == 0) {tv.setText("     ----");
                }else{
                    tv.setText(String.format(Locale.US, "   CLEAR"));
                }
            }
            i++;
        }

        // Locale.equals needs language and country to match, so only ja_JP gets the Japanese texts
        // here; any other locale, including Japanese without a country, gets the English ones.
        if (locale.equals(Locale.JAPAN)) {
            bt_try.setText("挑戦");
            bt_confirm.setText("確認");
            if (challenge == 0) {
                if (mode == 0) {
                    textView_mode.setText("タイムアタック：国名あり");

                }else{textView_mode.setText("タイムアタック：国名なし");}
            }else if (challenge == 1) {
                if (mode == 0) {
                    textView_mode.setText("チャレンジ：国名あり");

                }else{textView_mode.setText("チャレンジ：国名なし");}
            }else{
                if (mode == 0) {
                    textView_mode.setText("練習：国名あり");

                }else{textView_mode.setText("練習：国名なし");}
            }

        }else {
            // English region names are set in code, in the same index order as buttonResources;
            // index 7 is labelled "Caribbean".
            int num = 0;
            for(int resource:buttonResources) {
                Button bt = findViewById(resource);

                switch(num) {
                    case 0:

                        bt.setText("Euro1");
                        break;

                    case 1:

                        bt.setText("Euro2");
                        break;

                    case 2:

                        bt.setText("Africa1");
                        break;

                    case 3:

                        bt.setText("Africa2");
                        break;

                    case 4:

                        bt.setText("Asia1");
                        break;

                    case 5:

                        bt.setText("Asia2");
                        break;

                    case 6:

                        bt.setText("America1");
                        break;

                    case 7:

                        bt.setText("Caribbean");
                        break;

                    case 8:

                        bt.setText("Oceania");
                        break;

                }
                num += 1;
            }

            // Challenge 0 is labelled time attack, 1 challenge and anything else practice; mode 0
            // is Easy and any other mode is Hard.
            if (challenge == 0) {
                if (mode == 0) {
                    textView_mode.setText("TimeAttack：Easy");

                }else{textView_mode.setText("TimeAttack：Hard");}
            }else if (challenge == 1) {
                if (mode == 0) {
                    textView_mode.setText("Challenge：Easy");

                }else{textView_mode.setText("Challenge：Hard");}
            }else{
                if (mode == 0) {
                    textView_mode.setText("Practice：Easy");

                }else{textView_mode.setText("Practice：Hard");}
            }
        }

        // Shows the best time for the region that is stored now.
        timeRecordSet();


    }

    // クリア数をランクで表示
    public void rankSet(int num, int cnt, TextView tv) {
        // The first threshold that the time cnt fits under decides the rank, so the order of the
        // checks matters. As an example, if kake_lengend were 2, a region of 10 countries would
        // give a 20-second limit, and a time of 25 seconds would fall through to the Master check.
        if (num*kake_lengend >= cnt) {
            if (locale.equals(Locale.JAPAN)) {tv.setText("   レジェンド");}
            else{tv.setText("   Legend");}
        }
        else if(num*kake_master >= cnt) {
            if (locale.equals(Locale.JAPAN)) {tv.setText("   マスター");}else{tv.setText("   Master");}
        }
        else if(num*kake_gold >= cnt) {
            if (locale.equals(Locale.JAPAN)) {tv.setText("   ゴールド");}else{tv.setText("   Gold");}
        }
        else if(num*kake_sinver >= cnt) {
            if (locale.equals(Locale.JAPAN)) {tv.setText("   シルバー");}else{tv.setText("   Silver");}
        }
        else {
            if (locale.equals(Locale.JAPAN)) {tv.setText("   ブロンズ");}else{tv.setText("   Bronze");}
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores a flag under "tmp_suspend" each time this screen comes to the front.
        DataSaveLoad.saveInt(this, "tmp_suspend", 1);

        // Cleared here so that a later pause not caused by this screen's navigation stops the
        // music.
        FLAG_physicalButton = false;

        Log.d("MainActivity", "onResume");

        //　sound処理
        se = new SeController(this);
        mpStart(bgm1, this);  // bgm開始

    }
    @Override
    protected void onPause() {
        super.onPause();

        // Sound effects are released on every pause, but the music is stopped only when
        // FLAG_physicalButton is false.
        se.soundRelease();  // サウンド解放
        if (FLAG_physicalButton) {}
        else{mpStop();}  // bgmの中止
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Marks a back-key exit so that the pause that follows leaves the music playing; other
            // keys leave the flag alone.
            FLAG_physicalButton = true;  // 物理ボタンの場合のみtrue
        }
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Attaches a listener that consumes every touch event, so the button's own click handling
     * never runs; the action comes only from anime3's end callback. With select 1 the view must
     * carry an index tag, because the tag is parsed to find its clear label.
     */
    public void onAnimationButtonTapped(View view, int select){
        // アニメーションの開始をイベントとして登録
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent e) {

                // A new press shrinks the button with a click sound and resets flag_touch, so each
                // gesture starts out valid.
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(view);  // アニメーションの実行

                    flag_touch = 0;
                    if (select == 1) {
                        // Reads the index tag set in onCreate; with tag "3" this animates
                        // text_clear3 along with button3.
                        int tb = Integer.parseInt((String) view.getTag());
                        int resource = clearResources[tb];
                        TextView tv = findViewById(resource);
                        anime1_soundOff(tv);
                    }
                }

                // The bounds check uses strict comparisons, so a touch exactly on the left or top
                // edge (x or y equal to 0) counts as outside the button.
                if(0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()){} else { // ボタン外へ出た場合
                    // anime2 plays only the first time the finger leaves, so a drag outside the
                    // button does not replay the cancel sound on every move event.
                    if (flag_touch == 0) {
                        anime2(view);  // アニメーションの実行
                    }

                    flag_touch = 1;
                    if (select == 1) {
                        int tb = Integer.parseInt((String) view.getTag());
                        int resource = clearResources[tb];
                        TextView tv = findViewById(resource);
                        anime3_soundOff(tv);
                    }
                }

                // Once the touch has left the button, the whole rest of the gesture, including
                // ACTION_UP, is swallowed and nothing is selected.
                if (flag_touch == 1) {return true;}  // ここで処理を終わらせる
                else{
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        Log.d("touch", "up");
                        // A release inside the bounds plays the restore animation, and its end
                        // callback then runs buttonSwitch, so the action starts only after that
                        // animation finishes.
                        if (0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
                            Log.d("inSide", "insSide");
                            anime3(view);  // アニメーションの実行
                            if (select == 1) {
                                int tb = Integer.parseInt((String) view.getTag());
                                int resource = clearResources[tb];
                                TextView tv = findViewById(resource);
                                anime3_soundOff(tv);
                            }

                        } else {
                            anime2(view);  // アニメーションの実行
                            Log.d("outSide", "outSide");

                        }
                    }
                    if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                        Log.d("touch", "cancel");
                    }

                    return true;
                }
            }

        });
    }
    public void anime1(View view) {
        // Plays the click sound, so se must already exist, which onResume ensures.
        se.playClick(this);


        Animation anim = AnimationUtils.loadAnimation(this, R.anim.small);
        // setFillAfter keeps the view in the animation's end state until the next animation on it
        // starts.
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                Log.d("anim1", "始まったよ");
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                Log.d("anim1", "終わったよ");
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);


    }

    public void anime1_soundOff(View view) {
        // Same animation as anime1 without the sound; it is used on the clear labels so a press
        // plays only one click.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.small);
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                Log.d("anim1", "始まったよ");
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                Log.d("anim1", "終わったよ");
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);


    }

    public void anime2(View view) {
        // Plays the cancel sound together with the big animation when a press is abandoned.
        se.playButtonCancel(this);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.big);
        anim.setFillAfter(true);

        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                Log.d("anim2", "始まったよ");
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                Log.d("anim2", "終わったよ");
            }
        });

        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);
    }


    public void anime3(View view){
        // The restore animation for a finished tap; this is the only animation whose end callback
        // starts an action.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.original);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation anim){
                Log.d("anim1", "始まったよ");
            }
            @Override
            public void onAnimationRepeat(Animation anim){
            }
            @Override
            public void onAnimationEnd(Animation anim){
                // The view's id, not its tag, decides the action, so this works for the navigation
                // buttons as well.
                buttonSwitch(view);
                Log.d("anim1", "終わったよ");
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);
    }

    public void anime3_soundOff(View view){
        // Restores a clear label silently, with no action at the end.
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.original);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener(){
            @Override
            public void onAnimationStart(Animation anim){
                Log.d("anim1", "始まったよ");
            }
            @Override
            public void onAnimationRepeat(Animation anim){
            }
            @Override
            public void onAnimationEnd(Animation anim){
                Log.d("anim1", "終わったよ");
            }
        });
        anim.setInterpolator(new BounceInterpolator());
        view.startAnimation(anim);
    }

    /**
     * The fade runs from 1.0 to 0.1 and back, 1000 ms each way. Animation.INFINITE makes it
     * repeat until another animation replaces it.
     */
    public void alphaAnime(View view) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0.1f); //透明度の設定
        alphaAnimation.setDuration(1000); //アニメーション時間
        alphaAnimation.setRepeatCount(Animation.INFINITE); //繰り返す回数
        alphaAnimation.setRepeatMode(Animation.REVERSE); //リバースにすれば往復、リスタートなら残像

        view.startAnimation(alphaAnimation);
    }


    /**
     * Shows the selected region at full opacity and every other one at half, and switches the quiz
     * image to that region's map. A num outside 0 to 8 dims all nine and leaves the image as it
     * was.
     */
    public void areaSelect(int num) {
        int i = 0;
        for(int resource:buttonResources) {
            Button bt = findViewById(resource);
            TextView tv = findViewById(clearResources[i]);

            if (num == i) {
                bt.setAlpha(1.0f);
                tv.setAlpha(1.0f);

                switch(i) {
                    case 0:
                        image_quiz.setBackgroundResource(R.drawable.world_euro1);
                        break;
                    case 1:
                        image_quiz.setBackgroundResource(R.drawable.world_euro2);
                        break;
                    case 2:
                        image_quiz.setBackgroundResource(R.drawable.world_africa1_ver2);
                        break;
                    case 3:
                        image_quiz.setBackgroundResource(R.drawable.world_africa2_ver2);
                        break;
                    case 4:
                        image_quiz.setBackgroundResource(R.drawable.world_agia1);
                        break;
                    case 5:
                        image_quiz.setBackgroundResource(R.drawable.world_agia2);
                        break;
                    case 6:
                        image_quiz.setBackgroundResource(R.drawable.world_america1);
                        break;
                    case 7:
                        image_quiz.setBackgroundResource(R.drawable.world_america2);
                        break;
                    case 8:
                        image_quiz.setBackgroundResource(R.drawable.world_oceania);
                        break;
                }

            } else {
                bt.setAlpha(0.5f);
                tv.setAlpha(0.5f);
            }
            i += 1;
        }

    }
    /**
     * Maps the tapped view's id to 0 to 11: 0 to 8 save and show a region, 9 closes this screen,
     * 10 opens ConfirmActivity and 11 opens KokkiGameActivity.
     */
    public void buttonSwitch(View view) {
        int id = view.getId();

        // challengeを使用しない


        String key = String.format("mode%s", mode);
        int switchNum = 0;
        switch (id) {
            case R.id.button0:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 0);
                switchNum = 0;
                break;
            case R.id.button1:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 1);
                switchNum = 1;
                break;
            case R.id.button2:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 2);
                switchNum = 2;
                break;
            case R.id.button3:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 3);
                switchNum = 3;
                break;
            case R.id.button4:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 4);
                switchNum = 4;
                break;
            case R.id.button5:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 5);
                switchNum = 5;
                break;
            case R.id.button6:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 6);
                switchNum = 6;
                break;
            case R.id.button7:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 7);
                switchNum = 7;
                break;
            case R.id.button8:
                // データのセーブ
                DataSaveLoad.saveInt(this, key, 8);
                switchNum = 8;
                break;

            case R.id.button_back:
                switchNum = 9;
                break;

            case R.id.button_confirm:
                switchNum = 10;
                break;

            case R.id.button_try:
                switchNum = 11;
                break;

        }

        // For regions the save has already happened above, so timeRecordSet reads the new choice
        // back from storage.
        if (switchNum <= 8) {
            areaSelect(switchNum);
            timeRecordSet();
        }

        if (switchNum == 9) {
            // Each way of leaving this screen sets the flag before navigating, so onPause keeps
            // the music going into the next screen.
            FLAG_physicalButton = true;
            finish();
        }

        if (switchNum == 10) {
            FLAG_physicalButton = true;

            Intent intent = new Intent(getApplication(), ConfirmActivity.class);
            startActivity(intent);
        }

        if (switchNum == 11) {
            FLAG_physicalButton = true;

            Intent intent = new Intent(getApplication(), KokkiGameActivity.class);
            startActivity(intent);
        }
    }


    /**
     * Shows the best time for the current mode and its stored region.
     */
    public void timeRecordSet() {

        // データの取り出し
        int area = DataSaveLoad.loadInt(this, String.format("mode%s", mode));

        int cnt = DataSaveLoad.loadInt(this, String.format(Locale.US, "clear_%d_%d", mode, area));
        // 0 means no recorded time; any other value is shown as seconds, the same stored value
        // that rankSet ranks.
        if (cnt == 0) {text_time.setText("Best:-----");}
        else{text_time.setText(String.format("Time:%dsec", cnt));}
    }

    public void onAnimationButtonTapped(View view) {}
}
