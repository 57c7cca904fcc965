/*
 * Shows a review screen for one quiz region. It lists each country of the saved region with its
 * flag and a correct-answer rate taken from stored "asked,correct" pairs, and tapping a row shows
 * that country's name, capital, note, flag and a matching map image. onCreate binds views and
 * parses the CSV once, and onStart reads the saved mode and region and rebuilds the list through
 * list_set each time the screen becomes visible. onResume and onPause create and release the sound
 * effects. The two buttons use a hand-made touch listener whose release animation ends in
 * buttonSwitch.
 */
package com.zaldatec.learnnationalflagquiz;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Extends BaseActivity, from which mpStart, mpStop and bgm1 are used to run the background music.
 */
public class ConfirmActivity extends BaseActivity {

    Locale locale;


    /**
     * Set true when the screen is left with the hardware back key or the back button, so onPause
     * skips mpStop; onResume clears it again.
     */
    boolean FLAG_physicalButton = false;
    //状態ボタンFlag
    ImageView image_map, image_rev, image_quizMap, image_answerFlag;
        //mapのimage
    TextView text_Answer, text_capitan, text_other;
        //回答

    SeController se;

    UtilCommon common = (UtilCommon) this.getApplication();
    /**
     * Holds the parsed data.csv; filled once in onCreate, then read by list_set, the row click
     * handler and imageSetMethod.
     */
    CsvReader csv = new CsvReader();
    //CSV読み込みようクラス


    List<String> quizlist = new ArrayList<String>();//Listにする（クイズに出てきたもののみ　）
    /**
     * Maps a country key to an "asked,correct" string, loaded per mode in list_set; it is null
     * when nothing is saved under saveString.
     */
    Map<String,String> resultMap = new HashMap<String, String>();
    /**
     * Region index 0 to 8, read in onStart; any other value leaves the euro1 names in list_set and
     * buttonSwitch.
     */
    int area;       //どの地域か
    String saveString; //SharedPreferenceの保存するためのキー
    int mode;

    /**
     * Number-overlay toggle: 0 while the region's number drawable is on image_map, 1 after
     * buttonSwitch has swapped it for "nashi".
     */
    int number = 0;

    /**
     * Becomes 1 once the current touch leaves the button, so later moves and the release are
     * ignored until the next ACTION_DOWN resets it to 0.
     */
    private int flag_touch = 0;

    /**
     * Binds views, sizes text, starts the pulsing quiz map and parses the CSV. The list itself is
     * built later in onStart, which runs after this.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm);

        //inflate
        Button button_back = (Button) findViewById(R.id.button_back);
        Button button_number = (Button) findViewById(R.id.button_number);
        // Both buttons act only through this touch listener, which consumes every event.
        onAnimationButtonTapped(button_back);
        onAnimationButtonTapped(button_number);



        text_Answer = (TextView) findViewById(R.id.text_answer);
        text_capitan = (TextView) findViewById(R.id.text_captain);
        text_other = (TextView) findViewById(R.id.text_other);

        image_answerFlag = (ImageView) findViewById(R.id.image_answerFlag);
        image_quizMap = (ImageView)findViewById(R.id.image_quiz);

        image_map = (ImageView) findViewById(R.id.image_map);
        image_rev = (ImageView) findViewById(R.id.image_rev);


        // textセット
        text_Answer.setText(" ");
        // The detail texts stay blank until a row is tapped.
        text_capitan.setText(" ");
        text_other.setText(" ");

        //自動サイズ
        TextSizeAuto textSize = new TextSizeAuto(this, 12f);
        TextSizeAuto buttonSize = new TextSizeAuto(this, 14f);

        text_Answer.setTextSize(textSize.textSize);
        text_capitan.setTextSize(textSize.textSize);
        text_other.setTextSize(textSize.textSize);

        button_back.setTextSize(buttonSize.textSize);
        button_number.setTextSize(buttonSize.textSize);


        // image_quizMap pulses for as long as the screen lives, and imageSetMethod changes its
        // picture per tapped row.
        alphaAnime(image_quizMap);

        //CSV読み込み
        csv.reader(getApplicationContext());


        //transparent
        image_answerFlag.setBackgroundResource(R.drawable.non);


        // All four map and flag images are drawn with software layers instead of hardware ones.
        image_map.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        image_rev.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        image_quizMap.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
        image_answerFlag.setLayerType(View.LAYER_TYPE_SOFTWARE,null);


        locale = Locale.getDefault();
        // Locale.JAPAN is ja_JP, so only that exact locale gets the Japanese label; other locales
        // keep the layout's text.
        if (locale.equals(Locale.JAPAN)) {
            button_number.setText("数字");
        }
        number = 0;

    } //onCreate


    /**
     * Runs on each return to the screen, so the rows and rates always come from the latest saved
     * mode and results.
     */
    @Override
    public void onStart(){
        super.onStart();
        Log.d("MainActivity", "onStart");

        locale = Locale.getDefault();

        // loadInt gives 0 for a missing key, so a fresh install shows mode 0 and, in turn, area 0.
        mode = DataSaveLoad.loadInt(this, "mode"); // 参照して地図を選択



        //地図決定
        area = DataSaveLoad.loadInt(this,String.format("mode%s",mode));
        // Example: mode 2 reads the area from key "mode2" and results from "result_2"; Locale.US
        // keeps the digits ASCII.
        saveString = String.format(Locale.US,"result_%d",mode);
        //正解率get用キー


        list_set();


    }


