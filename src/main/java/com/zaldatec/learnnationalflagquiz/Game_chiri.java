/*
 * Runs one round of a four-choice geography quiz for a chosen area category. When the stored
 * suspend flag is 1, onResume starts a fresh round: it builds quizlist from the CSV entries of
 * that category, shuffles it and shows the first question. quizSet fills four answer buttons from
 * quizlist, and the touch listener plays press animations before routing a release through
 * buttonSwitch. onClickButton scores the answer into resultMap, and onClickFinishButton then
 * advances or opens the result screen. FLAG_finish carries the finish button's next action between
 * these calls, while a Handler-driven runnable counts ticks and onPause saves resultMap and stops
 * timer, music and sounds.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * State is shared through fields: quizCount indexes quizlist, quiz4 holds the current four choices
 * in button order, and resultMap keeps per-entry play and correct counts persisted under
 * saveString.
 */
public class Game_chiri extends BaseActivity {
   /**
    * Zero-based index into quizlist of the question on screen; set_amount adds one, so index 0
    * reads as 1/n.
    */
   int quizCount; // 現在何問目か
   Button bt0;
   Button bt1;
   Button bt2;
   Button bt3;
   Button bt_finish;
   Button bt_retire;
   TextView textView1; //正誤判断の下に表示される文字（答え：以下略）
   TextView textView2; //正誤判断の下に表示される文字（説明）
   TextView textViewAmount; //1/n など
   TextView textViewCount;
   TextView textViewResult;
   TextView textView_life;
   TextView textView_rankTime;
   String saveString;
   /**
    * Read from storage key skip; when 1, a correct answer moves straight to the next question
    * instead of waiting for the Next button.
    */
   int FLAG_skip;
   /**
    * Read only in onClickFinishButton, and set by onResume, onClickButton, onClickRetire and
    * initQuizActivity before the finish button is pressed.
    */
   int FLAG_finish;
   /*
   0: 次へ　を表示
   1: 終わり　を表示　→　失敗　失格画面になる
   2: 終わり 終了時を表示 → 正解　ランクテスト時画面になる
   3: スタート　を表示  → スタート時の動作
    */
   int FLAG_start; //1ならスタートボタンたっちした

   int area;
   int quiz_hanbun;
   /**
    * Read from storage key challenge; when 1, the first wrong answer ends the round, otherwise
    * missed entries are queued again.
    */
   int challenge;
   int life;
   int suspend; // 中断か
   int mode;
   Locale locale;
   SeController se;
   AdmobInterStitial adInterstitial;


   /**
    * Replaced in timerInit; timerStart and timerEnd post and remove runnable on whichever handler
    * the field holds at that moment.
    */
   private Handler handler = new Handler();
   /**
    * Tick counter shown as seconds; it keeps its value across timerEnd and timerStart and is reset
    * only in timerInit.
    */
   private int t_count;
   /**
    * Delay between ticks in milliseconds, copied from g_period in timerInit.
    */
   private int t_period;
   /**
    * Shows the count, schedules itself again after t_period, then increments, so the label stays
    * one tick behind t_count; the guard stops at Integer.MAX_VALUE so the int never wraps.
    */
   private Runnable runnable = new Runnable() {
      public void run() {
         textViewCount.setText(String.format(Locale.US, "%d sec", t_count));
         handler.postDelayed(this, t_period);
         if (t_count <= Integer.MAX_VALUE - 1) {
            t_count++;
         }
      }
   };

