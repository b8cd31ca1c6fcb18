/*
 * Android entry point that starts the libGDX game and serves its ad and share requests through
 * AdServices. onCreate initializes mobile ads, builds the rewarded-video wrapper and an
 * interstitial that reloads itself after each close, then starts the game with this activity as
 * its ad service. Ad checks and shows are posted to the UI thread. Rewarded-video display polls
 * through mainHandler, using delay as a shared counter that showRewardedVideoAd resets.
 */
package com.bririlix.puzzles.lightsup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ShareCompat;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AndroidLauncher extends AndroidApplication implements AdServices{

	private static VideoAd videoAd;
	private InterstitialAd interstitialAd;
	private VideoEventListener vel;
    /**
     * Milliseconds of failed rewarded-video checks in the current poll; it only has meaning
     * between a showRewardedVideoAd call and the end of that poll.
     */
    int delay = 0;
    /**
     * A no-argument Handler binds to the looper of the thread that constructs the activity, which
     * is the main thread, so the poll's delayed checks run there.
     */
    final Handler mainHandler = new Handler();


    @Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MobileAds.initialize(getApplicationContext(),
                getString(R.string.admob_app_id));
        videoAd = new VideoAd(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.int_ad_unit_id));
        interstitialAd.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded(){

            }

            @Override
            public void onAdClosed() {
                // Requests the next interstitial as soon as one is dismissed, so a later
                // showInterstitial usually finds one ready.
                loadInterstitialAd();
            }
        });
        loadInterstitialAd();
        LightsUpGame game = new LightsUpGame(this);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// Two samples per pixel for multisample anti-aliasing on the GL surface.
		config.numSamples = 2;
		initialize(game, config);
		// The game object is also the video-event listener; it is stored after initialize has
		// started the game.
		setVideoEventListener(game);
	}

    private void loadInterstitialAd(){
        final AdRequest interstitialRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(interstitialRequest);
    }


    @Override
	public void showInterstitial() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				if(interstitialAd.isLoaded()){
					interstitialAd.show();
				} else{
                    // When no ad is ready, this call shows nothing and only starts a load for a
                    // later attempt.
                    loadInterstitialAd();
                }
			}

		});
	}

	@Override
	public boolean isInterstitialLoaded() {
		return interstitialAd.isLoaded();
	}

    @Override
    public void setVideoEventListener(VideoEventListener vel) {
        this.vel = vel;
    }

    @Override
    public void loadRewardedVideoAd() {
        videoAd.loadAd();
    }

    @Override
    public boolean hasRewardedVideoAdLoaded() {
        if(videoAd.isLoaded()){
            return true;
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The ad may have finished loading since the caller's check, so it is checked
                    // again on the UI thread; the method returns false without waiting.
                    if(!videoAd.isLoaded()){
                        loadRewardedVideoAd();
                    }
                }
            });
            return false;
        }
    }

	public void showRewardedVideoAd2(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(videoAd.isLoaded()){
                    videoAd.showRewardedVideo();
                }else{
                    loadRewardedVideoAd();
                }
            }
        });
    }

    // Polls every 500 ms for the rewarded video; after about five seconds it gives up and grants coins instead.
    final Runnable rewardedVideoPoll = new Runnable() {
        @Override
        public void run() {

            if(!videoAd.isLoaded()){
                // Each failed check adds 500, and checks that leave delay at 500 through 5000
                // repost. The eleventh failed check, about 5000 ms after the first, brings delay
                // to 5500 and gives up.
                delay += 500;
                if(delay < 5500){
                    mainHandler.postDelayed(rewardedVideoPoll,500);
                }else{
                    mainHandler.removeCallbacks(rewardedVideoPoll);
                    loadRewardedVideoAd();
                    videoAd.addCoins(10);

                }

            }else{
                videoAd.showRewardedVideo();
                mainHandler.removeCallbacks(rewardedVideoPoll);
            }
        }
    };

    @Override
    public void showRewardedVideoAd(){
        // Resetting the count gives each request its full wait; the first check runs at once on
        // the UI thread.
        delay = 0;
        runOnUiThread(rewardedVideoPoll);
    }

    @Override
	public void shareApp() {
        String template = "\nTake a look at Lights Up Puzzle App. Its a  collection of three Challenging  brain teaser puzzles, 'Litght up', 'Lights Out' and 'Lights Out-X'. I am playing it on my Android:\n\n";
        String link = "https://play.google.com/store/apps/details?id=com.bririlix.puzzles.lightsup \n\n";
        String message = template + link;
        Intent shareIntent = ShareCompat.IntentBuilder.from(this)
                .setChooserTitle("Great Brain teaser App")
                .setType("text/plain")
                .setText(message)
                .getIntent();

        // The intent is started only when some activity resolves it, which avoids an exception on
        // devices with no text share target.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
    }
}
