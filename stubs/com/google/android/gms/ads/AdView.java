// Stand-in for the AdMob ad service (not rebuilt here): a plain, empty view where a banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    /** Loads nothing: no ad server is reached. */
    public void loadAd(AdRequest adRequest) {
    }
}