   /**
    * Set true just before opening the result screen so onPause leaves the music running; onResume
    * clears it when a new round starts.
    */
   boolean FLAG_physicalButton = false; //物理ボタン用
   /**
    * Entry keys of the selected category in play order; missed entries are inserted again, so it
    * can grow and hold duplicates.
    */
   List<String> quizlist = new ArrayList<String>();
   /**
    * The four choice keys, with index i shown on button i.
    */
   List<String> quiz4 = new ArrayList<String>();
   /**
    * Maps each entry key to a "plays,correct" string; dataLoad replaces this instance.
    */
   Map<String, String> resultMap = new HashMap<String, String>();
   /**
    * Filled by reader in onCreate; its objects list and the map_* lookups keyed by entry are read
    * by every quiz method.
    */
   CsvReader_chiri csv = new CsvReader_chiri();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_chiri_game);
      // Must run before onResume, because initQuizActivity, dataLoad, quizSet and imageSetMethod
      // all read the CSV data.
      csv.reader(getApplicationContext());

      // The six buttons and seven text views are looked up once here and reused by every later
      // method.
      bt0 = (Button) findViewById(R.id.game_button0);
      bt1 = (Button) findViewById(R.id.game_button1);
      bt2 = (Button) findViewById(R.id.game_button2);
      bt3 = (Button) findViewById(R.id.game_button3);
      bt_finish = (Button) findViewById(R.id.game_button_finish);
      bt_retire = (Button) findViewById(R.id.game_button_retire);

      textViewAmount = (TextView) findViewById(R.id.game_textView_amount);
      textViewCount = (TextView) findViewById(R.id.game_textView_time);
      textView1 = (TextView) findViewById(R.id.game_textView_answer);
      textView2 = (TextView) findViewById(R.id.game_textView_description);
      textViewResult = (TextView) findViewById(R.id.game_textView_result);
      textView_life = (TextView) findViewById(R.id.game_textView_life);
      textView_rankTime = (TextView) findViewById(R.id.game_textView_rankTime);

      //onClickListener登録
      onAnimationButtonTapped(bt0);
      // Like bt0, each button gets the custom touch listener rather than a click listener, so its
      // action runs only when the release animation ends.
      onAnimationButtonTapped(bt1);
      onAnimationButtonTapped(bt2);
      onAnimationButtonTapped(bt3);
      onAnimationButtonTapped(bt_finish);
      onAnimationButtonTapped(bt_retire);

      // Runs after all views are bound, since it sizes every one of them.
      textSizeSet();

      ConstraintLayout layout = findViewById(R.id.main_layout);
      // The banner is attached to main_layout here; the interstitial is set up separately in
      // onResume.
      adInterstitial = new AdmobInterStitial(getApplicationContext());
      adInterstitial.admobBannerSet(getApplicationContext(), layout);
      adInterstitial.admobBannerLoad();

      final ImageView mapImg = findViewById(R.id.game_image_map);
      final ImageView imageView = findViewById(R.id.game_image_quiz);
      mapImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
   }


   @Override
   public void onStart() {
      super.onStart();    // 親クラスの処理を実行
      Log.d("MainActivity", "onStart");  // ログを表示する
   }

   @Override
   public void onResume() {
      super.onResume();    // 親クラスの処理を実行

      // Read on every resume; every label choice compares it with Locale.JAPAN exactly, so only
      // that locale gets Japanese text.
      locale =  Locale.getDefault();
      // Localeオブジェクトの取得
      if (locale.equals(Locale.JAPAN)) {
         bt_retire.setText("リタイア");
      } else {
         bt_retire.setText("Retire");
      }

      // A new SeController on each resume pairs with soundRelease in onPause.
      se = new SeController(this);


      // ---　中断からののり変え --------
      suspend = DataSaveLoad.loadInt(this, "tmp_suspend");
      // A value of 1 requests a new round; it is reset to 0 at once, so a later resume, such as
      // returning from another screen, only continues the current round.
      if (suspend == 1) {
         DataSaveLoad.saveInt(this, "tmp_suspend", 0);
         DataSaveLoad.saveInt(this, "tmp_clear", 0);
         DataSaveLoad.saveInt(this, "tmp_time", 0);
         // The area is stored per mode: with chiri_mode 2 it is read from key chiri_area2.
         String aria_label = "chiri_area" + DataSaveLoad.loadInt(this, "chiri_mode");
         mode = DataSaveLoad.loadInt(this, "chiri_mode");
         area = DataSaveLoad.loadInt(this, aria_label);
         FLAG_skip = DataSaveLoad.loadInt( this, "skip");
         challenge = DataSaveLoad.loadInt(this, "challenge");


         life = 10;
         set_life();
         textViewCount.setText(" ");
         // Needs area set above and must come before quizSet, which reads quizlist at quizCount 0,
         // so the category must yield at least one entry.
         initQuizActivity();

         saveString = "chiri_result_position";

         // saveString has to be set first because dataLoad uses it as the storage key.
         dataLoad();
         timerInit();
         set_result(0);
         // This start-button state is replaced a few steps below, where the round begins at once
         // with set_result(1) and quizSet.
         bt_finish.setText("スタート");
         FLAG_finish = 3;

         // 広告
         if (((UtilCommon) getApplication()).admobInter == 0) {
            adInterstitial = new AdmobInterStitial(getApplicationContext());
            adInterstitial.admobInterSet(Game_chiri.this);
         }


         FLAG_physicalButton = false;
         Log.d("MainActivity", "onResume");  // ログを表示する

         mpStop();
         FLAG_start = 0;

         final ImageView mapImg = findViewById(R.id.game_image_map);
         final ImageView imageView = findViewById(R.id.game_image_quiz);
         FLAG_start = 1;
         mapImg.setVisibility(View.VISIBLE);
         imageView.setVisibility(View.VISIBLE);
         set_result(1);
         quizSet();
         // Starts after timerInit, so counting begins at 0 with the first question.
         timerStart();





         mpStart(bgm2, this);
      } else {
         // Mid-round resume: FLAG_start is 1 only from the start of a round until it ends, so a
         // finished round does not restart the timer or music.
         if (FLAG_start ==1) {
            timerStart();
            mpStart(bgm2, this);
         }

         // Reapplies the zoom and pulse for the current question, because onPause cleared the quiz
         // image's animation.
         imageSetMethod();
      }

      // The area background is set on every resume, whichever branch ran.
      imageSelectMethod(area);

   }

   /**
    * バックグラウンドに到達したときの処理
    */
   @Override
   protected void onPause() {
      super.onPause();
      // Counts are written on every pause so they survive if the activity is destroyed.
      dataSave();
      ImageView imageView = findViewById(R.id.game_image_quiz);
      alphaAnimeSstop(imageView);
      // Music keeps playing only when leaving for the result screen, because FLAG_physicalButton
      // was set just before.
      if (!FLAG_physicalButton) {
         mpStop();
      }
      se.soundRelease();
      // Stopping here and restarting in onResume keeps time spent away from the screen out of
      // t_count.
      timerEnd();
   }



   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {

      // The back key is consumed, so leaving goes through the finish or retire flow.
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         return true;
      } else {
         return super.onKeyDown(keyCode, event);
      }

   }

   /**
    * Each TextSizeAuto derives a size from the screen and the given number, and answerTextSize is
    * shared by both answer texts and the four choice buttons.
    */
   public void textSizeSet() {
      //　画面サイズに合わせてテキストサイズを決定
      TextSizeAuto answerTextSize = new TextSizeAuto(this, 12);
      TextSizeAuto descriptionTextSize = new TextSizeAuto(this, 9);
      TextSizeAuto finishTextSize = new TextSizeAuto(this, 24);
      TextSizeAuto resultTextSize = new TextSizeAuto(this, 200);
      TextSizeAuto amountTextSize = new TextSizeAuto(this, 20);
      TextSizeAuto retireTextSize = new TextSizeAuto(this, 11);

      //テキストのサイズ設定。
      textView1.setTextSize(answerTextSize.textSize);
      textView2.setTextSize(answerTextSize.textSize);
      textViewAmount.setTextSize(amountTextSize.textSize);
      textViewCount.setTextSize(amountTextSize.textSize);
      textView_life.setTextSize(amountTextSize.textSize);

      textViewResult.setTextSize(resultTextSize.textSize);
      bt0.setTextSize(answerTextSize.textSize);
      bt1.setTextSize(answerTextSize.textSize);
      bt2.setTextSize(answerTextSize.textSize);
      bt3.setTextSize(answerTextSize.textSize);
      bt_finish.setTextSize(finishTextSize.textSize);
      bt_retire.setTextSize(retireTextSize.textSize);
      textView_rankTime.setTextSize(finishTextSize.textSize);
      // The life and timer labels are hidden here, and nothing later in this class makes them
      // visible.
      textView_life.setVisibility(View.INVISIBLE);
      textViewCount.setVisibility(View.INVISIBLE);

   }


   /**
    * Visibility, alpha and enabled state change together for each screen; onClickButton passes 3,
    * which lands in the last branch showing the verdict with the finish and retire buttons.
    */
   public void set_result(int mode) {
      //mode == 0 :シャッフル
      //mode == 1:普通　4問表示
      //それ以外:正解結果

      if (mode == 0) {
         textView1.setVisibility(View.INVISIBLE);
         textView2.setVisibility(View.INVISIBLE);
         textViewResult.setVisibility(View.INVISIBLE);
         textView_rankTime.setVisibility(View.VISIBLE);

         bt_finish.setVisibility(View.VISIBLE);
         bt_retire.setVisibility(View.INVISIBLE);
         bt0.setVisibility(View.INVISIBLE);
         bt1.setVisibility(View.INVISIBLE);
         bt2.setVisibility(View.INVISIBLE);
         bt3.setVisibility(View.INVISIBLE);

         bt_finish.setAlpha(1);
         bt0.setAlpha(0);
         bt1.setAlpha(0);
         bt2.setAlpha(0);
         bt3.setAlpha(0);

         bt_finish.setEnabled(true);
         bt0.setEnabled(false);
         bt1.setEnabled(false);
         bt2.setEnabled(false);
         bt3.setEnabled(false);

      } else if (mode == 1) {
         textView1.setVisibility(View.INVISIBLE);
         textView2.setVisibility(View.INVISIBLE);
         textViewResult.setVisibility(View.INVISIBLE);
         bt_retire.setVisibility(View.INVISIBLE);
         textView_rankTime.setVisibility(View.INVISIBLE);
         bt_finish.setVisibility(View.INVISIBLE);
         bt0.setVisibility(View.VISIBLE);
         bt1.setVisibility(View.VISIBLE);
         bt2.setVisibility(View.VISIBLE);
         bt3.setVisibility(View.VISIBLE);

         bt_finish.setAlpha(0);
         bt0.setAlpha(1);
         bt1.setAlpha(1);
         bt2.setAlpha(1);
         bt3.setAlpha(1);

         bt_finish.setEnabled(false);
         bt0.setEnabled(true);
         bt1.setEnabled(true);
         bt2.setEnabled(true);
         bt3.setEnabled(true);

      } else {
         textView1.setVisibility(View.VISIBLE);
         textView2.setVisibility(View.VISIBLE);
         textViewResult.setVisibility(View.VISIBLE);
         bt_retire.setVisibility(View.VISIBLE);
         textView_rankTime.setVisibility(View.INVISIBLE);

         bt_finish.setVisibility(View.VISIBLE);
         bt0.setVisibility(View.INVISIBLE);
         bt1.setVisibility(View.INVISIBLE);
         bt2.setVisibility(View.INVISIBLE);
         bt3.setVisibility(View.INVISIBLE);

         bt_finish.setAlpha(1);
         bt0.setAlpha(0);
         bt1.setAlpha(0);
         bt2.setAlpha(0);
         bt3.setAlpha(0);

         bt_finish.setEnabled(true);
         bt0.setEnabled(false);
         bt1.setEnabled(false);
         bt2.setEnabled(false);
         bt3.setEnabled(false);
      }

   }


   public void set_amount() {
      // The denominator follows quizlist.size(), which grows with requeued misses: after a miss on
      // 3/10 the next question reads 4/11.
      String a = String.format(Locale.US, "%d/%d", quizCount + 1, quizlist.size());
      textViewAmount.setText(a);
   }


   public void initQuizActivity() {
      // This call still shows the previous quizCount and list; the call at the end shows the fresh
      // count.
      set_amount();

      FLAG_finish = 0;
      quizCount = 0;
      quizlist = new ArrayList<String>();
      quizlist.clear();
      Log.d("MainActivity", "testest" + quizlist.size());  // ログを表示する

      String category_temp ;
      String category_jp_temp;
      // Every CSV entry is tested in file order; that order is lost in the shuffle below.
      for (Object temp2 : csv.objects) {
         category_temp = temp2.toString();
         category_jp_temp = csv.map_category_jp.get(category_temp);

         // aria starts as 山脈, so area 0 and any value outside 1 to 7 select that category.
         String aria = "山脈";
         switch (area) {
            case 0:
               break;
            case 1:
               aria = "湖";
               break;
            case 2:
               aria = "砂漠";
               break;
            case 3:
               aria = "山・海峡";
               break;
            case 4:
               aria = "川";
               break;
            case 5:
               aria = "平原・盆地・高原";
               break;
            case 6:
               aria = "海";
               break;
            case 7:
               aria = "半島";
               break;
         }

         // Areas 3 and 5 span several categories and test them directly, leaving aria unused;
         // every other area needs its category to equal aria exactly.
         if (area == 3) {
            if (category_jp_temp.equals("山") || category_jp_temp.equals("海峡")) {
               quizlist.add((String) temp2);
            }
         } else if (area == 5) {
            if (category_jp_temp.equals("平原") || category_jp_temp.equals("盆地") || category_jp_temp.equals("高原")) {
               quizlist.add((String) temp2);
            }
         } else if (aria.equals(category_jp_temp)) {
            quizlist.add((String) temp2);
         }
      }



      // Shuffled once per round; requeued misses are later inserted into this order.
      Collections.shuffle(quizlist);

      final ImageView imageView = findViewById(R.id.game_image_quiz);
      // Hidden until the round starts, when onResume or the start case of onClickFinishButton
      // makes it visible.
      imageView.setVisibility(View.INVISIBLE);

      set_amount();
   }


   /**
    * Called from anime3's end callback with the released view; all four choice ids go to
    * onClickButton, which tells them apart by id.
    */
   public void buttonSwitch(View v) {

      switch (v.getId()) {
         case R.id.game_button0:
            onClickButton(v);
            break;
         case R.id.game_button1:
            onClickButton(v);
            break;
         case R.id.game_button2:
            onClickButton(v);
            break;
         case R.id.game_button3:
            onClickButton(v);
            break;
         case R.id.game_button_finish:
            onClickFinishButton(v);
            break;
         case R.id.game_button_retire:
            onClickRetire(v);
            break;
      }
   }


   /**
    * Builds the question at quizCount and picks three distractors at random from quizlist. The
    * loop ends only when four different entries of the answer's Japanese category are in quiz4, so
    * the list must hold at least four distinct entries of that category.
    */
   public void quizSet() {

      set_amount();

      String quizTemp = quizlist.get(quizCount);

      imageSetMethod();

      quiz4 = new ArrayList<String>();
      quiz4.add(quizTemp);
      String quizCategory = csv.map_category_jp.get(quizTemp);


      Boolean duplicable;
      String candidate;
      String quizTempCategory;


      // 同じカテゴリから重複なしで選択肢を4つ集める
      do {
         duplicable = false;
         // r is uniform over 0 to size minus one; requeued copies and the answer itself are caught
         // by the scan below.
         int r = (int) (Math.random() * quizlist.size());
         candidate = quizlist.get(r);

         for (Object temp2 : quiz4) {
            String temp = temp2.toString();
            if (candidate.equals(temp)) {
               duplicable = true;
            }
         }

         quizTempCategory = csv.map_category_jp.get(candidate);
         if (!duplicable) {
            // Drawing from quizlist keeps choices inside the area, and this test narrows them
            // further for areas 3 and 5: a 山 question gets only 山 choices, never 海峡.
            if (quizCategory.equals(quizTempCategory)) {
               quiz4.add(candidate);
            }
         }

      } while (quiz4.size() < 4);
      // After shuffling, the quiz4 index is the button index; onClickButton maps bt0 to
      // quiz4.get(0) and so on, so the order must not change before the answer.
      Collections.shuffle(quiz4);

      String s1 = String.format("%s", csv.map_name_jp.get(quiz4.get(0)));
      String s2 = String.format("%s", csv.map_name_jp.get(quiz4.get(1)));
      String s3 = String.format("%s", csv.map_name_jp.get(quiz4.get(2)));
      String s4 = String.format("%s", csv.map_name_jp.get(quiz4.get(3)));

      // The labels set above are overwritten here either way; locales other than Japan get the
      // English names.
      if (locale.equals(Locale.JAPAN)) {
         s1 = String.format("%s", csv.map_name_jp.get(quiz4.get(0)));
         s2 = String.format("%s", csv.map_name_jp.get(quiz4.get(1)));
         s3 = String.format("%s", csv.map_name_jp.get(quiz4.get(2)));
         s4 = String.format("%s", csv.map_name_jp.get(quiz4.get(3)));

      } else {
         s1 = String.format("%s", csv.map_name_en.get(quiz4.get(0)));
         s2 = String.format("%s", csv.map_name_en.get(quiz4.get(1)));
         s3 = String.format("%s", csv.map_name_en.get(quiz4.get(2)));
         s4 = String.format("%s", csv.map_name_en.get(quiz4.get(3)));
      }

      bt0.setText(s1);
      bt1.setText(s2);
      bt2.setText(s3);
      bt3.setText(s4);

      // The choice buttons are shown and enabled only after their text is set.
      set_result(1);
   }

   /**
    * Scores the pressed choice against quizlist at quizCount and shows the verdict screen. It then
    * sets the finish button's text and FLAG_finish and writes the updated counts back into
    * resultMap.
    */
   public void onClickButton(View v) {
      String temp = quizlist.get(quizCount);
      String s1 = String.format("答え：%s", csv.map_name_jp.get(temp));
      String s2 = String.format("%s", csv.map_description.get(temp));


      // Outside the Japan locale the description is blanked, since only the Japanese one is read.
      if (!locale.equals(Locale.JAPAN)) {
         s1 = String.format("Answer：%s", csv.map_name_en.get(temp));
         s2 = String.format(" ");
      }

      textView1.setText(s1);
      textView2.setText(s2);

      String temp2 = " ";
      // Maps the pressed button to its entry through quiz4; temp2 stays " " only for ids
      // buttonSwitch never sends here.
      switch (v.getId()) {
         case R.id.game_button0:
            temp2 = quiz4.get(0);
            break;
         case R.id.game_button1:
            temp2 = quiz4.get(1);
            break;
         case R.id.game_button2:
            temp2 = quiz4.get(2);
            break;
         case R.id.game_button3:
            temp2 = quiz4.get(3);
            break;
      }

      // "出題回数,正解回数" の形式
      String temp_answer = resultMap.get(temp);
      Log.d("MainActivity", "temp " + temp_answer);  // ログを表示する

      // Needs an entry for temp, as dataLoad's seeding provides; with "3,1" stored, this answer
      // yields now_quiz 4 and now_correct 1, or 2 if correct.
      String[] k = temp_answer.split(",");
      int now_quiz = Integer.parseInt(k[0]);
      int now_correct = Integer.parseInt(k[1]);
      now_quiz += 1;

      // The verdict screen is shown first, and the branches below then set the finish button's
      // text and FLAG_finish.
      set_result(3);

      //　正解の場合
      if (temp.equals(temp2)) {
         Log.d("結果", "正解" + quizlist.size());
         se.playCorrect(this);

         now_correct += 1;
         quiz_hanbun -= 1;

         textViewResult.setText("◯");
         textViewResult.setTextColor(Color.GREEN);

         //次に進む？終わる？の判断
         if (quizlist.size() - 1 <= quizCount) {
            Log.d("onClickButton", "終わり");
            if (locale.equals(Locale.JAPAN)) {
               bt_finish.setText("終わり");
            } else {
               bt_finish.setText("Finish");
            }
            mpStop();
            FLAG_finish = 2;

            FLAG_start = 0;
            timerEnd();
            // The label is written once more with the final count because the runnable leaves it
            // one tick behind t_count.
            textViewCount.setText(String.format(Locale.US, "%d sec", t_count));
            DataSaveLoad.saveInt(this, "tmp_clear", 1);
            DataSaveLoad.saveInt(this, "tmp_time", t_count);

         } else {
            Log.d("onClickButton", "まだ終わらんよ");
            // Skip mode advances at once, and quizSet's set_result(1) replaces the verdict screen
            // just shown.
            if (FLAG_skip == 1) {
               quizCount += 1;
               quizSet();

            } else {
               if (locale.equals(Locale.JAPAN)){
                  bt_finish.setText("次へ");
               } else {
                  bt_finish.setText("Next");
               }
               FLAG_finish = 0;
            }
         }
      } else { //不正解の場合
         Log.d("結果", "間違い");
         se.playInCorrect(this);
         set_life();
         textViewResult.setText("×");
         textViewResult.setTextColor(Color.RED);


         // A single miss ends the round with FLAG_finish 1, and tmp_clear is not set on this path.
         if (challenge == 1) { //生き残りモードの時
            mpStop();

            if (locale.equals(Locale.JAPAN)) {
               bt_finish.setText("終わり");
            } else {
               bt_finish.setText("Finish");
            }
            FLAG_finish = 1;
            FLAG_start = 0;
            timerEnd();
         } else {
            // quizlistにいくついけるか判断
            int r = (int) (Math.random() * 3) + 3;
            // もし、最後のほうだった場合
            if (quizCount + r >= quizlist.size()) {
               // Near the end it is appended instead: quizCount 8 of 10 with r 3 gives 11 >= 10,
               // so it becomes the last question.
               quizlist.add(temp);
            } else {
               quizlist.add(quizCount + r, temp);
            }
            if (locale.equals(Locale.JAPAN)) {
               bt_finish.setText("次へ");
            } else {
               bt_finish.setText("Next");
            }
            FLAG_finish = 0;
         }
      }

      // Counts are stored even when the round ends, so every answered question adds one play.
      String temp3 = String.format(Locale.US, "%d,%d", now_quiz, now_correct);
      resultMap.put(temp, temp3);
   }


   /**
    * Acts on FLAG_finish: 0 moves to the next question, 1 and 2 open Result_chiri, and 3 starts
    * the round and its music; only cases 1 and 2 count toward the interstitial.
    */
   public void onClickFinishButton(View v) {
      Intent intent = new Intent(getApplication(), Result_chiri.class);

      switch (FLAG_finish) {
         case 0:
            // 中心の写真が移動 + alpha、次の問題
            quizCount += 1;

            quizSet();
            break;
         case 1:
            // Set before leaving so onPause keeps the music on.
            FLAG_physicalButton = true;
            startActivity(intent);
            break;
         case 2:
            FLAG_physicalButton = true;
            startActivity(intent);
            break;
         case 3:
            final ImageView mapImg = findViewById(R.id.game_image_map);
            final ImageView imageView = findViewById(R.id.game_image_quiz);
            FLAG_start = 1;
            mapImg.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);
            set_result(1);
            quizSet();
            break;
      }

      // Music starts here only when a round begins from the start state.
      if (FLAG_finish == 3) {
         mpStart(bgm2, this);
      }


      // admob 広告表示
      if (FLAG_finish >= 1 && FLAG_finish != 3) {
         admobInterSet();
      }

   }

   /**
    * Ends the round the same way a miss does in challenge mode, setting FLAG_finish 1 so the
    * finish button opens the result screen. Retire is then hidden and disabled.
    */
   public void onClickRetire(View v) { //リタイアボタン押された
      mpStop();

      if (locale.equals(Locale.JAPAN)) {
         bt_finish.setText("終わり");
      } else {
         bt_finish.setText("Finish");
      }
      FLAG_finish = 1;
      FLAG_start = 0;
      timerEnd();

      bt_retire.setVisibility(View.INVISIBLE);
      bt_retire.setAlpha(0);
      bt_retire.setEnabled(false);

   }


   public void set_life() {
   }

   /**
    * Loads saved counts under saveString; when nothing is stored it seeds "0,0" for every CSV
    * entry and saves at once, so onClickButton's split finds two numbers for those keys.
    */
   public void dataLoad() {
      resultMap = DataSaveLoad.loadHash(this, saveString);
      if (resultMap == null) {
         resultMap = new HashMap<String, String>();
         String temp_pre;
         for (Object temp : csv.objects) {
            temp_pre = temp.toString();
            resultMap.put(temp_pre, "0,0");
            Log.d("GameActivity", "dataLoad");
         }
         dataSave();
      }
   }

   /**
    * Resets the count and takes the tick length from g_period; the label reads 0 sec until the
    * first tick.
    */
   public void timerInit() {
      t_count = 0;
      t_period = g_period; // 全端末で少し誤差はあるかもだけど
      handler = new Handler();
      textViewCount.setText(String.format(Locale.US, "%d sec", 0));
   }

   /**
    * post runs the first tick immediately, then the runnable repeats every t_period.
    */
   public void timerStart() {
      handler.post(runnable);
   }

   /**
    * Removes pending ticks only; t_count is kept, so a later timerStart resumes from it.
    */
   public void timerEnd() {
      handler.removeCallbacks(runnable);
   }

   public void dataSave() {
      DataSaveLoad.saveHash(this, saveString, resultMap);
   }


   /**
    * Loads the current entry's drawable by its map_idName name and zooms the map, shadow and quiz
    * image with identical values so they stay aligned; the region in map_area picks the pivot and
    * scale.
    */
   public void imageSetMethod() {
      String temp = quizlist.get(quizCount);
      ImageView mapImg = findViewById(R.id.game_image_map);
      ImageView imageView = findViewById(R.id.game_image_quiz);
      ImageView imageShadow = findViewById(R.id.game_image_shadow);

      String name = csv.map_idName.get(temp);
      int resId = getResources().getIdentifier(name, "drawable", getPackageName());
      imageView.setImageResource(resId);

      String div = csv.map_area.get(temp);
      // Arguments are pivot x and y as fractions of the view, then x and y scale given as equal
      // start and end values. With duration 0 and fill-after the zoom applies at once and holds;
      // asia is 2.2 times wide and 1.3 times tall, pivoting 30 percent across and half way down.
      if (div.equals("asia")) {
         startScaling(mapImg, 0.3f, 0.5f, 2.2f, 1.3f, 2.2f, 1.3f, 0);
         startScaling(imageShadow, 0.3f, 0.5f, 2.2f, 1.3f, 2.2f, 1.3f, 0);
         startAlphaScaling(imageView, 0.3f, 0.5f, 2.2f, 1.3f, 2.2f, 1.3f, 0);
      } else if (div.equals("euro")) {
         startScaling(mapImg, 0.1f, 0.26f, 2.0f, 1.2f, 2.0f, 1.2f, 0);
         startScaling(imageShadow, 0.1f, 0.26f, 2.0f, 1.2f, 2.0f, 1.2f, 0);
         startAlphaScaling(imageView, 0.1f, 0.26f, 2.0f, 1.2f, 2.0f, 1.2f, 0);
      } else if (div.equals("africa")) {
         startScaling(mapImg, 0.1f, 0.26f, 2.0f, 1.2f, 2.0f, 1.2f, 0);
         startScaling(imageShadow, 0.1f, 0.26f, 2.0f, 1.2f, 2.0f, 1.2f, 0);
         startAlphaScaling(imageView, 0.1f, 0.26f, 2.0f, 1.2f, 2.0f, 1.2f, 0);
      } else if (div.equals("america")) {
         startScaling(mapImg, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
         startScaling(imageShadow, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
         startAlphaScaling(imageView, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
      } else if (div.equals("midleAmerica")) {
         startScaling(mapImg, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
         startScaling(imageShadow, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
         startAlphaScaling(imageView, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
      } else if (div.equals("southAmerica")) {
         startScaling(mapImg, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
         startScaling(imageShadow, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
         startAlphaScaling(imageView, 0.99f, 0.5f, 2.0f, 1.1f, 2.0f, 1.1f, 0);
      } else if (div.equals("oceania")) {
         startScaling(mapImg, 0.3f, 0.5f, 2.2f, 1.3f, 2.2f, 1.3f, 0);
         startScaling(imageShadow, 0.3f, 0.5f, 2.2f, 1.3f, 2.2f, 1.3f, 0);
         startAlphaScaling(imageView, 0.3f, 0.5f, 2.2f, 1.3f, 2.2f, 1.3f, 0);
      } else {
         // Regions not listed get no zoom: scale 1 about the center.
         startScaling(mapImg, 0.5f, 0.5f, 1.0f, 1.0f, 1.0f, 1.0f, 0);
         startScaling(imageShadow, 0.5f, 0.5f, 1.0f, 1.0f, 1.0f, 1.0f, 0);
         startAlphaScaling(imageView, 0.5f, 0.5f, 1.0f, 1.0f, 1.0f, 1.0f, 0);
      }
   }

   /**
    * Fades between full and 10 percent opacity over one second each way, reversing forever.
    */
   public void alphaAnime(View view) {
      final AlphaAnimation mAlphaAnim = new AlphaAnimation(1.0f, 0.1f);
      mAlphaAnim.setDuration(1000);
      mAlphaAnim.setRepeatCount(Animation.INFINITE);
      mAlphaAnim.setRepeatMode(AlphaAnimation.REVERSE);
      view.startAnimation(mAlphaAnim);
   }

   /**
    * Builds but does not start a pulse between 1.0 and 0.4 alpha; the accelerate interpolator
    * makes each fade start slowly and speed up.
    */
   public AlphaAnimation alphaAnime2(View view) {
      final AlphaAnimation mAlphaAnim = new AlphaAnimation(1.0f, 0.4f);
      mAlphaAnim.setDuration(1000);
      mAlphaAnim.setRepeatCount(Animation.INFINITE);
      mAlphaAnim.setRepeatMode(AlphaAnimation.REVERSE);
      mAlphaAnim.setInterpolator(new AccelerateInterpolator(2.0f));
      return mAlphaAnim;
   }

   /**
    * ScaleAnimation takes fromX, toX, fromY, toY, so k1 and l1 are the x range and k2 and l2 the y
    * range; i and j are pivots relative to the view's own size.
    */
   private ScaleAnimation startScaling1(View view, float i, float j, float k1, float k2, float l1, float l2, int duration) {
      // ズーム
      ScaleAnimation ani = new ScaleAnimation(k1, l1, k2, l2,
              Animation.RELATIVE_TO_SELF, i,
              Animation.RELATIVE_TO_SELF, j);

      // 設定
      ani.setDuration(duration);
      ani.setRepeatCount(0);// 繰返し無し
      ani.setFillAfter(true);
      return ani;
   }

   private void startScaling(View view, float i, float j, float k1, float k2, float l1, float l2, int duration) {
      // ズーム
      ScaleAnimation ani = startScaling1(view, i, j, k1, k2, l1, l2, duration);
      // スタート
      view.startAnimation(ani);
   }

   /**
    * AnimationSet(false) lets each child keep its own interpolator, so the pulse keeps its
    * acceleration while the zoom holds the scale.
    */
   private void startAlphaScaling(View view, float i, float j, float k1, float k2, float l1, float l2, int duration) {
      // アルファ値アニメーション
      AlphaAnimation ani1 = alphaAnime2(view);

      // ズームアニメーション
      ScaleAnimation ani2 = startScaling1(view, i, j, k1, k2, l1, l2, duration);

      AnimationSet anime = new AnimationSet(false);
      anime.addAnimation(ani1);
      anime.addAnimation(ani2);

      view.startAnimation(anime);
   }

   /**
    * Stops the infinite pulse and the held zoom; imageSetMethod reapplies both.
    */
   public void alphaAnimeSstop(View view) {
      view.clearAnimation();
   }

   //アニメーション適応
   public void onAnimationButtonTapped(View view) {
      //フォーカス取得しTouch(Touch/Move/Leave)
      view.setOnTouchListener(new View.OnTouchListener() {
         // Consumes every event: ACTION_DOWN shrinks the button with a click, and an ACTION_UP
         // inside the bounds plays anime3, whose end runs the action.
         public boolean onTouch(View v, MotionEvent e) {
            //操作開始
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
               Log.d("touch", "e.getAction");

               anime1(view);
               flag_touch = 0;
            }

            // Bounds are strict, so x or y exactly 0 counts as outside; the check runs for every
            // action, including ACTION_DOWN.
            if (0.0f < e.getX() && 0.0f < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
            } else {
               // anime2 and its cancel sound play only on the first event outside; flag_touch 1
               // then makes every later event return early.
               if (flag_touch == 0){
                  anime2(view);
               }
               flag_touch = 1;
            }
            // Once outside, the gesture is dead: moving back in and releasing does not trigger the
            // button, since only a new ACTION_DOWN resets the flag.
            if (flag_touch == 1) {
               return true;
            }


            //操作完了
            if (e.getAction() == MotionEvent.ACTION_UP) {
               Log.d("touch", "up");

               if (0.0f < e.getX() && 0.0f < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
                  Log.d("inSide", "insSide");
                  anime3(view);
               } else {
                  anime2(view);
                  Log.d("outSide", "outSide");
               }

            }

            //操作キャンセル時
            if (e.getAction() == MotionEvent.ACTION_CANCEL) {
               Log.d("touch", "cancel");
            }
            return true;
         }
      });
   }

   /**
    * One flag shared by all six buttons and reset on each ACTION_DOWN; 1 means the current gesture
    * left its button.
    */
   private int flag_touch = 0;

   /**
    * Press feedback: click sound plus the small animation with bounce, held after it ends.
    */
   public void anime1(View view) {
      se.playClick(this);

      Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.small);
      animation1.setFillAfter(true);

      animation1.setAnimationListener(new Animation.AnimationListener() {
         //　アニメーション処理開始直後のコールバック
         public void onAnimationStart(Animation animation) {
            Log.d("anim1", "始まったよ");
         }

         //　アニメーション処理終了直後のコールバック
         public void onAnimationEnd(Animation animation) {
            Log.d("anim1", "終わったよ");
         }

         //　アニメーション処理繰り返しのコールバック　今回は必要ない
         public void onAnimationRepeat(Animation animation) {
         }
      });
      animation1.setInterpolator(new BounceInterpolator());
      view.startAnimation(animation1);

   }

   /**
    * Cancel feedback: cancel sound plus the big animation, held after it ends.
    */
   public void anime2(View view) {

      se.playButtonCancel(this);
      Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.big);
      animation1.setFillAfter(true);
      animation1.setAnimationListener(new Animation.AnimationListener() {
         //　アニメーション処理開始直後のコールバック
         public void onAnimationStart(Animation animation1) {
            Log.d("anim2", "始まったよ");
         }

         //　アニメーション処理終了直後のコールバック
         public void onAnimationEnd(Animation animation1) {
            Log.d("anim2", "終わったよ");
         }

         //　アニメーション処理繰り返しのコールバック　今回は必要ない
         public void onAnimationRepeat(Animation animation1) {
         }
      });
      animation1.setInterpolator(new BounceInterpolator());
      view.startAnimation(animation1);

   }

   /**
    * Release animation; the button's action is deferred to onAnimationEnd, so it runs only after
    * the bounce finishes.
    */
   public void anime3(View view) {

      Animation animation1 = AnimationUtils.loadAnimation(this, R.anim.original);
      animation1.setFillAfter(true);
      animation1.setAnimationListener(new Animation.AnimationListener() {
         //　アニメーション処理開始直後のコールバック
         public void onAnimationStart(Animation animation) {
            Log.d("anim1", "始まったよ");
         }

         //　アニメーション処理終了直後のコールバック
         public void onAnimationEnd(Animation animation) {
            // Dispatches the deferred action through buttonSwitch with the released view.
            buttonSwitch(view);

            Log.d("anim1", "終わったよ");
         }

         //　アニメーション処理繰り返しのコールバック　今回は必要ない
         public void onAnimationRepeat(Animation animation) {
         }
      });
      animation1.setInterpolator(new BounceInterpolator());
      view.startAnimation(animation1);

   }

   /**
    * Chooses the shadow view's image by area, using the same 0 to 7 numbering as initQuizActivity;
    * other values fall to the default.
    */
   public void imageSelectMethod(int k) {
      String temp;
      switch (k) {
         case 0:
            temp = "shitaji_sanmyaku";
            break;
         case 1:
            temp = "shitaji_lake";
            break;
         case 2:
            temp = "shitaji_sabaku";
            break;
         case 3:
            temp = "shitaji_yama";
            break;
         case 4:
            temp = "shitaji_river";
            break;
         case 5:
            temp = "shitaji_heigen";
            break;
         case 6:
            temp = "shitaji_umi";
            break;
         case 7:
            temp = "shitaji_hantou";
            break;
         default:
            temp = "";
      }

      ImageView imageView = (ImageView) findViewById(R.id.game_image_shadow);
      int resId = getResources().getIdentifier(temp, "drawable", getPackageName());
      imageView.setImageResource(resId);
   }


   /**
    * Counts down the shared admobInter: at 0 or below it tries to show the ad and, on success
    * only, resets to admobInterFix. With admobInterFix 3, calls two to four lower it to 2, 1, 0
    * and the fifth shows again; a failed show leaves the value unchanged, so the next round end
    * tries again.
    */
   public void admobInterSet()  {
      //admob　インタースティシャル 表示
      boolean f = false;
      UtilCommon utilCommon = (UtilCommon) this.getApplication();

      if (utilCommon.admobInter <= 0) {
         f = adInterstitial.showInterstitial(this);
         Log.d("GameActivity", "admobInter " + f);
         if (f) {
            utilCommon.admobInter = utilCommon.admobInterFix;
         }
      } else {
         utilCommon.admobInter = utilCommon.admobInter - 1;
      }
   }

}
