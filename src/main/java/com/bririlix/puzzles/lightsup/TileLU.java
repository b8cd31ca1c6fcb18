package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bririlix.puzzles.lightsup.res.Assets;

/**
 * One Light Up cell at column xPos, row yPos. lightCount is, on a grey or lamp cell, the number of
 * lamps whose light reaches it (a lamp counts itself), and on a black cell the number of lamps
 * beside it. Presses are passed to GameMove.
 */
public class TileLU extends BaseActor {

    public int xPos;
    public int yPos;
    private TileS state;
    private int lightCount;
    private boolean error;
    private boolean clue;
    private TextureRegion[] texBlack;
    private TextureRegion texOff, texLit, texLamp, texError, texOk, texHint;

    public TileLU(float x, float y, Stage s, TileS tileS, int xPos, int yPos, final GameMove gameMove) {
        super(x, y, s);
        state = tileS;
        this.xPos = xPos;
        this.yPos = yPos;

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent e, float x, float y, int pointer, int button) {
                AudioManager.instance.play(Assets.instance.sounds.pickup);
                gameMove.toggleTiles(TileLU.this.xPos, TileLU.this.yPos, true);
                // Returning true lets this listener receive touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent e, float x, float y, int pointer, int button) {
                AudioManager.instance.play(Assets.instance.sounds.drop);
            }
        });
    }

    public TileS getState() {
        return state;
    }

    public void updateState(TileS tileS) {
        state = tileS;
    }

    public boolean isBlack() {
        return state.ordinal() <= TileS.BLACK4.ordinal();
    }

    /**
     * The number on a numbered black cell, or -1 for any other cell.
     */
    private int number() {
        return isBlack() && state != TileS.BLACK ? state.ordinal() - TileS.BLACK0.ordinal() : -1;
    }

    public void addLight() {
        lightCount++;
    }

    public void reduceLight() {
        lightCount--;
    }

    /**
     * A lamp lit by another lamp, or a numbered cell with more lamps beside it than its number.
     */
    public void setError() {
        error = (state == TileS.LAMP && lightCount > 1) || lightCount > number() && number() >= 0;
    }

    public boolean isSolved() {
        switch (state) {
            case GREY:
                return lightCount > 0;
            case LAMP:
                return lightCount == 1;
            case BLACK:
                return true;
            default:
                return lightCount == number();
        }
    }

    public void showClue(boolean b) {
        clue = b;
    }

    public void setTextures(Texture black, Texture black0, Texture black1, Texture black2, Texture black3,
                            Texture black4, Texture off, Texture lit, Texture lamp, Texture err, Texture ok,
                            Texture hint) {
        texBlack = new TextureRegion[]{new TextureRegion(black), new TextureRegion(black0),
                new TextureRegion(black1), new TextureRegion(black2), new TextureRegion(black3),
                new TextureRegion(black4)};
        texOff = new TextureRegion(off);
        texLit = new TextureRegion(lit);
        texLamp = new TextureRegion(lamp);
        texError = new TextureRegion(err);
        texOk = new TextureRegion(ok);
        texHint = new TextureRegion(hint);
        // Callers that need another size must call setSize after this.
        setSize(texOff.getRegionWidth(), texOff.getRegionHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        TextureRegion base;
        if (isBlack()) base = texBlack[state.ordinal()];
        else if (state == TileS.LAMP) base = texLamp;
        else base = lightCount > 0 ? texLit : texOff;
        drawRegion(batch, base);
        // Overlays are drawn over the cell.
        if (error) drawRegion(batch, texError);
        else if (number() >= 0 && lightCount == number()) drawRegion(batch, texOk);
        if (clue) drawRegion(batch, texHint);
    }

    private void drawRegion(Batch batch, TextureRegion region) {
        batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(),
                getScaleX(), getScaleY(), getRotation());
    }
}
