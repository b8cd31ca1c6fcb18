/*
 * Shows an animation built from ten image files and clears its paused flag on every act call so it
 * keeps playing.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.scenes.scene2d.Stage;

public class SubTitle extends BaseActor {

	public SubTitle(float x, float y, Stage s) {
		super(x, y, s);
		String fileNames[] = { "unlimited.png", "unlimited1.png",
				"unlimited2.png", "unlimited3.png", "unlimited4.png",
				"unlimited5.png", "unlimited6.png", "unlimited7.png",
				"unlimited8.png", "unlimited9.png" };
		loadAnimationFromFiles(fileNames, 0.3f, true);
	}

	@Override
	public void act(float dt) {
		super.act(dt);
		setAnimationPaused(false);
	}
}
