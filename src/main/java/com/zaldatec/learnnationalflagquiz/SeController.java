/*
 * Holds a SoundPool with four preloaded effects for answers and button presses. The constructor
 * picks the pool API by SDK level, loads the sounds and reads the se setting once. Each play
 * method sounds only while that setting is 0. After soundRelease a fresh instance is needed, which
 * is why the activities build one in every onResume.
 */
package com.zaldatec.learnnationalflagquiz;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

class SeController {
    private SoundPool soundPool1;//効果音
    private int soundCorrect;//正解音
    private int soundIncorrect;//不正解音
    private int soundClick;//ボタンをタップした音

    private int soundButtonCancel;//ボタンのキャンセル音

    private int FLAG_en; //効果音のオン・オフ(0で再生する)

    private float soundVol =0.4f;
    private float soundVol2 =0.3f;

    SeController(Context context) {
        // Below Lollipop the deprecated constructor is used; both paths allow five streams at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            //500ミリ秒以下の短い音に適す。
            //Lollipop未満の場合
            soundPool1 = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
        } else {
            //Lollipop以上の場合
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build();
            soundPool1 = new SoundPool.Builder()
                    .setMaxStreams(5)
                    .setAudioAttributes(audioAttributes)
                    .build();

        }

        //音声ファイルのロード
        soundCorrect = soundPool1.load(context, R.raw.correct5, 1);
        soundIncorrect = soundPool1.load(context, R.raw.incorrect2, 1);
        soundClick = soundPool1.load(context, R.raw.button45_3, 1);
        soundButtonCancel = soundPool1.load(context, R.raw.puyon1, 1);
        FLAG_en = DataSaveLoad.loadInt(context, "se");
    }

    void playCorrect(Context context){
        // Plays once with no loop at normal rate, 0.4 volume on both channels.
        if (FLAG_en == 0)
            soundPool1.play(soundCorrect, soundVol, soundVol, 0,0, 1.0f);
    }

    void playInCorrect(Context context){
        if (FLAG_en == 0)
            soundPool1.play(soundIncorrect, soundVol, soundVol, 0,0, 1.0f);
    }

    void playClick(Context context){
        if (FLAG_en == 0)
            soundPool1.play(soundClick, soundVol, soundVol, 0,0, 1.0f);
    }

    void playButtonCancel(Context context){
        if (FLAG_en == 0)
            //volume小さめ
            soundPool1.play(soundButtonCancel, soundVol2, soundVol2, 0,0, 1.0f);
    }

    void soundRelease(){
        soundPool1.release();//リリース
    }

}
