/*
 * Dialog box: a BaseActor holding one centred, wrapping Label that sits PADDING inside each edge,
 * over a background set by a later texture load. setDialogSize resizes the box and the label
 * together. Call it after any loadTexture, because loading resets the size.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.bririlix.puzzles.lightsup.res.Assets;

/**
 * Box with a background image and wrapped text kept a margin inside its edges.
 */
public class DialogBox extends BaseActor {

    private static final float PADDING = 16;
    private Label dialogLabel;

    public DialogBox(float x, float y, Stage s) {
        super(x, y, s);
        dialogLabel = new Label(" ", new Label.LabelStyle(Assets.instance.fonts.customFont2, Color.WHITE));
        dialogLabel.setWrap(true);
        dialogLabel.setAlignment(Align.center);
        dialogLabel.setPosition(PADDING, PADDING);
        addActor(dialogLabel);
    }

    public void setDialogSize(float width, float height) {
        setSize(width, height);
        // The label loses PADDING on both sides of each axis, so a 400 x 200 box gets a 368 x 168
        // label.
        dialogLabel.setSize(width - 2 * PADDING, height - 2 * PADDING);
    }

    public void setText(String text) {
        dialogLabel.setText(text);
    }

    public void alignTopLeft() {
        dialogLabel.setAlignment(Align.topLeft);
    }
}
