/*
 * Screen base that runs two scene2d stages, mainStage for the board and uiStage for the controls,
 * whose table fills it. render acts both stages, calls the subclass's update, then clears to black
 * and draws mainStage under uiStage. show adds the screen itself and both stages to the shared
 * InputMultiplexer that BaseGame installs, and hide takes them out again. Every input callback
 * here returns false, so events pass on to the stages.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.FitViewport;

/**
 * Screen with a main stage for the board and a ui stage with a table filling it. Both show a
 * fixed 720 x 1280 world scaled to the screen. Subclasses call initialize() themselves, once their
 * own fields are set.
 */
public abstract class BaseScreen implements Screen, InputProcessor {

    protected Stage mainStage;
    protected Stage uiStage;
    protected Table uiTable;
    /**
     * The shared preferences object; defaultBg reloads it before reading it.
     */
    protected GamePreferences prefs;
    protected BaseActor imgBg;

    public BaseScreen() {
        mainStage = new Stage(new FitViewport(720, 1280));
        uiStage = new Stage(new FitViewport(720, 1280));
        uiTable = new Table();
        uiTable.setFillParent(true);
        uiStage.addActor(uiTable);
        prefs = GamePreferences.instance;
    }

    public abstract void initialize();

    public abstract void update(float dt);

    /**
     * Puts a full-world background behind everything on mainStage, tinted with the saved
     * background colour.
     */
    public void defaultBg() {
        // Reloads the stored values, so a colour saved while another screen was showing is used
        // here.
        prefs.load();
        imgBg = new BaseActor(0, 0, mainStage);
        imgBg.loadTexture("playbg.png");
        // Stretched over the whole 720 x 1280 world, because loadTexture sized it to the image.
        imgBg.setSize(mainStage.getWidth(), mainStage.getHeight());
        // backgroundSkin is used as an index into PuzzleBackground.values(), so it must be a valid
        // ordinal.
        imgBg.setColor(PuzzleBackground.values()[prefs.backgroundSkin].getColor());
        // toBack puts it under any actors already on mainStage, such as tiles added before
        // defaultBg is called.
        imgBg.toBack();
    }

    @Override
    public void render(float dt) {
        // Both stages act before update, so update sees this frame's actions and positions.
        uiStage.act(dt);
        mainStage.act(dt);
        update(dt);

        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mainStage.draw();
        uiStage.draw();
    }

    @Override
    public void show() {
        // The cast holds only once BaseGame.create has installed an InputMultiplexer.
        InputMultiplexer im = (InputMultiplexer) Gdx.input.getInputProcessor();
        // The multiplexer offers each event in the order processors were added: this screen's own
        // key and touch methods, then uiStage, then mainStage. A true return stops the rest.
        im.addProcessor(this);
        im.addProcessor(uiStage);
        im.addProcessor(mainStage);
    }

    @Override
    public void hide() {
        InputMultiplexer im = (InputMultiplexer) Gdx.input.getInputProcessor();
        // Removing all three stops a hidden screen from taking input after setScreen switches away
        // from it.
        im.removeProcessor(this);
        im.removeProcessor(uiStage);
        im.removeProcessor(mainStage);
    }

    @Override
    public void resize(int width, int height) {
        // Passing true centres the camera on the world, so the whole 720 x 1280 area stays in view
        // after a resize.
        mainStage.getViewport().update(width, height, true);
        uiStage.getViewport().update(width, height, true);
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean keyDown(int keycode) {
        // Returning false leaves the key to the stages that come after this screen in the
        // multiplexer.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char c) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
