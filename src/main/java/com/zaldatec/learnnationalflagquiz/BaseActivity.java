/*
 * A base for the app's screens that owns one background-music MediaPlayer in a static field, so
 * the player outlives any single activity. onCreate creates a looping player for bgm1 only if none
 * exists yet. mpStart acts only when the saved "bgm" value is 0, replacing an idle player with one
 * for the requested track. mpStop stops it. It also holds shared values for the timer format, rank
 * thresholds and rank names.
 */
package com.zaldatec.learnnationalflagquiz;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class BaseActivity extends Activity {

    int bgm1 = R.raw.shinkansenlearn_bgm1;
    int bgm2 = R.raw.game_bgm1;
    float vol = 0.5F;
    /**
     * Static, so every subclass instance shares one player; a screen calling mpStart while music
     * is playing keeps the current track.
     */
    protected static MediaPlayer mp;

    int g_period = 1000;
    /**
     * Formats minutes and seconds only; Locale.US keeps the digits ASCII on every device.
     */
    SimpleDateFormat g_dataFormat = new SimpleDateFormat("mm:ss", Locale.US);
    int intRankArray[] = {65, 55, 47, 43, 39, 35};
    String stringRankArray[] = {"----","Bronze","Silver","Gold","Platinum","Diamond","Master"};
    float kake_lengend = 1.5F;
    float kake_master = 1.8F;
    float kake_gold = 2.4F;
    float kake_sinver = 3.0F;
    int g_adInit = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        Log.d("BaseActivity","onCreate");
        DataSaveLoad.loadInt(BaseActivity.this, "bgm");
        if(mp == null) {
            mp = MediaPlayer.create(this, bgm1);
            mp.setLooping(true);
            mp.setVolume(vol,vol);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onUserLeaveHint() {
    }

    protected void mpChange(int RAW_MUSIC){
        // Creates a new looping player for RAW_MUSIC but neither starts it nor sets its volume.
        mp = MediaPlayer.create(this, RAW_MUSIC);
        mp.setLooping(true);
    }

    protected void mpStart(final int RAW_MUSIC, Context c)
    {
        Log.d("BaseActivity","mpStart");

        // Music is handled only when the stored "bgm" value is 0; any other value leaves mp
        // untouched.
        if( DataSaveLoad.loadInt(BaseActivity.this, "bgm") == 0) {

            if (mp == null) {
                mp = MediaPlayer.create(this, RAW_MUSIC);
                mp.setVolume(vol, vol);
                mp.setLooping(true);
            }
            // A stopped or paused player is released and replaced by a new one for RAW_MUSIC. A
            // different track therefore takes effect only when nothing is playing.
            if (!mp.isPlaying()) {


                mp.release();
                mp = MediaPlayer.create(this, RAW_MUSIC);
                mp.setVolume(vol, vol);
                mp.setLooping(true);
                // seekTo(0) and start play the fresh player from the beginning, and setLooping
                // keeps it repeating.
                mp.seekTo(0);
                mp.start();

            }
        }
    }


    public void mpStop(){
        // A stopped MediaPlayer cannot simply be started again; mpStart copes by releasing and
        // recreating any player that is not playing.
        if(mp.isPlaying()){
            mp.stop();
        }

    }

}
