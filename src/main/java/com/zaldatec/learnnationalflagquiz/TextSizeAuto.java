/*
 * Computes a text size scaled by screen width against a 320 dp base and stores it in textSize for
 * callers to read.
 */
package com.zaldatec.learnnationalflagquiz;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class TextSizeAuto extends Application {
    float  textSize = 0.0f;
    TextSizeAuto(Context context,float paramTextSize){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float fHeight = metrics.heightPixels/metrics.density;// 高さ
        float fWidth = metrics.widthPixels/metrics.density;// 幅
        Log.d("DEBUG", "Width->"+fWidth+",Height=>"+fHeight);

        // Example: 1080 px wide at density 3 is 360 dp, so 360/320 = 1.125 and a base of 18
        // becomes 20.25.
        float w_dp = fWidth /320f;

        if(fWidth == 320f){
            textSize=paramTextSize;
        }else{
            textSize=paramTextSize*w_dp;
        }

    }
}
