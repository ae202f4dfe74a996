package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the ad service's interstitial ad (the real service is not rebuilt here).
 * A load makes one ad ready and show() uses it up; nothing is drawn and nothing is fetched.
 */
public class InterstitialAd {
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
    }

    public void loadAd(AdRequest request) {
        // Ready at once. The library's ad loads over the network and is ready later, if at all.
        loaded = true;
    }
}
