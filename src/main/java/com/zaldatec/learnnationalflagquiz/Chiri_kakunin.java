/*
 * Shows a numbered list of geography entries from the CSV reader, filtered by the area saved for
 * the current mode, with each row's success rate taken from saved results. Tapping a row shows its
 * name and description and zooms the stacked map layers toward the entry's region, while the quiz
 * image also blinks. The back and reset buttons use a custom touch listener that plays sounds and
 * animations and only acts once the release animation ends. quizlist holds keys in the same order
 * as the adapter rows, which is how a tapped position finds its key. FLAG_physicalButton decides
 * in onPause whether the background music keeps playing.
 */
package com.zaldatec.learnnationalflagquiz;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Chiri_kakunin extends BaseActivity{

	int mode;
	/**
	 * Selects both the category filter in onStart and the overlay images in imageSelectMethod; 0
	 * and any value outside 1–7 fall to the last filter branch.
	 */
	int area;

	/**
	 * Set when leaving through the back key or the back button so onPause skips mpStop; onResume
	 * clears it again.
	 */
	boolean FLAG_physicalButton = false;

	/**
	 * 0 while the finger has stayed inside the button since ACTION_DOWN, 1 once it has left, after
	 * which the rest of that gesture is ignored.
	 */
	private int flag_touch = 0;

	String saveString;
	/**
	 * Holds the last tapped key; onResume resets it to "0".
	 */
	String setString;

	Locale locale;
	SeController soundEffectController;

	Button bt1;
	Button bt_reset;

	/**
	 * Parsed in onCreate; its maps are all keyed by the same entry key that quizlist stores.
	 */
	CsvReader_chiri csv = new CsvReader_chiri();
	/**
	 * Parallel to the adapter rows: index i holds the key of row i, so listAddMethod must append a
	 * row and its key together.
	 */
	List<String>quizlist = new ArrayList<String>();
	/**
	 * Maps an entry key to a comma-separated pair; listAddMethod shows the second value divided by
	 * the first as a percentage.
	 */
	Map<String,String> resultMap = new HashMap<String,String>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chiri_kakunin);

		//ボタン指定
		bt1 = (Button) findViewById(R.id.button1);//戻る
		bt_reset = (Button) findViewById(R.id.button2);//リセット

		//アニメーション指定
		onAnimationButtonTapped(bt1);
		// The listeners call soundEffectController, which only exists after onResume has run.
		onAnimationButtonTapped(bt_reset);

		//外部読み込み
		csv.reader(getApplicationContext());
		// Needs bt_reset, so it comes after the button lookups.
		textSizeSet();

		ImageView iv1 = (ImageView) findViewById(R.id.image_map);
		iv1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("MainActivity", "onStart");

		String area_setting = "";
		int number = 0;

		//言語設定
		locale = Locale.getDefault();

		//保存されたモード・エリアを読み込む
		String prefkey1 = String.format("chiri_area%s", DataSaveLoad.loadInt(Chiri_kakunin.this, "chiri_mode"));
		mode = DataSaveLoad.loadInt(Chiri_kakunin.this,"chiri_mode");

		area = DataSaveLoad.loadInt(Chiri_kakunin.this,prefkey1);
		saveString = "chiri_result_position";
		// May return null, which listAddMethod shows as "---" for every row.
		resultMap = DataSaveLoad.loadHash(Chiri_kakunin.this, saveString);

		//モード別のデータセット
		ImageView iv1 = (ImageView)findViewById(R.id.image_map);

		iv1.setVisibility(View.VISIBLE);
		iv1.setImageResource(getResources().getIdentifier("map3", "drawable", getPackageName()));

		//リスト表示関係
		final ArrayList<ListData_chiri> tempRealList = new ArrayList<ListData_chiri>();
		ListAdapter_chiri faseAdapter = new ListAdapter_chiri(this);
		// onStart runs again after returning to the activity, so the old keys are dropped to keep
		// positions aligned with the freshly built rows.
		quizlist.clear();

		// number counts only the entries that pass the filter, so the visible numbering runs 1, 2,
		// 3… over matches rather than over the whole CSV.
		for(Object key : csv.objects){

			String category = csv.map_category_jp.get(key.toString());
			// Turns the area code into the category label to match; any other value, including 0,
			// uses the final label.
			if(area == 1){//湖
				area_setting = "湖";
			}else if(area == 2) {//砂漠
				area_setting = "砂漠";
			}else if(area == 3) {//山・海峡
				area_setting = "山・海峡";
			}else if(area == 4) {//川
				area_setting = "川";
			}else if(area == 5) {//平原
				area_setting = "平原・盆地・高原";
			}else if(area == 6) {//海
				area_setting = "海";
			}else if(area == 7) {//半島
				area_setting = "半島";
			}else {//山脈
				area_setting = "山脈";
			}



			if(area_setting.equals("全部")){
				listAddMethod((String) key,faseAdapter, tempRealList, number);
			}else if(area == 3){//山・海峡
				if((category.equals("山"))||(category.equals("海峡"))){
					number++;
					listAddMethod((String) key, faseAdapter, tempRealList,number);
				}
			}else if(area == 5){//平原・盆地・高原
				if((category.equals("平原"))||(category.equals("盆地"))||(category.equals("高原"))){
					number++;
					listAddMethod((String) key, faseAdapter, tempRealList,number);
				}
			}else if(area_setting.equals(category)){//その他
				number++;
				listAddMethod((String) key, faseAdapter, tempRealList,number);
			}

		}

		final ListView lv1 = (ListView) findViewById(R.id.listView);
		faseAdapter.setFoodList(tempRealList);
		lv1.setAdapter(faseAdapter);

		lv1.setSelector(new ColorDrawable(Color.LTGRAY));
		lv1.setOnItemClickListener(new OnItemClickListener() {
			//クリック処理
			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				// position indexes quizlist, which was filled in the same order as the adapter
				// rows.
				final String key = quizlist.get(position);
				setString = quizlist.get(position);

				imageSetMethod(key);

				TextView tv1 = (TextView)findViewById(R.id.textView_answer);
				TextView tv2 = (TextView)findViewById(R.id.textView_kentyou);
				String ans = String.format("%s", csv.map_name_jp.get(key));
				String kt = String.format("%s", csv.map_description.get(key));

				// Locale.equals also compares the country, so a Japanese locale without the JP
				// region also takes the English name with a blank description.
				if(!locale.equals(Locale.JAPAN)){//言語により変動
					ans = String.format("%s", csv.map_name_en.get(key));
					kt =  String.format(" ");
				}
				tv1.setText(ans);
				tv2.setText(kt);


				Log.d("KakuninActivity", "aaa ");

			}
		});

		// Shows the shadow and number overlays for the area and blanks the answer fields until a
		// row is tapped.
		imageSelectMethod(area);
		textSet();

		TextView tt1 = (TextView)findViewById(R.id.textView_answer_top);
		TextView tt2 = (TextView)findViewById(R.id.textView_kentyou_top);

		// In the Japanese branch the reset button keeps the text from its layout.
		if(locale.equals(Locale.JAPAN)){//言語により変動
			bt1.setText("戻る");
			tt1.setText("答え：");
			tt2.setText("概要：");

		}else{
			bt1.setText("Back");
			bt_reset.setText("Reset");

			tt1.setText("Answer：");
			tt2.setText(" ");

		}
	}

	public void onResume(){
		super.onResume();

		FLAG_physicalButton = false;
		// Resets the last tapped key to "0" each time the activity becomes visible again.
		setString = "0";
		Log.d("MainActivity", "onResume");

		// A new controller is made on each resume and released in onPause, so the two always come
		// in pairs.
		soundEffectController = new SeController(Chiri_kakunin.this);

		mpStart(bgm1,Chiri_kakunin.this);
	}

	protected  void onPause(){
		super.onPause();

		soundEffectController.soundRelease();
		// Music stops only when the activity is left some other way than the back key or back
		// button.
		if(!FLAG_physicalButton){
			mpStop();
		}
	}

	public void listAddMethod(String key,ListAdapter_chiri faseAdapter,ArrayList<ListData_chiri>tempRealList, int num){

		ListData_chiri listData = new ListData_chiri();

		String name_st = String.format(Locale.US, " %d.%s",
				num, csv.map_name_jp.get(key));


		// Locale.US keeps the digits ASCII; num 3 gives " 3." followed by the name in the display
		// language.
		if(locale.equals(Locale.JAPAN)){//言語により変動
			name_st = String.format(Locale.US, " %d.%s",
					num, csv.map_name_jp.get(key));
		}else{
			name_st = String.format(Locale.US, " %d.%s",
					num, csv.map_name_en.get(key));
		}
		listData.setName(name_st);

		//以下正解率
		String score;
		if(resultMap != null) {
			// For a stored "4,3", a is 4 and b is 3, so the row shows 3/4×100 = "75%", with
			// "%1$.0f" rounding to whole numbers.
			String[] split = resultMap.get(key).split(",");
			float a = Float.parseFloat(split[0]);
			float b = Float.parseFloat(split[1]);

			score = String.format(Locale.US,"%1$.0f", (b / a) * 100);

			// With a first value of "0" the computed score is not a number, so the row shows "---"
			// instead.
			if(split[0].equals("0")){
				listData.setPrice("---");
			}else{
				listData.setPrice(score + "%");
			}
		}else{
			listData.setPrice("---");
		}

		tempRealList.add(listData);
		faseAdapter.notifyDataSetChanged();

		// Added after the row so index i in quizlist matches row i in the adapter.
		quizlist.add(key);
	}

	public void textSizeSet(){


		final float TEXT_SIZE3 = 11;


		// Every label and button below gets the same size from TextSizeAuto, built from the base
		// value 11.
		TextSizeAuto size11 = new TextSizeAuto(this, TEXT_SIZE3);

		TextView tv1 = (TextView)findViewById(R.id.textView_answer_top);
		TextView tv2 = (TextView)findViewById(R.id.textView_answer);
		TextView tv3 = (TextView)findViewById(R.id.textView_kentyou_top);
		TextView tv4 = (TextView)findViewById(R.id.textView_kentyou);
		// Same view as bt1.
		Button bt = (Button)findViewById(R.id.button1);//Set button size


		tv1.setTextSize(size11.textSize);
		tv2.setTextSize(size11.textSize);
		tv3.setTextSize(size11.textSize);
		tv4.setTextSize(size11.textSize);
		bt.setTextSize(size11.textSize);
		bt_reset.setTextSize(size11.textSize);

	}

	public void textSet(){

		TextView tv2 = (TextView)findViewById(R.id.textView_answer);
		TextView tv4 = (TextView)findViewById(R.id.textView_kentyou);


		tv2.setText(" ");
		tv4.setText(" ");


	}

	/**
	 * Fades the view from full to 10% opacity over one second and back again, repeating forever.
	 */
	public void alphaAnime(View v){
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.1f);
		anim.setDuration(1000);
		anim.setRepeatCount(AlphaAnimation.INFINITE);
		anim.setRepeatMode(AlphaAnimation.REVERSE);
		v.startAnimation(anim);

	}

	/**
	 * Builds drawable names for the shadow and number overlays; 0 gives the mountain-range pair,
	 * and values outside 0–7 give empty names.
	 */
	public void imageSelectMethod(int select){
		String select_black = " ";
		String select_area = " ";
		if(select == 0){
			select_black = "shitaji_sanmyaku";
			select_area = "number_sanmyaku";
		}else if(select == 1){
			select_black = "shitaji_lake";
			select_area = "number_lake";
		}else if(select == 2){
			select_black = "shitaji_sabaku";
			select_area = "number_sabaku";
		}else if(select == 3){
			select_black = "shitaji_yama";
			select_area = "number_yama";
		}else if(select == 4){
			select_black = "shitaji_river";
			select_area = "number_river";
		}else if(select == 5){
			select_black = "shitaji_heigen";
			select_area = "number_heigen";
		}else if(select == 6){
			select_black = "shitaji_umi";
			select_area = "number_umi";
		}else if(select == 7){
			select_black = "shitaji_hantou";
			select_area = "number_hantou";
		}else {
			select_black = "";
			select_area = "";
		}

		ImageView iv3 = (ImageView) findViewById(R.id.image_shadow);
		ImageView iv6 = (ImageView)findViewById(R.id.image_number);

		iv3.setImageResource(getResources().getIdentifier(select_black, "drawable", getPackageName()));
		iv6.setImageResource(getResources().getIdentifier(select_area, "drawable", getPackageName()));
	}

	public void imageSetMethod(String key){
		ImageView iv1 = (ImageView) findViewById(R.id.image_map);
		ImageView iv2 = (ImageView) findViewById(R.id.image_shadow);
		ImageView iv5 = (ImageView) findViewById(R.id.image_number);
		ImageView iv4 = (ImageView) findViewById(R.id.image_quiz);

		// The key "0" leaves the quiz image unchanged and only rescales.
		if(key.equals("0")){
		}else{
			String idStr = csv.map_idName.get(key);
			iv4.setImageResource(getResources().getIdentifier(idStr, "drawable", getPackageName()));
		}

		// The three base layers and the quiz image get the same pivot and scale so they stay
		// aligned; "asia" scales width to 2.2 and height to 1.5 about the point 30% across and
		// halfway down.
		String area = csv.map_area.get(key);
		if(area.equals("asia")){
			startScaling(iv1, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
			startScaling(iv2, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
			startScaling(iv5, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
			startAlphaScaling(iv4, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
		}else if(area.equals("euro")){
			startScaling(iv1, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
			startScaling(iv2, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
			startScaling(iv5, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
			startAlphaScaling(iv4, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
		}else if(area.equals("africa")){
			startScaling(iv1, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
			startScaling(iv2, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
			startScaling(iv5, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
			startAlphaScaling(iv4, 0.1f, 0.26f, 2f, 1.4f, 2f, 1.4f, 0);
		}else if(area.equals("america")){
			startScaling(iv1, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startScaling(iv2, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startScaling(iv5, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startAlphaScaling(iv4, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
		}else if(area.equals("midleAmerica")){
			startScaling(iv1, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startScaling(iv2, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startScaling(iv5, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startAlphaScaling(iv4, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
		}else if(area.equals("southAmerica")){
			startScaling(iv1, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startScaling(iv2, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startScaling(iv5, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
			startAlphaScaling(iv4, 0.99f, 0.5f, 2f, 1.3f, 2f, 1.3f, 0);
		}else if(area.equals("oceania")){
			startScaling(iv1, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
			startScaling(iv2, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
			startScaling(iv5, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
			startAlphaScaling(iv4, 0.3f, 0.5f, 2.2f, 1.5f, 2.2f, 1.5f, 0);
		}else{
			// Unknown regions reset every layer to scale 1 about the centre.
			startScaling(iv1, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 0);
			startScaling(iv2, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 0);
			startScaling(iv5, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 0);
			startAlphaScaling(iv4, 0.5f, 0.5f, 1f, 1f, 1f, 1f, 0);
		}

	}

	/**
	 * Returns an endless blink from full to 40% opacity with an accelerating curve; the view
	 * argument is not used.
	 */
	public AlphaAnimation alphaAnime2(View v){
		AlphaAnimation anim = new AlphaAnimation(1.0f, 0.4f);
		anim.setDuration(1000);
		anim.setRepeatCount(AlphaAnimation.INFINITE);
		anim.setRepeatMode(AlphaAnimation.REVERSE);
		anim.setInterpolator(new AccelerateInterpolator(2.0f));
		return anim;

	}

	/**
	 * 拡大縮小アニメーション生成
	 */
	private ScaleAnimation startScaling1(View image
			, float pivot_x
			, float pivot_y
			, float from_scale_x
			, float from_scale_y
			, float to_scale_x
			, float to_scale_y
			, int duration) {
		// ScaleAnimation takes fromX, toX, fromY, toY, so the caller's x/y pairs are reordered
		// here.
		ScaleAnimation animation = new ScaleAnimation(
				from_scale_x // x軸の開始位置
				, to_scale_x // x軸の終了位置
				, from_scale_y // y軸の開始位置
				, to_scale_y // y軸の終了位置
				, ScaleAnimation.RELATIVE_TO_SELF // 基準点のX座標の型
				, pivot_x // 基準点のX軸
				, ScaleAnimation.RELATIVE_TO_SELF // 基準点のY座標の型
				, pivot_y// 基準点のY軸
		);
		animation.setDuration(duration); // アニメーション時間
		animation.setRepeatCount(0); // アニメーションの回数
		// Callers pass a duration of 0, so without fillAfter the view would snap straight back to
		// scale 1; with it the zoom jumps in and stays.
		animation.setFillAfter(true); // 状態保持

		return animation;
	}

	/**
	 * 拡大縮小アニメーション実行用
	 * @param image
	 * @param ox : pivotのx
	 * @param oy : pivotのy
	 * @param sx : 開始のx
	 * @param sy : 開始のy
	 * @param ex : 終了のx
	 * @param ey : 終了のy
	 * @param speed : スピード
	 */
	private void startScaling(View image, float ox, float oy, float sx, float sy, float ex, float ey, int speed)
	{
		image.startAnimation(startScaling1(image, ox, oy, sx, sy, ex, ey, speed));
	}

	private void startAlphaScaling(View image, float ox, float oy, float sx, float sy, float ex, float ey, int speed)
	{
		AlphaAnimation anim1 = alphaAnime2(image);
		ScaleAnimation anim2 = startScaling1(image, ox, oy, sx, sy, ex, ey, speed);

		// アニメーションセット生成
		AnimationSet animationset = new AnimationSet(false);
		animationset.addAnimation(anim1);
		animationset.addAnimation(anim2);

		image.startAnimation(animationset);
	}

	public void onAnimationButtonTapped(final View v) {

		// Returning true consumes every event, so button actions run only through anime3's end
		// callback, not through click listeners.
		v.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent e) {

				//タッチしたとき
				if(e.getAction() == MotionEvent.ACTION_DOWN){
					Log.d("touch", "e.getAction");
					anime1(v);
					// A new press starts as inside.
					flag_touch = 0;
				}

				//指がボタンからはみ出した時
				if(!(0f < e.getX() && 0f < e.getY() &&
						view.getWidth() > e.getX() && view.getHeight() > e.getY())){
					// The cancel animation and sound play only on the first event that leaves the
					// button.
					if(flag_touch == 0){
						anime2(v);
					}
					flag_touch = 1;
				}

				// Once the finger has left, the release is ignored and nothing is triggered.
				if(flag_touch == 1){
					return true;
				}else{

					//外れていなければ
					if(e.getAction() == MotionEvent.ACTION_UP){
						Log.d("touch", "up");
						if(0f < e.getX() && 0f < e.getY() &&
								view.getWidth() > e.getX() && view.getHeight() > e.getY()){
							Log.d("inSide", "insSide");
							anime3(v);
						}else{
							anime2(v);
							Log.d("outSide", "outSide");
						}

					}
					//キャンセルされたとき
					if(e.getAction() == MotionEvent.ACTION_CANCEL){
						Log.d("touch", "cancel");
					}
				}
				return true;
			}
		});

	}

	/**
	 * Plays the click sound and runs the press animation; fillAfter holds the view at the
	 * animation's last frame until anime2 or anime3 replaces it.
	 */
	public void anime1(final View v){
		soundEffectController.playClick(Chiri_kakunin.this);
		Animation anim = AnimationUtils.loadAnimation(Chiri_kakunin.this, R.anim.small);

		anim.setFillAfter(true);

		anim.setAnimationListener(new AnimationListener(){
			public void onAnimationStart(Animation anim) {
				Log.d("anim1", "始まったよ");
			}
			public void onAnimationEnd(Animation anim) {
				Log.d("anim1", "終わったよ");
			}
			public void onAnimationRepeat(Animation anim) {
			}
		});

		anim.setInterpolator(new BounceInterpolator());
		v.startAnimation(anim);

	}

	/**
	 * Like anime1 but with the cancel sound and the big animation, played when the finger leaves
	 * the button.
	 */
	public void anime2(View v){
		soundEffectController.playButtonCancel(Chiri_kakunin.this);
		Animation anim = AnimationUtils.loadAnimation(Chiri_kakunin.this, R.anim.big);

		anim.setFillAfter(true);

		anim.setAnimationListener(new AnimationListener(){
			public void onAnimationStart(Animation anim) {
				Log.d("anim2", "始まったよ");
			}
			public void onAnimationEnd(Animation anim) {
				Log.d("anim2", "終わったよ");
			}
			public void onAnimationRepeat(Animation anim) {
			}
		});

		anim.setInterpolator(new BounceInterpolator());
		v.startAnimation(anim);

	}

	/**
	 * No sound here; buttonSwitch runs only when this animation ends, so the action follows the
	 * visual release.
	 */
	public void anime3(final View v){
		Animation anim = AnimationUtils.loadAnimation(Chiri_kakunin.this, R.anim.original);

		anim.setFillAfter(true);

		anim.setAnimationListener(new AnimationListener(){
			public void onAnimationStart(Animation anim) {
				Log.d("anim1", "始まったよ");
			}
			public void onAnimationEnd(Animation anim) {

				buttonSwitch(v);

				Log.d("anim1", "終わったよ");
			}
			public void onAnimationRepeat(Animation anim) {
			}
		});

		anim.setInterpolator(new BounceInterpolator());
		v.startAnimation(anim);

	}

	public void buttonSwitch(View view){
		switch(view.getId()){
			case R.id.button1:
				Log.d("inSide", "button1");
				// Makes onPause, reached through finish, keep the music playing.
				FLAG_physicalButton = true;
				finish();
				break;
			case R.id.button2:
				Log.d("inSide", "button1");
				ImageView iv1 = (ImageView)findViewById(R.id.image_map);
				ImageView iv2 = (ImageView)findViewById(R.id.image_shadow);
				ImageView iv5 = (ImageView)findViewById(R.id.image_number);
				ImageView iv4 = (ImageView)findViewById(R.id.image_quiz);

				// Scale 1 about the centre undoes any zoom from imageSetMethod, and the quiz image
				// starts blinking again.
				float x = 0.5f;
				float y = 0.5f;
				float s = 1.0f;
				startScaling(iv1, x, y, s, s, s, s, 0);
				startScaling(iv2, x, y, s, s, s, s, 0);
				startScaling(iv5, x, y, s, s, s, s, 0);
				startAlphaScaling(iv4, x, y, s, s, s, s, 0);
				break;
		}
	}

	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {

		//戻るボタンのときはonPauseでBGMを止めない
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			FLAG_physicalButton = true;

		}


		// Default key handling still follows, so the back key closes the activity as usual.
		return super.onKeyDown(keyCode, event);
	}
}
