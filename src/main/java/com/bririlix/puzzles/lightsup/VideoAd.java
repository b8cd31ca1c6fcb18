/*
 * Wraps a Google Mobile Ads rewarded video: the constructor gets the ad instance, registers itself
 * as listener and starts loading. Each reward adds 60 coins to saved preferences, a closed ad
 * triggers the next load, and a load failure sets failedToLoad until the next loadAd. pause,
 * resume and destroy are passed on with the stored context.
 */
package com.bririlix.puzzles.lightsup;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class VideoAd implements RewardedVideoAdListener {
	private RewardedVideoAd mRewardedVideoAd;
			
	public boolean failedToLoad = false;
	int mCoinCount;
	private Context context;
	
			  
	VideoAd(Context context) {
		this.context = context;
	    // Get an instance of the rewarded video ad for this context.
	    mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
	    mRewardedVideoAd.setRewardedVideoAdListener(this);
	    loadAd(); 
	}
	public void addCoins(int amount){
		GamePreferences prefs = GamePreferences.instance;
		// Loading first means the saved total, not a stale in-memory one, is increased and written
		// back.
		prefs.load();
		prefs.coins += amount;
		prefs.save();
	}
	public void loadAd(){
		
		mRewardedVideoAd.loadAd(context.getString(R.string.rewarded_ad_unit_id),
                new AdRequest.Builder().build());
		// Loading finishes later through the listener callbacks, so a failure can set this flag
		// again after it is cleared here.
		failedToLoad = false;
	}
	public void showRewardedVideo(){
		// Does nothing while no ad has loaded yet.
		if (mRewardedVideoAd.isLoaded()){
			mRewardedVideoAd.show();
		}
	}
	public RewardedVideoAd getAdInstance(){return mRewardedVideoAd;}
	
	public boolean isLoaded() {
		return mRewardedVideoAd.isLoaded();
	}
	
	public void onPause(){
		mRewardedVideoAd.pause(context);
	}
	public void onDestroy(){
		mRewardedVideoAd.destroy(context);
	}
	public void onResume(){
		mRewardedVideoAd.resume(context);
 
	}
	@Override
	public void onRewarded(RewardItem item) {
	    // Reward the user.
		addCoins(60);
	}

	@Override
	public void onRewardedVideoAdClosed() {
		loadAd(); 
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		failedToLoad = true;
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoCompleted() {
	}

	@Override
	public void onRewardedVideoStarted() {
	}
}
