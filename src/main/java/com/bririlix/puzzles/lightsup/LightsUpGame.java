/*
 * Top-level game object: the constructor keeps the platform ad services and publishes itself in
 * the static instance field. Screens use that field to switch screens, show ads and reach
 * menuScreen. create builds the home screen and makes it active, and showRewardedVideoAd passes
 * straight to the ad services.
 */
package com.bririlix.puzzles.lightsup;

public class LightsUpGame extends BaseGame implements VideoEventListener {

    public static BaseScreen screenBeforeHelp;
    public static LightsUpGame instance;
    public BaseScreen menuScreen;
    public BaseScreen homeScreen;

    public AdServices adServices;

    public LightsUpGame(AdServices adServices) {
        this.adServices = adServices;
        instance = this;
    }

    @Override
    public void create() {
        super.create();
        HomeScreen homeScreen = new HomeScreen();
        // screenBeforeHelp starts as the home screen and is replaced each time a new level starts.
        screenBeforeHelp = homeScreen;
        this.homeScreen = homeScreen;

        setActiveScreen(homeScreen);
    }

    public void showRewardedVideoAd() {
        this.adServices.showRewardedVideoAd();
    }

    @Override
    public void onRewardedEvent(String type, int amount) {
    }

    @Override
    public void onRewardedVideoAdLoadedEvent() {

    }

    @Override
    public void onRewardedVideoAdClosedEvent() {
    }

}
