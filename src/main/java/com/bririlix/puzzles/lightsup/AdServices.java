/*
 * Platform operations the game calls: interstitial and rewarded-video ads (load, show, status),
 * video-event listener registration and app sharing.
 */
package com.bririlix.puzzles.lightsup;

public interface AdServices {

    public void showInterstitial();
    public boolean isInterstitialLoaded();
    public void setVideoEventListener(VideoEventListener vel);
    public void loadRewardedVideoAd();
    public boolean hasRewardedVideoAdLoaded();
    public void showRewardedVideoAd();
    public void shareApp();

}
