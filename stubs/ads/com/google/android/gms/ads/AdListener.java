// Stand-in for the AdMob SDK's interstitial listener (see MobileAds).
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
