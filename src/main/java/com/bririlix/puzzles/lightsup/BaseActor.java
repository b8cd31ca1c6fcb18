/*
 * Scene2d group that draws one texture animation at its own position, size, origin, scale and
 * rotation, then draws its child actors over it. The constructor adds the actor to the given stage
 * at once. loadAnimationFromFiles and loadTexture set the frames and reset the size, so any custom
 * size must be set after them. act advances the animation clock unless it is paused, and draw
 * picks the frame for that clock.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;

/**
 * Group that shows an image or an animation, placed on a stage when it is created.
 */
public class BaseActor extends Group {

    /**
     * Null until a load call, and while it is null draw skips the image and draws only the
     * children.
     */
    private Animation<TextureRegion> animation;
    /**
     * Seconds of animation played so far; each load resets it to zero, and it stays frozen while
     * animationPaused is set.
     */
    private float elapsedTime;
    private boolean animationPaused;

    public BaseActor(float x, float y, Stage s) {
        super();
        setPosition(x, y);
        s.addActor(this);
    }

    /**
     * Frames shown in the order given, frameDuration seconds each; the actor takes the size of the
     * first frame.
     */
    public void loadAnimationFromFiles(String[] fileNames, float frameDuration, boolean loop) {
        Array<TextureRegion> frames = new Array<TextureRegion>();
        for (String fileName : fileNames) {
            Texture texture = new Texture(Gdx.files.internal(fileName));
            texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            frames.add(new TextureRegion(texture));
        }
        animation = new Animation<TextureRegion>(frameDuration, frames);
        // NORMAL holds the last frame once the clock passes the end. LOOP wraps: with 3 frames of
        // 0.5 s at elapsedTime 1.7, the index is (int)(1.7/0.5) = 3, and 3 mod 3 gives frame 0
        // again.
        animation.setPlayMode(loop ? Animation.PlayMode.LOOP : Animation.PlayMode.NORMAL);
        elapsedTime = 0;
        // An empty fileNames array fails at get(0). The origin goes to the centre so that scale
        // and rotation turn about it.
        setSize(frames.get(0).getRegionWidth(), frames.get(0).getRegionHeight());
        setOrigin(getWidth() / 2, getHeight() / 2);
    }

    public void loadTexture(String fileName) {
        // A single frame that loops shows at any elapsedTime, so the duration of 1 has no effect.
        loadAnimationFromFiles(new String[]{fileName}, 1, true);
    }

    public void setAnimationPaused(boolean pause) {
        animationPaused = pause;
    }

    public void centerAtPosition(float x, float y) {
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
    }

    @Override
    public void act(float dt) {
        super.act(dt);
        // super.act still runs actions while the animation is paused, so moves and fades keep
        // playing.
        if (!animationPaused) elapsedTime += dt;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        // The frame is tinted with the actor's colour, its alpha scaled by parentAlpha, so fading
        // a parent fades this image too.
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
        if (animation != null) {
            batch.draw(animation.getKeyFrame(elapsedTime), getX(), getY(), getOriginX(), getOriginY(),
                    getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        }
        // Children are drawn after the frame, so they appear on top of it.
        super.draw(batch, parentAlpha);
    }
}
