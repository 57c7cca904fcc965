/*
 * Runs one round of a four-choice flag quiz. A start marked by the saved tmp_suspend value builds
 * a shuffled question list of one area's countries from the CSV data; each question then shows
 * four flags from that area and records the pick. The four flags and the two buttons report
 * touches through one custom listener, which animates the view and sends a release inside it to
 * buttonSwitch, and from there to the answer, next and retire handlers. FLAG_finish carries the
 * run's state between these handlers: 3 before START, 0 during play, 1 after a miss that ends the
 * run, and 2 after a clear or retire. Per-country answer counts live in resultMap and are saved
 * under a per-mode key on pause, while a Handler-driven seconds counter and the background music
 * run with play.
 */
package com.zaldatec.learnnationalflagquiz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KokkiGameActivity extends BaseActivity {
    /**
     * area selects the region of the question set (0 to 8 in initQuizActivity) and mode is the
     * game type; mode 1 hides the country names under the flag choices.
     */
    int area, mode;
    /**
     * Index into quizlist of the question on screen.
     */
    int quizCount;
    /**
     * 0 is the normal run with hearts, 2 queues misses again without limit, and any other value
     * ends the run on the first miss; any value of 1 or more also skips the START step.
     */
    int challenge_mode;
    ImageButton imbt_kokki0;
    ImageButton imbt_kokki1;
    ImageButton imbt_kokki2;
    ImageButton imbt_kokki3;
    TextView text_kokkiName0;
    TextView text_kokkiName1;
    TextView text_kokkiName2;
    TextView text_kokkiName3;
    TextView text_answer;
    TextView text_captain;
    TextView text_other;
    TextView text_result;
    TextView text_amount;
    /**
     * Hearts left in a normal run, set to 10 for each new run; a miss with 0 hearts left ends the
     * run, so the eleventh miss is the one that ends it.
     */
    int failCount;
    TextView text_rank;
    ImageView im_answerKokki;
    ImageView im_map;
    ImageView im_quiz;
    Button bt_next;
    Button bt_retire;
    /**
     * Run state read by onClickFinishButton: 3 waits for START, 0 moves to the next question, and
     * 1 and 2 open the result screen; onStart resumes the timer only when it is 0.
     */
    int FLAG_finish;
    SeController se;
    /**
     * Preference key of the per-country answer counts, result_<mode>, so each mode keeps its own
     * counts.
     */
    String saveString;
    int suspend;
    private TextView timerText;
    /**
     * Seconds shown on the timer; t_period is the tick delay in milliseconds passed to
     * postDelayed, taken from g_period.
     */
    private int t_count;
    private int t_period;
    /**
     * Replaced in timerInit; timerEnd only cancels the runnable on the handler current at that
     * moment, so the timer must be started and stopped on the same instance.
     */
    private Handler handler = new Handler();
    AdmobInterStitial adInterstitial;
    boolean FLAG_physicalButton = false;
    Locale locale;
    private static final String TAG = "KokkiGameActivity";

    /**
     * Question order for the run; it grows when a missed country is queued again, so its size in
     * the counter text can rise mid-run.
     */
    List<String> quizlist = new ArrayList<>();
    /**
     * The four choices of the current question; a position in this list is the button index passed
     * to onClickButton.
     */
    List<String> quiz4 = new ArrayList<>();
    /**
     * Maps each country key to its "asked,correct" counts, for example "3,2".
     */
    Map<String, String> resultMap = new HashMap<>();
    CsvReader csv = new CsvReader();

    /**
     * Set to 1 once a touch has left its view, so the release does nothing and the cancel
     * animation plays only once per gesture; reset on each press.
     */
    private int flag_touch = 0;

    /**
     * Binds the views, wires up the touch handling, sizes the text and sets up the banner ad; play
     * state is set up in onStart instead, from saved settings.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kokki_game);

        locale = Locale.getDefault();

        // Loads the country data that initQuizActivity, quizSet and dataLoad read from csv.
        csv.reader(getApplicationContext());

        this.imbt_kokki0 = findViewById(R.id.image_koki0);
        this.imbt_kokki1 = findViewById(R.id.image_koki1);
        this.imbt_kokki2 = findViewById(R.id.image_koki2);
        this.imbt_kokki3 = findViewById(R.id.image_koki3);
        this.text_kokkiName0 = findViewById(R.id.text_kokki0);
        this.text_kokkiName1 = findViewById(R.id.text_kokki1);
        this.text_kokkiName2 = findViewById(R.id.text_kokki2);
        this.text_kokkiName3 = findViewById(R.id.text_kokki3);
        this.text_answer = findViewById(R.id.text_answer);
        this.text_captain = findViewById(R.id.text_captain);
        this.text_other = findViewById(R.id.text_other);
        this.text_result = findViewById(R.id.text_result);
        this.text_amount = findViewById(R.id.text_amount);
        this.text_rank = findViewById(R.id.text_rank);
        this.im_answerKokki = findViewById(R.id.image_answerFlag);
        this.im_map = findViewById(R.id.image_map);
        this.im_quiz = findViewById(R.id.image_quiz);
        this.bt_next = findViewById(R.id.button_next);
        this.bt_retire = findViewById(R.id.button_retire);
        this.timerText = findViewById(R.id.text_timer);

        // The four flags and both buttons get the custom touch handling, which takes the place of
        // their normal click handling.
        onAnimationButtonTapped(imbt_kokki0, KokkiGameActivity.this, 0);
        onAnimationButtonTapped(imbt_kokki1, KokkiGameActivity.this, 0);
        onAnimationButtonTapped(imbt_kokki2, KokkiGameActivity.this, 0);
        onAnimationButtonTapped(imbt_kokki3, KokkiGameActivity.this, 0);
        onAnimationButtonTapped(bt_next, KokkiGameActivity.this, 0);
        onAnimationButtonTapped(bt_retire, KokkiGameActivity.this, 0);

        // The number given to each TextSizeAuto picks the size tier; text_result, which shows the
        // ◯ or × mark, gets the largest.
        TextSizeAuto size7= new TextSizeAuto(this,7);
        TextSizeAuto size8= new TextSizeAuto(this,8);
        TextSizeAuto size10= new TextSizeAuto(this,10);
        TextSizeAuto size14= new TextSizeAuto(this,14);
        TextSizeAuto size18= new TextSizeAuto(this,18);
        TextSizeAuto size20= new TextSizeAuto(this,20);
        TextSizeAuto size240= new TextSizeAuto(this,240);
        text_kokkiName0.setTextSize(size7.textSize);
        text_kokkiName1.setTextSize(size7.textSize);
        text_kokkiName2.setTextSize(size7.textSize);
        text_kokkiName3.setTextSize(size7.textSize);
        bt_retire.setTextSize(size8.textSize);
        text_rank.setTextSize(size10.textSize);
        text_answer.setTextSize(size10.textSize);
        text_captain.setTextSize(size10.textSize);
        text_other.setTextSize(size10.textSize);
        bt_next.setTextSize(size14.textSize);
        text_amount.setTextSize(size18.textSize);
        timerText.setTextSize(size20.textSize);
        text_result.setTextSize(size240.textSize);

        ConstraintLayout constraintLayout = findViewById(R.id.main_layout);
        adInterstitial = new AdmobInterStitial( getApplicationContext());
        adInterstitial.admobBannerSet(getApplicationContext(), constraintLayout);
        adInterstitial.admobBannerLoad();


        im_map.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        im_quiz.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imbt_kokki0.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imbt_kokki1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imbt_kokki2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        imbt_kokki3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        im_answerKokki.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onStart() {
        super.onStart();

        Log.d(TAG,"onStart");

        // suspend is read on every start. A value of 1 sets up a new run from saved settings.
        // Otherwise a run under way (FLAG_finish 0) goes on, restarting the timer and music that
        // onPause stopped.
        suspend = DataSaveLoad.loadInt(this, "tmp_suspend");
        if (suspend == 1) {
            mpStop();
            DataSaveLoad.saveInt(this, "tmp_suspend", 0);
            DataSaveLoad.saveInt(this, "tmp_clear", 0);
            DataSaveLoad.saveInt(this, "tmp_time", 0);
            mode = DataSaveLoad.loadInt(this, "mode");
            area = DataSaveLoad.loadInt(this, "mode" + mode);
            challenge_mode = DataSaveLoad.loadInt(this, "challenge");
            // Hearts reset for each new run; only normal runs show them.
            failCount = 10;

            // Everything but the bottom button and the rank text starts hidden, so only START and
            // the target times show until play begins.
            imbt_kokki0.setAlpha(0f);
            imbt_kokki1.setAlpha(0f);
            imbt_kokki2.setAlpha(0f);
            imbt_kokki3.setAlpha(0f);
            imbt_kokki0.setEnabled(false);
            imbt_kokki1.setEnabled(false);
            imbt_kokki2.setEnabled(false);
            imbt_kokki3.setEnabled(false);
            text_kokkiName0.setVisibility(View.INVISIBLE);
            text_kokkiName1.setVisibility(View.INVISIBLE);
            text_kokkiName2.setVisibility(View.INVISIBLE);
            text_kokkiName3.setVisibility(View.INVISIBLE);
            bt_retire.setAlpha(0);
            bt_retire.setEnabled(false);
            bt_retire.setVisibility(View.INVISIBLE);
            bt_next.setVisibility(View.VISIBLE);
            im_answerKokki.setVisibility(View.INVISIBLE);
            text_answer.setVisibility(View.INVISIBLE);
            text_captain.setVisibility(View.INVISIBLE);
            text_other.setVisibility(View.INVISIBLE);
            text_result.setVisibility(View.INVISIBLE);
            text_rank.setVisibility(View.VISIBLE);
            // Locale.US keeps the digits of the key in ASCII whatever the device locale.
            saveString = String.format(Locale.US, "result_%d", mode);

            // Order matters: timerInit makes the handler that timerStart will use, and
            // initQuizActivity fills quizlist, which the counter text and quizSet read.
            // initQuizActivity also sets FLAG_finish to 0, so the 3 has to be set after it.
            timerInit();
            initQuizActivity();
            bt_next.setText("START");
            FLAG_finish = 3;
            im_quiz.setImageResource(R.drawable.non);

            // Challenge runs skip START and start no timer here, so the music is started here
            // instead of on the timer's first tick.
            if (challenge_mode >= 1) {
                quizSet();
                text_rank.setVisibility(View.INVISIBLE);
                FLAG_finish = 0;
                String quizStrCom = String.format(Locale.US, "%d/%d", quizCount + 1, quizlist.size());
                text_amount.setText(quizStrCom);
                timerText.setVisibility(View.INVISIBLE);
                mpStart(bgm2,this);
            } else {
                // For example, 20 countries and 10 hearts show "1/20" over "♡=10".
                String quizStrCom = String.format(Locale.US, "%d/%d\n♡=%d", quizCount + 1, quizlist.size(), failCount);
                text_amount.setText(quizStrCom);
            }
            // Runs last, because saveString must already be set; dataLoad reads and writes under
            // that key.
            dataLoad();
        }else if (FLAG_finish == 0) {
            timerStart();
            mpStart(bgm2,this);
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        // Cleared on each resume; the finish handler sets it before opening the result screen.
        FLAG_physicalButton = false;
        // A fresh sound controller is made here because onPause releases the previous one, and the
        // touch feedback plays sounds through se.
        se = new SeController(this);
        UtilCommon application = (UtilCommon) this.getApplication();
        // An interstitial is set up only when the shared countdown is at 0, which is when
        // admobInterSet would try to show one.
        if (application.admobInter == 0) {
            adInterstitial = new AdmobInterStitial( getApplicationContext());
            adInterstitial.admobInterSet(this);
        }

        Log.d(TAG,"onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Counts are saved on every pause, so they are kept even when the run is never finished.
        se.soundRelease();
        dataSave();
        timerEnd();
        mpStop();
    }

    /**
     * Resets the counter for a new run and replaces the handler that the timer runs on.
     */
    public void timerInit() {
        t_count = 0;
        t_period = g_period;
        handler = new Handler();
        timerText.setText(String.format(Locale.US, " %d sec", 0));
    }

    public void timerStart() {

        // The first run happens at once, so "0 sec" shows and the music starts right away; each
        // run then posts itself again.
        handler.post(runnable);

    }

    @SuppressLint("SetTextI18n")
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // The value is shown before the increment, so the Nth tick shows N-1.
            timerText.setText(String.format(Locale.US," %d sec", t_count));
            // Reposted before the count changes; timerEnd's removeCallbacks ends this chain.
            handler.postDelayed(this, t_period);
            // Counting stops at 2147483646 so t_count never overflows; the display then holds that
            // value.
            if(t_count < 2147483646) {
                // Music starts on the first tick only; when onStart resumes a run with t_count
                // above 0, it starts the music itself.
                if (t_count == 0){
                    mpStart(bgm2,KokkiGameActivity.this);
                }
                t_count++;
            }
        }
    };

    public void timerEnd() {
        handler.removeCallbacks(runnable);
    }

    /**
     * Replaces normal clicks with a press, leave and release cycle. A press plays the shrink
     * animation and the click sound, and moving outside plays the grow animation and the cancel
     * sound once. A release inside calls buttonSwitch and restores the size. Returning true claims
     * every event, so the view's own click listener is never reached. Disabled views get no calls
     * here, which is how hidden buttons ignore taps.
     */
    public void onAnimationButtonTapped(View view,Context context,int F_re) {

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(view,context);

                    flag_touch = 0;
                }
                // Inside means strictly between 0 and the width or height, so a touch at x 0
                // counts as outside; the grow animation plays only on the first event found
                // outside.
                if (0 < event.getX() && 0 < event.getY() && (v.getWidth() > event.getX()) && v.getHeight() > event.getY()) {
                } else {
                    if (flag_touch == 0) {
                        anime2(view,context);
                    }
                    flag_touch = 1;
                }
                // Once the finger has left, later events, the release included, are consumed
                // without action until the next press.
                if (flag_touch == 1){
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touch", "up");
                    if (0 < event.getX() && 0 < event.getY() && (v.getWidth() > event.getX()) && v.getHeight() > event.getY()) {
                        Log.d("inSide", "insSide");
                        buttonSwitch(view,context);
                        anime3(view,context);
                    } else {
                        anime2(view, context);
                        Log.d("outSide", "outSide");
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d("touch", "cancel");
                }

                return true;
            }
        });
    }

    /**
     * Maps a view's id to its handler. The four flag ids pass the choice index 0 to 3, which
     * indexes quiz4; views with other ids do nothing.
     */
    public void buttonSwitch(View view,Context context){

        switch (view.getId()) {
            case R.id.image_koki0:
                onClickButton(view, 0);
                break;
            case R.id.image_koki1:
                onClickButton(view, 1);
                break;
            case R.id.image_koki2:
                onClickButton(view, 2);
                break;
            case R.id.image_koki3:
                onClickButton(view, 3);
                break;


            case R.id.button_next:
                onClickFinishButton(view);
                break;
            case R.id.button_retire:
                onClickRetireButton(view);
                break;

        }
    }


    /**
     * Press feedback: the click sound, then R.anim.small, held at its end state by setFillAfter
     * until anime2 or anime3 replaces it.
     */
    public void anime1 (View view,Context context){
        se.playClick(this);
        Animation animation;
        animation = AnimationUtils.loadAnimation(context, R.anim.small);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Leave feedback: the cancel sound and R.anim.big, held at its end state.
     */
    public void anime2 (View view,Context context){
        se.playButtonCancel(this);
        Animation animation;
        animation = AnimationUtils.loadAnimation(context, R.anim.big);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }
    /**
     * Release feedback: R.anim.original with no sound, held at its end state.
     */
    public void anime3 (View view,Context context){
        Animation animation;
        animation = AnimationUtils.loadAnimation(context, R.anim.original);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim3", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }
    /**
     * Plays the same silent R.anim.original animation as anime3.
     */
    public void anime3_soundOff (View view,Context context){
        Animation animation;
        animation = AnimationUtils.loadAnimation(context, R.anim.original);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        animation.setInterpolator(new BounceInterpolator());
        view.startAnimation(animation);
    }

    /**
     * Builds quizlist for the chosen area: each CSV key whose area name equals the region key is
     * added once and counted. The list is then shuffled, the map image set, and the target times
     * shown for that count. quizCount and FLAG_finish are reset to 0.
     */
    public void initQuizActivity() {
        FLAG_finish = 0;
        quizCount = 0;
        quizlist = new ArrayList<>();
        quizlist.clear();
        Log.d("MainActivity", "quizlist" + quizlist.size());

        int area_inMap = 0;
        String key = "euro1";

        for (Object object : csv.objects) {
            String keyname = object.toString();
            String areaName = csv.map_area.get(keyname);
            // area does not change inside the loop, so key is the same on each pass; an area
            // outside 0 to 8 keeps "euro1".
            switch (area) {
                case 0:
                    key = "euro1";
                    break;
                case 1:
                    key = "euro2";
                    break;
                case 2:
                    key = "africa1";
                    break;
                case 3:
                    key = "africa2";
                    break;
                case 4:
                    key = "agia1";
                    break;
                case 5:
                    key = "agia2";
                    break;
                case 6:
                    key = "america1";
                    break;
                case 7:
                    key = "america2";
                    break;
                case 8:
                    key = "oceania";
                    break;
            }
            if (key.equals("ALL")) {
                quizlist.add((String) object);
            } else {
                if (key.equals(areaName)) {
                    quizlist.add((String) object);
                    area_inMap++;
                }
            }
        }

        List<String> jpList = new ArrayList<>(quizlist);
        Collections.shuffle(quizlist);
        Collections.shuffle(jpList);

        alphaAnime(im_quiz);

        // The map drawable is the region key plus "map"; for example, area 2 gives africa1map.
        String mapName = String.format( "%smap", key);
        int map_R = getResources().getIdentifier(mapName, "drawable", getPackageName());
        im_map.setBackgroundResource(map_R);

        // area_inMap equals the number of questions at this point, before any entries are queued
        // again.
        timeRecordSet(area_inMap);
    }


    /**
     * Shows the best time and three target times. Each target is the country count times a factor,
     * cut to a whole number by the int cast: 15 countries times a factor of 3.5 gives 52.5 and
     * shows 52. A stored best of 0 means no clear yet and shows as dashes.
     */
    @SuppressLint("SetTextI18n")
    public void timeRecordSet(int num) {
        // Reads the same setting that onStart stored in area, so the key is clear_<mode>_<area>.
        int key = DataSaveLoad.loadInt(this, "mode" + mode);
        int time = DataSaveLoad.loadInt(this, String.format(Locale.US, "clear_%d_%d", mode, key));

        int master = (int)(num*kake_master);
        int gold = (int)(num*kake_gold);
        int silver = (int)(num*kake_sinver);

        String rankStr = String.format(Locale.US,"Best: %d sec\nマスター：%d sec\nゴールド：%d sec\nシルバー：%d sec",time,master,gold,silver);
        if(time == 0){
            rankStr = String.format(Locale.US,"Best: -----\nマスター：%d sec\nゴールド：%d sec\nシルバー：%d sec",master,gold,silver);
        }
        // Only the exact Japan locale gets Japanese labels; any other, Japanese without a country
        // included, gets English.
        if(!locale.equals(Locale.JAPAN)){
            rankStr = String.format(Locale.US,"Best: %d sec\nMaster：%d sec\nGold   ：%d sec\nSilver ：%d sec",time,master,gold,silver);
            if(time == 0){
                rankStr = String.format(Locale.US,"Best: -----\nMaster：%d sec\nGold   ：%d sec\nSilver ：%d sec",master,gold,silver);
            }
        }
        text_rank.setText(rankStr);
    }

    /**
     * Loads the counts for this mode. With nothing saved, it writes "0,0" for every country. It
     * then adds "0,0" for any country the saved map lacks, so every CSV key has an entry before
     * onClickButton splits it.
     */
    public void dataLoad() {
        resultMap.clear();
        resultMap = DataSaveLoad.loadHash(this, saveString);
        if (resultMap == null) {
            resultMap = new HashMap<>();
            for (Object object : csv.objects) {
                String key = object.toString();
                resultMap.put(key, "0,0");
                Log.d("GameActivity", "dataLoad0");
            }
            dataSave();
        }
        for (Object object : csv.objects) {
            String ans= object.toString();
            if (resultMap.get(ans) == null){
                resultMap.put(ans, "0,0");
                Log.d("GameActivity", "dataLoad2 nashi "+ans);
            }
            Log.d("GameActivity", "dataLoad2");
        }
        // Saves again each time, so the loaded map is written back even when nothing was added.
        dataSave();
    }

    public void dataSave() {
        DataSaveLoad.saveHash(this, saveString, resultMap);
    }

    /**
     * Pulses the view without end: opacity goes from 1.0 to 0.1 over 1000 ms and back, repeating
     * until the view's animation is replaced.
     */
    public void alphaAnime(View view) {
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.1f);
        alpha.setDuration(1000); // Animation Cycle
        alpha.setRepeatCount(Animation.INFINITE);
        alpha.setRepeatMode(Animation.REVERSE);
        view.startAnimation(alpha);
    }

    /**
     * Fills the answer panel for quizlist[quizCount]: the answer flag, the quiz image named r_
     * plus the flag's image name (image abc gives r_abc), and the name and capital texts. The
     * panel stays hidden until onClickButton shows it.
     */
    public void imageSetMethod() {

        String ansStr = quizlist.get(quizCount);
        int quizID_R;
        String imageID = csv.map_imageName.get(ansStr);
        int answerID_R = getResources().getIdentifier(imageID, "drawable", getPackageName());
        im_answerKokki.setImageResource(answerID_R);
        im_answerKokki.setBackgroundResource(R.drawable.non);
        String quizStr = String.format("r_%s", imageID);
        quizID_R = getResources().getIdentifier(quizStr, "drawable", getPackageName());
        im_quiz.setBackgroundResource(quizID_R);

        // Japanese shows the prefixed name and capital plus the extra note; other locales show the
        // English name and capital and a blank note.
        if (locale.equals(Locale.JAPAN)){
            String nameCom = String.format("国名：%s", csv.map_countoryName_jp.get(ansStr));
            String capCom = String.format("首都：%s", csv.map_capitalName_jp.get(ansStr));
            text_answer.setText(nameCom);
            text_captain.setText(capCom);
            text_other.setText(csv.map_other.get(ansStr));

        }else {
            text_answer.setText(csv.map_countryName_en.get(ansStr));
            text_captain.setText(csv.map_capitalName_en.get(ansStr));
            text_other.setText(" ");
        }

    }

    /**
     * Sets up the question at quizCount. It updates the counter, shows the four flag buttons and
     * names, hides the bottom buttons and the answer panel, and fills the panel through
     * imageSetMethod. It then picks and shows the four choices. quizCount must be below
     * quizlist.size().
     */
    @SuppressLint("SetTextI18n")
    public void quizSet() {

        if (challenge_mode == 0) {
            String quizStrCom = String.format(Locale.US, "%d/%d\n♡=%d", quizCount + 1, quizlist.size(),failCount);
            text_amount.setText(quizStrCom);
        } else {
            String quizStrCom = String.format(Locale.US, "%d/%d", quizCount + 1, quizlist.size());
            text_amount.setText(quizStrCom);
        }
        imbt_kokki0.setAlpha(1f);
        imbt_kokki1.setAlpha(1f);
        imbt_kokki2.setAlpha(1f);
        imbt_kokki3.setAlpha(1f);
        imbt_kokki0.setEnabled(true);
        imbt_kokki1.setEnabled(true);
        imbt_kokki2.setEnabled(true);
        imbt_kokki3.setEnabled(true);
        text_kokkiName0.setVisibility(View.VISIBLE);
        text_kokkiName1.setVisibility(View.VISIBLE);
        text_kokkiName2.setVisibility(View.VISIBLE);
        text_kokkiName3.setVisibility(View.VISIBLE);

        bt_next.setAlpha(0);
        bt_next.setEnabled(false);

        bt_retire.setAlpha(0);
        bt_retire.setEnabled(false);

        bt_retire.setVisibility(View.INVISIBLE);
        bt_next.setVisibility(View.INVISIBLE);

        im_answerKokki.setVisibility(View.INVISIBLE);
        text_answer.setVisibility(View.INVISIBLE);
        text_captain.setVisibility(View.INVISIBLE);
        text_other.setVisibility(View.INVISIBLE);
        text_result.setVisibility(View.INVISIBLE);

        String ansStr = quizlist.get(quizCount);
        imageSetMethod();

        quiz4 = new ArrayList<>();
        quiz4.add(ansStr);
        String answerArea= csv.map_area.get(ansStr);

        boolean duplicable;
        String candidate;

        // Pick three more distinct countries from the same area as the answer
        do {
            duplicable = false;
            candidate = (String)csv.objects.get((int)(Math.random() * csv.objects.size()));
            for (Object dis_q : quiz4) {
                if (candidate.equals(dis_q.toString())) {
                    duplicable = true;
                }
            }
            if(!duplicable){
                if (answerArea.equals(csv.map_area.get(candidate))) {
                    quiz4.add(candidate);
                }
            }


        } while (quiz4.size() < 4);

        // Shuffling puts the answer on a random button.
        Collections.shuffle(quiz4);

        text_kokkiName0.setText(csv.map_countoryName_jp.get(quiz4.get(0)));
        text_kokkiName1.setText(csv.map_countoryName_jp.get(quiz4.get(1)));
        text_kokkiName2.setText(csv.map_countoryName_jp.get(quiz4.get(2)));
        text_kokkiName3.setText(csv.map_countoryName_jp.get(quiz4.get(3)));
        // Names are first set in Japanese and then replaced for any other locale.
        if(!locale.equals(Locale.JAPAN)){
            text_kokkiName0.setText(csv.map_countryName_en.get(quiz4.get(0)));
            text_kokkiName1.setText(csv.map_countryName_en.get(quiz4.get(1)));
            text_kokkiName2.setText(csv.map_countryName_en.get(quiz4.get(2)));
            text_kokkiName3.setText(csv.map_countryName_en.get(quiz4.get(3)));
        }

        // Mode 1 blanks the names, so only the flags can be told apart.
        if (mode == 1) {
            text_kokkiName0.setText(" ");
            text_kokkiName1.setText(" ");
            text_kokkiName2.setText(" ");
            text_kokkiName3.setText(" ");
        }

        int imageID_R0 = getResources().getIdentifier(csv.map_imageName.get(quiz4.get(0)), "drawable", getPackageName());
        int imageID_R1 = getResources().getIdentifier(csv.map_imageName.get(quiz4.get(1)), "drawable", getPackageName());
        int imageID_R2 = getResources().getIdentifier(csv.map_imageName.get(quiz4.get(2)), "drawable", getPackageName());
        int imageID_R3 = getResources().getIdentifier(csv.map_imageName.get(quiz4.get(3)), "drawable", getPackageName());
        imbt_kokki0.setImageResource(imageID_R0);
        imbt_kokki1.setImageResource(imageID_R1);
        imbt_kokki2.setImageResource(imageID_R2);
        imbt_kokki3.setImageResource(imageID_R3);


        imbt_kokki0.setBackgroundResource(R.drawable.non);
        imbt_kokki1.setBackgroundResource(R.drawable.non);
        imbt_kokki2.setBackgroundResource(R.drawable.non);
        imbt_kokki3.setBackgroundResource(R.drawable.non);

    }

    /**
     * Handles a pick of button i. It swaps the choice buttons for the answer panel and the Next
     * and retire buttons, then judges the pick. It adds one asked and, when the pick is right, one
     * correct to the country's counts, and sets FLAG_finish for the next tap of the bottom button.
     */
    @SuppressLint("SetTextI18n")
    public void onClickButton(View view, int i) {

        String ansStr = quizlist.get(quizCount);

        imbt_kokki0.setAlpha(0f);
        imbt_kokki1.setAlpha(0f);
        imbt_kokki2.setAlpha(0f);
        imbt_kokki3.setAlpha(0f);
        imbt_kokki0.setEnabled(false);
        imbt_kokki1.setEnabled(false);
        imbt_kokki2.setEnabled(false);
        imbt_kokki3.setEnabled(false);
        text_kokkiName0.setVisibility(View.INVISIBLE);
        text_kokkiName1.setVisibility(View.INVISIBLE);
        text_kokkiName2.setVisibility(View.INVISIBLE);
        text_kokkiName3.setVisibility(View.INVISIBLE);

        bt_next.setAlpha(1);
        bt_next.setEnabled(true);
        bt_retire.setAlpha(1);
        bt_retire.setEnabled(true);
        bt_retire.setVisibility(View.VISIBLE);
        bt_next.setVisibility(View.VISIBLE);

        bt_next.setVisibility(View.VISIBLE);
        im_answerKokki.setVisibility(View.VISIBLE);
        text_answer.setVisibility(View.VISIBLE);
        text_captain.setVisibility(View.VISIBLE);
        text_other.setVisibility(View.VISIBLE);
        text_result.setVisibility(View.VISIBLE);
        // The pick is judged by comparing the answer key with the English name of the chosen key,
        // so a match needs keys equal to their English names.
        String answerStr = csv.map_countryName_en.get(quiz4.get(i));

        // Counts are "asked,correct"; for example, "3,2" becomes "4,3" after a right answer and
        // "4,2" after a wrong one.
        String[] answerList = resultMap.get(ansStr).split(",");
        int quizAll = Integer.parseInt(answerList[0]);
        int trueAll = Integer.parseInt(answerList[1]);
        quizAll += 1;
        if (ansStr.equals(answerStr)) {
            Log.d("結果", "正解" + quizlist.size());
            se.playCorrect(this);
            trueAll += 1;
            text_result.setText("◯");
            text_result.setTextColor(Color.GREEN);


            // More questions remain while quizCount is below the last index: with 20 entries,
            // quizCount 18 goes on and quizCount 19 finishes.
            if (quizlist.size()-1 > quizCount) {
                Log.d("onClickButton", "まだ終わらんよ");
                // With the skip setting at 1, the next question shows at once, hiding the answer
                // panel and the buttons just shown.
                if (DataSaveLoad.loadInt(this, "skip") == 1) {
                    quizCount += 1;
                    quizSet();
                }else {
                    bt_next.setText("Next");
                    FLAG_finish = 0;
                }
            } else {
                Log.d("onClickButton", "終わり");
                bt_next.setText("Finish");
                mpStop();
                FLAG_finish = 2;
                timerEnd();
                timerText.setText(String.format(Locale.US," %d sec", t_count));
                // tmp_clear 1 and the time are stored only on a full clear; a retire or a miss
                // that ends the run leaves them at the 0 set in onStart.
                DataSaveLoad.saveInt(this, "tmp_clear", 1);
                DataSaveLoad.saveInt(this, "tmp_time", t_count);

                // Hides the retire button for good and holds back Finish for 500 ms.
                finishButtonAction();

            }
        } else {
            Log.d("結果", "間違い");
            se.playInCorrect(this);
            text_result.setText("×");
            text_result.setTextColor(Color.RED);
            if (challenge_mode == 0) {
                // A run lost this way gets state 1 and stops the timer and music without storing a
                // clear.
                if (failCount <= 0) {
                    bt_next.setText("Finish");
                    FLAG_finish = 1;
                    timerEnd();
                    mpStop();
                    finishButtonAction();
                } else {
                    // Re-queue the missed country a few questions later
                    if (quizlist.size() - quizCount> 7) {
                        // The miss comes back 5 to 8 questions later: with 20 entries and
                        // quizCount 3, add_num 6 gives index 9. The size check above keeps addVer
                        // at most equal to the size, and in that case the miss is appended.
                        int add_num = (int) (Math.random() * 4) + 5;
                        int addVer = add_num + quizCount;
                        if (addVer >= quizlist.size()) {
                            quizlist.add(ansStr);
                        } else {
                            quizlist.add(addVer, ansStr);
                        }
                    } else {
                        // With seven or fewer entries left, the miss goes to the end.
                        quizlist.add(ansStr);
                    }
                    bt_next.setText("Next");
                    FLAG_finish = 0;
                    // A heart is lost only when the miss is queued again.
                    failCount -= 1;
                }
            } else if (challenge_mode == 2) {
                if (quizlist.size() - quizCount> 7) {
                    int add_num = (int) (Math.random() * 4) + 5;
                    int addVer = add_num + quizCount;
                    if (addVer >= quizlist.size()) {
                        quizlist.add(ansStr);
                    } else {
                        quizlist.add(addVer, ansStr);
                    }
                } else {
                    quizlist.add(ansStr);
                }
                bt_next.setText("Next");
                FLAG_finish = 0;

            } else {
                bt_next.setText("Finish");
                FLAG_finish = 1;
                timerEnd();
                mpStop();
                bt_next.setAlpha(1);
                bt_next.setEnabled(true);
            }
        }
        // Counts are written back on every path; dataSave stores them on pause.
        answerList[0] = String.format("%d",quizAll);
        answerList[1] = String.format("%d",trueAll);
        resultMap.put(ansStr, answerList[0] + "," + answerList[1]);


    }

    /**
     * Hides and disables both bottom buttons, then after 500 ms on the main looper shows and
     * enables only Next; retire stays hidden and disabled.
     */
    public void finishButtonAction(){

        bt_next.setAlpha(0);
        bt_next.setEnabled(false);
        bt_retire.setAlpha(0);
        bt_retire.setEnabled(false);

        // A local handler rather than the timer's, so timerEnd does not cancel this delay.
        final Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                bt_next.setAlpha(1);
                bt_next.setEnabled(true);
            }
        }, 500);
    }

    /**
     * Acts on FLAG_finish: 0 shows the next question, 1 and 2 open ResultActivity, and 3 starts
     * play and the timer. An interstitial may follow.
     */
    public void onClickFinishButton(View view) {
        Intent intent = new Intent(getApplication(), ResultActivity.class);
        switch (FLAG_finish) {
            case 0:
                quizCount += 1;
                quizSet();
                break;
            // Both end states open ResultActivity the same way, with FLAG_physicalButton set
            // first.
            case 1:
                FLAG_physicalButton = true;
                startActivity(intent);
                break;
            case 2:
                FLAG_physicalButton = true;
                startActivity(intent);
                break;
            // State 3 is the START tap of a normal run; the first tick of timerStart also starts
            // the music.
            case 3:
                quizSet();
                text_rank.setVisibility(View.INVISIBLE);
                FLAG_finish = 0;
                timerStart();
                break;
        }
        // adSet runs after the switch, so it sees the state this tap left behind; after START that
        // is 0, so no ad is shown.
        adSet();
    }

    /**
     * Ends the run at once as state 2, so the next tap of the bottom button opens the result
     * screen; the time is frozen on screen but not stored.
     */
    public void onClickRetireButton(View view) {
        bt_next.setText("Finish");
        mpStop();
        FLAG_finish = 2;
        timerEnd();
        timerText.setText(String.format(Locale.US," %d sec", t_count));
        bt_retire.setVisibility(View.INVISIBLE);
        bt_retire.setAlpha(0);
        bt_retire.setEnabled(false);
    }

    /**
     * Only the two end states, 1 and 2, count toward the interstitial.
     */
    public void adSet(){
        if(FLAG_finish >= 1 && FLAG_finish != 3){
            admobInterSet();
        }
    }

    /**
     * Keeps a countdown on the application object. At 0 or below it tries to show the interstitial
     * and, once one shows, reloads the count from admobInterFix; otherwise it counts down by 1.
     * With admobInterFix 3, an ad shows on every fourth eligible tap, and a failed show is retried
     * on the next one.
     */
    public void admobInterSet() {
        UtilCommon application = (UtilCommon) this.getApplication();
        if (application.admobInter <= 0) {
            boolean shown = adInterstitial.showInterstitial(this);
            Log.d("GameActivity", "admobInter " + shown);
            if (shown) {
                application.admobInter = application.admobInterFix;
            }
        } else {
            application.admobInter -= 1;
        }
    }
}
