/*
 * Settings screen that toggles background music, sound effects and answer skipping, each stored as
 * an int flag through DataSaveLoad and shown by button opacity. onCreate binds the views, attaches
 * one touch handler to all four buttons, scales text by screen width and loads the privacy policy
 * from assets, while onStart reads the saved flags to set opacity and locale text. A press runs
 * anime1 on down and anime3 on release inside the button, and only when anime3 ends does
 * buttonSwitch flip the stored flag. The sound-effect player lives from onResume to onPause, and
 * FLAG_physicalButton decides whether leaving the screen stops the music.
 */
package com.zaldatec.learnnationalflagquiz;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

public class SettingActivity  extends BaseActivity{
    /**
     * Set when leaving by the back key or back button, so onPause keeps the music running into the
     * previous screen; onResume clears it again.
     */
    boolean FLAG_physicalButton = false;
    Button bt_bgm,bt_se,bt_answerSkip;
    Button bt_back;
    TextView text_description;
    Locale locale;

    UtilCommon common = (UtilCommon)this.getApplication();

    /**
     * 0 while the current press is still live; 1 once the finger has left the button, after which
     * the rest of that gesture is swallowed.
     */
    private int flag_touch = 0;
    /**
     * Created in onResume and released in onPause, so anime1 and anime2 expect touches to arrive
     * only while the activity is resumed.
     */
    SeController se;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        bt_bgm = findViewById(R.id.button_bgm);
        bt_se = findViewById(R.id.button_se);
        bt_answerSkip = findViewById(R.id.button_answerSkip);
        bt_back = findViewById(R.id.button_back);

        text_description=findViewById(R.id.text_description);

        onAnimationButtonTapped(bt_bgm);
        onAnimationButtonTapped(bt_se);
        onAnimationButtonTapped(bt_answerSkip);
        onAnimationButtonTapped(bt_back);

        // Two scales: 18 for the buttons and 10 for the description, both widened in proportion to
        // screen width.
        TextSizeAuto textSizeAuto1 = new TextSizeAuto(SettingActivity.this,18);
        TextSizeAuto textSizeAuto2 = new TextSizeAuto(SettingActivity.this,10);

        bt_bgm.setTextSize( textSizeAuto1.textSize);
        bt_se.setTextSize( textSizeAuto1.textSize);

        bt_answerSkip.setTextSize( textSizeAuto1.textSize);
        bt_back.setTextSize( textSizeAuto1.textSize);

