/*
 * Application-wide state kept for the app's lifetime: a boolean read through getGlobal and two
 * counters for ad spacing, all reset in onCreate.
 */
package com.zaldatec.learnnationalflagquiz;

import android.app.Application;
import android.util.Log;

// アプリケーション内で共通して利用するメソッドをまとめたクラス
public class UtilCommon extends Application {
    private static final String TAG = "UtilCommon";
    private boolean mGlobal;

    // Admobの広告関係
    int admobInterFix;//広告と広告の間の回数（固定値）
    int admobInter;//広告と広告の間の回数

    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.d(TAG, "onCreate");

        mGlobal = false;
        admobInterFix=4;//広告と広告の間の回数（固定値）
        admobInter=0;//広告と広告の間の回数

    }

    @Override
    public void onTerminate()
    {
        super.onTerminate();
        Log.d(TAG, "onTerminate");

        // mGlobal is cleared again when the application terminates.
        mGlobal = false;
    }

    public void setGlobal(boolean global)
    {
        Log.d(TAG, "setGlobal");
    }

    public boolean getGlobal()
    {
        Log.d(TAG, "getGlobal");
        return mGlobal;
    }
}
