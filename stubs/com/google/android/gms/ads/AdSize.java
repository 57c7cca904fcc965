// Stand-in for the AdMob ad service (not rebuilt here): only the members this app calls.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