        text_description.setTextSize( textSizeAuto2.textSize);
        privacy_policySet();
    }

    public void onStart(){
        super.onStart();
        Log.d("SettingActivity", "onStart");

        locale = Locale.getDefault();
        int bgmFlag = DataSaveLoad.loadInt(this,"bgm");
        int seFlag = DataSaveLoad.loadInt(this,"se");
        int skipFlag = DataSaveLoad.loadInt(this,"skip");

        // For bgm and se, 0 means on and shows the button fully opaque; 1 means off and dims it to
        // half.
        if(bgmFlag == 0){
            bt_bgm.setAlpha(1.0f);
        }else{
            bt_bgm.setAlpha(0.5f);
        }

        if(seFlag == 0){
            bt_se.setAlpha(1.0f);
        }else{
            bt_se.setAlpha(0.5f);
        }

        // The skip flag runs the other way: 1 means skipping is on, so 0 dims the button.
        if(skipFlag == 0){
            bt_answerSkip.setAlpha(0.5f);
        }else{
            bt_answerSkip.setAlpha(1.0f);
        }



        // Only an exact match with Japanese in Japan swaps the button label; any other default
        // locale, including Japanese without that country, gets the English description instead.
        if (locale.equals(Locale.JAPAN)) {
            bt_answerSkip.setText("答えをスキップ");
        } else {

            text_description.setText("If you answer correctly, skip  answer.");
        }

    }

    public void onResume(){
        super.onResume();
        FLAG_physicalButton=false;
        Log.d("MainActivity", "onResume");
        // A fresh player is built on each resume because onPause releases the previous one.
        se = new SeController(this);
        mpStart(bgm1,this);
    }

    protected void onPause() {
        super.onPause();
        se.soundRelease();
        // Music stops when the screen is left any other way, such as going to the home screen; a
        // back exit lets it continue.
        if(!FLAG_physicalButton){
            mpStop();
        }

    }

    /**
     * Marks a back-key exit before the default handling finishes the activity, so the following
     * onPause sees the flag set.
     */
    public boolean onKeyDown(int keyCode,KeyEvent e) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            FLAG_physicalButton=true;

        }
        return super.onKeyDown(keyCode, e);
    }

    public void privacy_policySet(){

        // text3 receives the policy text and scrolls it; text3_top only gets the same small text
        // size.
        TextView txt = (TextView)findViewById(R.id.text3);
        TextView txt2 = (TextView)findViewById(R.id.text3_top);

        txt.setMovementMethod(ScrollingMovementMethod.getInstance());

        TextSizeAuto textSizeAuto = new TextSizeAuto(SettingActivity.this,8);
        txt.setTextSize(textSizeAuto.textSize);
        txt2.setTextSize( textSizeAuto.textSize);

        // テキストファイルの読み込み
        StringBuilder builder = new StringBuilder();
        InputStream in = null;
        BufferedReader reader = null;
        // Each line is appended with a newline, so the text ends in one; if opening or reading
        // fails, the exception is ignored and whatever was read so far, possibly nothing, is
        // shown.
        try {
            in = getAssets().open("privacypolicy.txt");
            reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while( (line = reader.readLine()) != null ) {
                builder.append(line).append("\n");
            }
        } catch (Exception e) {
        } finally {
            try {
                if (in != null) in.close();
                if (reader != null) reader.close();
            } catch (Exception e) {
            }
        }
        String readString = builder.toString();

        txt.setText(readString);
    }

    public void onAnimationButtonTapped(View view){

        // Returning true consumes every event, so the buttons need no click listener; the action
        // is started from anime3's end callback instead.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent e) {
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch","e.getAction");

                    anime1(view);
                    flag_touch = 0;
                }

                // Bounds are strict, so a touch exactly on the left or top edge, where x or y is
                // 0, counts as outside.
                if(0f < e.getX() && 0f < e.getY() && view.getWidth() > e.getX() && view.getHeight() > e.getY()){
                    //内側の処理

                }else{
                    //外側の処理
                    if(flag_touch == 0){
                        // Only the first move outside plays the grow-back animation and cancel
                        // sound; flag_touch then stays 1 until the next down event resets it.
                        anime2(view);
                    }


                    flag_touch = 1;
                }


                // After sliding out, the up event is swallowed here, so releasing outside never
                // toggles a setting.
                if(flag_touch == 1){

                    return true;
                }

                if (e.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touch","up");

                    if(0f < e.getX() && 0f < e.getY() && view.getWidth() > e.getX() && view.getHeight() > e.getY()){
                        //内側の処理
                        Log.d("inSide","insSide");
                        // Releasing inside starts the restore animation, whose end triggers
                        // buttonSwitch.
                        anime3(view);

                    }else{
                        //外側の処理
                        anime2(view);
                        Log.d("outSide","outSide");
                    }

                }

                if(e.getAction() == MotionEvent.ACTION_CANCEL){
                    Log.d("touch","cancel");
                }

                return true;
            }
        });


    }



    /**
     * Shrink animation with click sound on press; fill-after keeps the button small until anime2
     * or anime3 replaces it.
     */
    public void anime1(View view){
        se.playClick(this);
        Animation anime = AnimationUtils.loadAnimation(this, R.anim.small);
        anime.setFillAfter(true);// アニメーションの終了時の状態を維持するように指定

        // アニメーションの各種コールバック
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim1", "終わったよ");
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // アニメーションの動作を指定（バウンドさせる）
        anime.setInterpolator(new BounceInterpolator());

        view.startAnimation(anime); //アニメーションを開始させる
    }

    /**
     * Returns the button to full size with a cancel sound when the press leaves the button.
     */
    public void anime2(View view){
        se.playButtonCancel(this);
        Animation anime = AnimationUtils.loadAnimation(this, R.anim.big);
        anime.setFillAfter(true);// アニメーションの終了時の状態を維持するように指定

        // アニメーションの各種コールバック
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim2", "始まったよ");
            }
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim2", "終わったよ");
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // アニメーションの動作を指定（バウンドさせる）
        anime.setInterpolator(new BounceInterpolator());

        view.startAnimation(anime); //アニメーションを開始させる
    }

    /**
     * Silent restore animation; the setting changes only once it ends, so the toggle follows the
     * visual release.
     */
    public void anime3(View view){
        Animation anime = AnimationUtils.loadAnimation(this, R.anim.original);
        anime.setFillAfter(true);// アニメーションの終了時の状態を維持するように指定
        // アニメーションの各種コールバック
        anime.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }
            @Override
            public void onAnimationEnd(Animation animation) {

                buttonSwitch(view);

                Log.d("anim1", "終わったよ");
            }
            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        // アニメーションの動作を指定（バウンドさせる）
        anime.setInterpolator(new BounceInterpolator());
        view.startAnimation(anime); //アニメーションを開始させる
    }



    /**
     * Dispatches on the view's id; each toggle reads the current saved flag, writes the opposite
     * and sets opacity by the same rules onStart uses.
     */
    public void buttonSwitch(View view){

        switch (view.getId()) {
            case R.id.button_bgm:
                Log.d("inSide","buttonSwitch");
                if(DataSaveLoad.loadInt(this,"bgm") == 0){
                    DataSaveLoad.saveInt(this,"bgm",1);
                    // Turning music off stops it at once; turning it on restarts bgm1 at once.
                    mpStop();

                    view.setAlpha(0.5f);
                }else{
                    DataSaveLoad.saveInt(this,"bgm",0);
                    mpStart(bgm1,this);
                    view.setAlpha(1.0f);
                }

                break;

            case R.id.button_se:
                Log.d("inSide","button2");
                if(DataSaveLoad.loadInt(this,"se") == 0){
                    DataSaveLoad.saveInt(this,"se",1);

                    view.setAlpha(0.5f);
                }else{
                    DataSaveLoad.saveInt(this,"se",0);
                    view.setAlpha(1.0f);
                }
                break;

            case R.id.button_answerSkip:
                Log.d("inSide","button2");
                if(DataSaveLoad.loadInt(this,"skip") == 0){
                    DataSaveLoad.saveInt(this,"skip",1);
                    view.setAlpha(1.0f);
                }else{
                    DataSaveLoad.saveInt(this,"skip",0);
                    view.setAlpha(0.5f);
                }
                break;

            case R.id.button_back:
                // Set before finish so onPause leaves the music playing for the previous screen.
                FLAG_physicalButton=true;
                finish();
                break;

            default:

        }

    }
}