    ////////////////////////////////////////////////////////////
    ///////////////////onresume////////////////
    ///////////////////////////////////////////////////////////
    @Override
    public void onResume(){
        // A new SeController is made on every resume because onPause releases the previous one;
        // anime1 and anime2 need it to play their sounds.
        super.onResume();
        FLAG_physicalButton = false;
        Log.d("MainActivity", "onResume");
        //SoundPoolの変数seに音声リソースを設定
        se = new SeController(this);
        //bgmの再生
        mpStart(bgm1, this);

    } //onResume

    ////////////////////////////////////////////////////////////
    ///////////////////////onpause/////////////////////////////
    /////////////////////////////////////////////////////////////
    @Override
    protected void onPause() {
        super.onPause();
        //音声リソースの終了
        se.soundRelease();
        // The music keeps playing only when the pause came from a back key or the back button.
        if(!FLAG_physicalButton) {
            mpStop();
        }
    } //onPause


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //キーダウン処理
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the music flag is set here; the key still goes on to the default handling.
            FLAG_physicalButton = true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Rebuilds the rows and the region map for the current area. Each CSV entry whose area column
     * equals the region title becomes a numbered row, and its key goes into quizlist at the same
     * index. After the loop, the region's base map, number overlay and extra layer are set by
     * drawable name, and a click listener is installed that shows the tapped country's details.
     */
    public void list_set() {

        // This may be null; listAddMethod then shows "---" for every row.
        resultMap = DataSaveLoad.loadHash(this,saveString);


        ArrayList<ListData> list = new ArrayList<>();
            //listviewの情報保持のため
        ListAdapter adapter = new ListAdapter(this);
            //listviewのadapter
        quizlist.clear();
        // Row counter: the first matching country is No1, the next No2, and so on.
        int title = 0;
        String str_mapname = "euro1map";
        String str_mapPointer_name = "euro1number";
        // Only areas 6 and 8 replace this; any other area gives image_rev the "non" drawable.
        String str_rev = "non";

        String str_title;


        // Entries are visited in CSV line order, so the rows keep the file's order.
        for (Object s : csv.objects) {
            String str = s.toString();

            String str_Area = csv.map_area.get(str);

            // 選択中の地域名
            str_title = "euro1";
            // The switch sits inside the loop but gives the same names on every pass for a given
            // area.
            switch (area) {
                case 0:
                    str_mapname = "euro1map";
                    str_mapPointer_name = "euro1number";
                    break;

                case 1:
                    str_title = "euro2";
                    str_mapname = "euro2map";
                    str_mapPointer_name = "euro2number";
                    break;

                case 2:
                    str_title = "africa1";
                    str_mapname = "africa1map_ver2";
                    str_mapPointer_name = "africa1number";
                    break;

                case 3:
                    str_title = "africa2";
                    str_mapname = "africa2map_ver2";
                    str_mapPointer_name = "africa2number";
                    break;

                case 4:
                    str_title = "agia1";
                    str_mapname = "agia1map";
                    str_mapPointer_name = "agia1number";
                    break;

                case 5:
                    str_title = "agia2";
                    str_mapname = "agia2map";
                    str_mapPointer_name = "agia2number";
                    break;

                case 6:
                    str_title = "america1";
                    str_mapname = "america1map";
                    str_mapPointer_name = "america1number";
                    str_rev = "america1map_rev";
                    break;

                case 7:
                    str_title = "america2";
                    str_mapname = "america2map";
                    str_mapPointer_name = "america2number";
                    break;
                case 8:
                    str_title = "oceania";
                    str_mapname = "oceaniamap";
                    str_mapPointer_name = "oceanianumber";
                    str_rev = "oceaniamap_rev";
                    break;
                default:
                    break;
            }
            //確認
            if (str_title.equals("全部")) {
                listAddMethod(str,adapter,list,title);
            }else if (str_title.equals(str_Area)){
                // Example: with area 1 the title is "euro2", so only entries whose area column is
                // "euro2" are listed, numbered in the order they are met.
                title++;
                listAddMethod(str,adapter,list,title);
            }


        }

        // getIdentifier returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(str_mapname, "drawable", getPackageName());
        int resId_r = getResources().getIdentifier(str_mapPointer_name, "drawable", getPackageName());
        int resId_rev = getResources().getIdentifier(str_rev, "drawable", getPackageName());
        image_map.setBackgroundResource(resId);
        image_map.setImageResource(resId_r);
        // Matches the toggle to the number image just set, so the next tap on the number button
        // hides it.
        number = 0;
        image_rev.setBackgroundResource(resId_rev);


        //ListViewを取得する
        final ListView listView = (ListView) findViewById(R.id.listView);
        // ListViewにAdapterを設定する
        adapter.setFoodList(list);
        listView.setAdapter(adapter);

        int bgColor = Color.LTGRAY;
        // A tapped row is highlighted light grey.
        listView.setSelector(new ColorDrawable(bgColor));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions match quizlist indices because listAddMethod adds to both lists
                // together.
                String key = quizlist.get(position);

                imageSetMethod(key);

                // String.format turns a missing value into the text "null" rather than throwing.
                String countryName = String.format("%s",csv.map_countoryName_jp.get(key));
                String capitalName = String.format("%s",csv.map_capitalName_jp.get(key));
                String other = String.format("%s",csv.map_other.get(key));


                // Outside ja_JP the English country and capital names are shown and the note
                // column is left out.
                if (!locale.equals(Locale.JAPAN)) {
                    countryName = String.format("%s",csv.map_countryName_en.get(key));
                    capitalName = String.format("%s",csv.map_capitalName_en.get(key));
                    other = " ";
                }

                text_Answer.setText(countryName);
                text_capitan.setText(capitalName);
                text_other.setText(other);

            }


        });

    }

    //画像調整
    public void imageSetMethod(String key) {


        // Shows the country's flag, and on image_quizMap the drawable named "r_" plus the image
        // name; an image name "abc" gives "r_abc".
        String str_mapname = csv.map_imageName.get(key);

        int resId = getResources().getIdentifier(str_mapname, "drawable", getPackageName());
        image_answerFlag.setImageResource(resId);

        String reverseMap = String.format("r_%s",str_mapname);
        resId = getResources().getIdentifier(reverseMap, "drawable", getPackageName());
        image_quizMap.setBackgroundResource(resId);

    }

   // リストに項目を追加
    public void listAddMethod(String key,ListAdapter adapter,ArrayList<ListData> list,int title) {
        // Appends one row for key: a label "No<title>:  <country>" in Japanese or English, the
        // flag drawable and a rate text. The key is then added to quizlist at the same index as
        // the row.
        String ans;
        ans = String.format("No%d:  %s", title, csv.map_countoryName_jp.get(key));
        if (!locale.equals(Locale.JAPAN)) {
            ans = String.format("No%d:  %s", title, csv.map_countryName_en.get(key));
        }
        ListData listData = new ListData();
        listData.setName(" " + ans);


        String resName = csv.map_imageName.get(key);


            //旗リソース取得
        int resID = getResources().getIdentifier(resName, "drawable", getPackageName());
        listData.setId(resID);

        //正解率表示


        if (resultMap != null) {
            //データがあればのみ
            if (resultMap.get(key) == null) {
                //データのないもの
                String withSave = "0,0";
                // An unasked country gets "0,0" in the in-memory map only; nothing is saved here.
                resultMap.put(key, withSave);
            }


            String dataStr = resultMap.get(key);
            String[] str = dataStr.split(",");
            float askedFloat = Float.parseFloat(str[0]);
            float correctFloat = Float.parseFloat(str[1]);

            // Example: "5,3" gives 3/5*100 = 60 and the text "60%"; "3,2" gives 66.67, which %.0f
            // rounds to "67%".
            float rateFloat = (correctFloat / askedFloat) * 100;
            String numberStr = String.format(Locale.US, "%1$.0f", rateFloat);
            // When asked is "0" the division gives NaN (0/0) or Infinity, so "---" is shown
            // instead of the rate.
            if (str[0].equals("0")) {
                listData.setPrice("---");
            } else {
                listData.setPrice(numberStr + "%");
            }
        } else {
            listData.setPrice("---");
        }


        list.add(listData);
        // The adapter is notified after each added row.
        adapter.notifyDataSetChanged();
        quizlist.add(key);
    }




    //onButton
    public void onAnimationButtonTapped(View button) {
        // Builds the press effect by hand. ACTION_DOWN shrinks the button with a click sound, and
        // leaving its bounds restores it once with a cancel sound and ignores the rest of that
        // touch. ACTION_UP inside plays anime3, whose end calls buttonSwitch. Returning true
        // consumes every event.
        button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {

                //flagが立っているか
                //イベントのcode 取得してHIT判定
                if (e.getAction() == MotionEvent.ACTION_DOWN) {
                    Log.d("touch", "e.getAction");
                    anime1(button);
                    flag_touch = 0;
                }
                // Bounds are exclusive: a point exactly on an edge, such as x = 0 or x = width,
                // counts as outside.
                if (!(0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY())) {
                    if (flag_touch == 0) {
                        anime2(button);
                    }
                    flag_touch = 1;
                }
                // Once a touch has left, it never fires the button, even if it moves back inside.
                if (flag_touch == 1) {
                    return true;
                }
                if (e.getAction() == MotionEvent.ACTION_UP) {
                    Log.d("touch","up");
                    if (0 < e.getX() && 0 < e.getY() && v.getWidth() > e.getX() && v.getHeight() > e.getY()) {
                        Log.d("inSide","insSide");
                        anime3(button);
                    } else {
                        anime2(button);
                        Log.d("outSide","outSide");
                    }


                }

                if (e.getAction() == MotionEvent.ACTION_CANCEL) {
                    Log.d("touch","cancel");
                }
                return true;
            }

        });
    }

    //ButtonのAnimation
    //onButton
    public void anime1(View button) {
        // Press feedback: plays the click sound and scales with R.anim.small; setFillAfter keeps
        // the final size until another animation starts.
        se.playClick(this);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.small);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim1", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 何もしない
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }

        });
        anim.setInterpolator(new BounceInterpolator());
        button.startAnimation(anim);
    }
    /**
     * Cancel feedback: plays the cancel sound and scales with R.anim.big, keeping the final state.
     */
    public void anime2(View button) {
        se.playButtonCancel(this);

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.big);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                Log.d("anim2", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 何もしない
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim2", "始まったよ");
            }

        });
        anim.setInterpolator(new BounceInterpolator());
        button.startAnimation(anim);
    }
    /**
     * Release animation; the button's action runs only in onAnimationEnd, so buttonSwitch waits
     * until this finishes.
     */
    public void anime3(View button) {

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.original);
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                buttonSwitch(button);
                Log.d("anim1", "終わったよ");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // 何もしない
            }

            @Override
            public void onAnimationStart(Animation animation) {
                Log.d("anim1", "始まったよ");
            }

        });
        anim.setInterpolator(new BounceInterpolator());
        button.startAnimation(anim);
    }

    /**
     * Alpha goes from 1 to 0.1 in 1000 ms and then back, forever, so one full pulse takes 2
     * seconds.
     */
    public void alphaAnime(View imageView) {
        AlphaAnimation alphaAnim = new AlphaAnimation(1f, 0.1f);
        alphaAnim.setDuration(1000);
        alphaAnim.setRepeatCount(Animation.INFINITE);
        alphaAnim.setRepeatMode(Animation.REVERSE);
        imageView.startAnimation(alphaAnim);
    }

    //ボタンが押された時の処理
    public void buttonSwitch(View view){
        // Acts on the released button by its id: back closes the screen, and the number button
        // swaps image_map's overlay between "nashi" and the region's number drawable, with number
        // recording which one is showing.
        int id = view.getId();
        boolean FLAG_transition = false;

        switch (id) {
            case R.id.button_back:
                FLAG_transition = true;
                break;

            case R.id.button_number:
                String number_string;
                // Going from 0 (numbers showing) to 1 hides them by showing "nashi".
                if (this.number == 0) {
                    this.number = 1;
                    number_string = "nashi";
                } else {
                    // Restores the region's overlay; these names mirror list_set, so a new region
                    // needs adding in both places.
                    switch (area) {
                        case 0:
                            number_string = "euro1number";
                            break;

                        case 1:
                            number_string = "euro2number";
                            break;

                        case 2:
                            number_string = "africa1number";
                            break;

                        case 3:
                            number_string = "africa2number";
                            break;

                        case 4:
                            number_string = "agia1number";
                            break;

                        case 5:
                            number_string = "agia2number";
                            break;

                        case 6:
                            number_string = "america1number";
                            break;

                        case 7:
                            number_string = "america2number";
                            break;
                        case 8:
                            number_string = "oceanianumber";
                            break;
                        default:
                            number_string = "euro1number";
                            break;
                    }


                    this.number = 0;
                }
                int resource_Id = getResources().getIdentifier(number_string, "drawable", getPackageName());
                image_map.setImageResource(resource_Id);
                break;
        }

        if (FLAG_transition) {
            // Marks the exit as a back action so onPause leaves the music running.
            FLAG_physicalButton = true;
            finish();
        }
    }


}
