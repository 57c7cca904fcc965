// Stand-in for the AdMob ad service (not rebuilt here).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
