/*
 * Draws one puzzle cell as a lit or unlit texture with an optional hint overlay on top. A touch
 * reports the cell's index to the GameMove as a recorded press, with a scale pop and sounds.
 * lightsUp only mirrors the model: PuzzleRC flips it through toggle and setOn alongside its own
 * array, and clue calls set hint.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.bririlix.puzzles.lightsup.res.Assets;

public class Tile extends BaseActor {

	private boolean lightsUp;
	private TextureRegion texUp;
	private TextureRegion texOut;
	private TextureRegion texHint;
	private int index;
	private boolean hint;
	private boolean draggable;

	public Tile(float x, float y, Stage s, boolean lu, int i, final GameMove gameMove) {
		super(x, y, s);
		lightsUp = lu;
		index = i;
		draggable = true;

		addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent e, float x, float y,
					int pointer, int button) {
				Tile.this.toFront();
				// toFront lets the enlarged tile draw over its neighbours while it grows.
				Tile.this.addAction(Actions.scaleTo(1.1f, 1.2f, 0.25f));
				Tile.this.onDragStart();
				
					gameMove.toggleTiles(index, true);
				
					
				// Returning true claims the touch so the stage sends the matching touchUp here,
				// which scales the tile back.
				return true;
			}

			@Override
			public void touchUp(InputEvent e, float x, float y, int pointer,
					int button) {
				
				Tile.this.addAction(Actions.scaleTo(1f, 1f, 0.25f));
				Tile.this.onDrop();
				
			}

			@Override
			public void touchDragged(InputEvent e, float x, float y,
					int pointer) {
			}
			
		
		
		});
	}

	public void toggle(){
		
		lightsUp = !lightsUp;
		
	}
	public boolean isCorrectlyPlaced() {
		return true;
	}

	public void setTextures(Texture u, Texture d, Texture h) {
		texUp = new TextureRegion(u);
		texOut = new TextureRegion(d);
		texHint = new TextureRegion(h);
		// Sizes the tile to the light texture; PuzzleRC calls setSize afterwards, so its grid size
		// wins.
		setSize(texUp.getRegionWidth(), texUp.getRegionHeight());
	}

	public void onDragStart() {
		AudioManager.instance.play(Assets.instance.sounds.pickup);
	}

	public void onDrop() {
		AudioManager.instance.play(Assets.instance.sounds.drop);
	}

	public void showClue(boolean b) {
		hint = b;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		
		
		if (lightsUp) {
			batch.draw(texUp, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		} else {
			batch.draw(texOut, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
		// Drawn after the base texture so the hint overlays it.
		if (hint) {
			batch.draw(texHint, getX(), getY(), getOriginX(), getOriginY(),
					getWidth(), getHeight(), getScaleX(), getScaleY(),
					getRotation());
		}
	}

	public void setOn(boolean b) {
		lightsUp = b;

	}

}
