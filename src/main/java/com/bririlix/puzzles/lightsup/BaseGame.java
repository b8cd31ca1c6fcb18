package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

/**
 * Game base: one static game object whose screen is switched with setActiveScreen.
 */
public abstract class BaseGame extends Game {

    private static BaseGame game;

    /**
     * Style of the large status labels, such as "You win!". Built in create(), before Assets load.
     */
    public static Label.LabelStyle labelStyle;

    public BaseGame() {
        game = this;
    }

    @Override
    public void create() {
        // Each screen adds its own processors to this multiplexer when shown and removes them when
        // hidden.
        Gdx.input.setInputProcessor(new InputMultiplexer());
        // The back key goes to the screens' keyDown instead of closing the app.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);

        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal("OpenSans.ttf"));
        FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 48;
        parameter.color = Color.WHITE;
        parameter.borderWidth = 2;
        parameter.borderColor = Color.BLACK;
        parameter.minFilter = Texture.TextureFilter.Linear;
        parameter.magFilter = Texture.TextureFilter.Linear;
        labelStyle = new Label.LabelStyle(generator.generateFont(parameter), Color.WHITE);
        generator.dispose();
    }

    public static void setActiveScreen(BaseScreen s) {
        game.setScreen(s);
    }
}
