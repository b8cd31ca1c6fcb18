/*
 * Callbacks for reward, ad-loaded and ad-closed events, reward carrying type and amount.
 */
package com.bririlix.puzzles.lightsup;

public interface VideoEventListener{
	public void onRewardedEvent(String type, int amount);
	public void onRewardedVideoAdLoadedEvent();
	public void onRewardedVideoAdClosedEvent();

}
