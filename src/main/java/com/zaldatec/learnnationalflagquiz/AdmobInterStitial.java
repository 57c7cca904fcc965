/*
 * Wraps Google Mobile Ads for one interstitial and one banner. appID_init starts the SDK.
 * admobInterSet asks for an interstitial in the background and keeps it in a field once the
 * callback delivers it. showInterstitial then uses that ad once. For the banner, admobBannerSet
 * builds the AdView and adds it to a layout, and admobBannerLoad must come after it to request the
 * ad. EmulatorTest picks test or production unit IDs for both kinds.
 */
package com.zaldatec.learnnationalflagquiz;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdmobInterStitial {
    /**
     * Null until onAdLoaded runs, after a failed load, and after each show, so one loaded ad can
     * be shown at most once.
     */
    private InterstitialAd interstitialAd;
    private AdView adMobView;

    /**
     * Shared by both setters; each overwrites it with the ID it picks, so it holds whichever ID
     * was chosen last.
     */
    private String UnitID;
    /**
     * When true, both setters use the test unit IDs below instead of the production ones.
     */
    private boolean EmulatorTest = false;//テスト用の広告を表示
    private String AdMobInterID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";//本番用広告ID
    private String AdMobBannerID = "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";//本番用広告ID
    private String EmulatorTestIDInter = "ca-app-pub-3940256099942544/1033173712";//test用Inter広告ID
    private String EmulatorTestID = "ca-app-pub-3940256099942544/6300978111";//test用Banner広告ID
    private View viewAd = null;

    public AdmobInterStitial(Context context) {}

    public void appID_init(Context context) {
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }


    public void admobInterSet(Context context) {

        if (EmulatorTest) {
            UnitID = EmulatorTestIDInter;
        } else {
            UnitID = AdMobInterID;
        }
        Log.d("debug", UnitID);

        AdRequest adRequest = new AdRequest.Builder().build();
        // load returns at once and the result arrives later in one of the callbacks, so calling
        // showInterstitial right after this usually returns false.
        InterstitialAd.load(context, UnitID, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                // The interstitialAd reference will be null until
                // an ad is loaded.
                AdmobInterStitial.this.interstitialAd = interstitialAd;
                Log.i("ContentValues", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // Handle the error
                Log.i("ContentValues", loadAdError.getMessage());
                // Clears the outer field, so an earlier ad that was loaded but not yet shown is
                // dropped as well.
                interstitialAd = null;
            }
        });
    }

    public boolean showInterstitial(Context context) {
        boolean showInterstitialFlag = false;
        if (interstitialAd != null) {
            // The cast requires context to be an Activity; any other Context throws
            // ClassCastException.
            interstitialAd.show((Activity) context);
            // Cleared right after showing because an interstitial is single-use; admobInterSet
            // must run again before the next show.
            interstitialAd = null;
            showInterstitialFlag = true;
        } else {
            Log.d("TAG", "The interstitial ad wasn't ready yet.");
            showInterstitialFlag = false;
        }
        return showInterstitialFlag;
    }

    public void admobBannerSet(Context context, ConstraintLayout constraintLayout) {
        //バナー広告のViewを作成
        adMobView = new AdView(context);
        //広告ユニットIDの設定
        if (EmulatorTest) {
            UnitID = EmulatorTestID;
        } else {
            UnitID = AdMobBannerID;
        }
        // The unit ID and size are set here, before admobBannerLoad requests an ad for this view.
        adMobView.setAdUnitId(UnitID);
        adMobView.setAdSize(AdSize.SMART_BANNER);
        constraintLayout.addView(adMobView);
    }

    public void admobBannerLoad() {
        AdRequest ar = new AdRequest.Builder().build();
        // admobBannerSet must have run first, otherwise adMobView is null and this throws
        // NullPointerException.
        adMobView.loadAd(ar);
    }

    /**
     * Maps AdRequest error codes to their constant names; any other code yields an empty string.
     */
    private String getErrorReason(int errorCode) {
        String errorReason = "";
        switch (errorCode) {
            case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                errorReason = "ERROR_CODE_INTERNAL_ERROR";
                break;
            case AdRequest.ERROR_CODE_INVALID_REQUEST:
                errorReason = "ERROR_CODE_INVALID_REQUEST";
                break;
            case AdRequest.ERROR_CODE_NETWORK_ERROR:
                errorReason = "ERROR_CODE_NETWORK_ERROR";
                break;
            case AdRequest.ERROR_CODE_NO_FILL:
                errorReason = "ERROR_CODE_NO_FILL";
                break;
        }
        return errorReason;
    }
}
