/*
 * Process-wide settings store backed by libGDX Preferences. Callers call load to copy stored
 * values into the public fields, change the fields directly, then call save to write every field
 * back and flush. Sound, music, volumes, skins, the fps flag, the coin count and nine puzId
 * integers are kept under keys equal to their field names.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.MathUtils;

public class GamePreferences {

    public static final String TAG = GamePreferences.class.getName();

    /**
     * Created eagerly when the class is first used. The constructor calls Gdx.app, so that first
     * use must come after the libGDX application is set up.
     */
    public static final GamePreferences instance = new GamePreferences();

    public boolean sound;
    public boolean music;
    public float volSound;
    public float volMusic;
    public int backgroundSkin;
    public int lightSkin;
    public boolean showFpsCounter;
    public int coins, puzIda, puzIdb, puzIdc, puzIdd, puzIde, puzIdf, puzIdg, puzIdh, puzIdi;

    private Preferences prefs;

    private GamePreferences (){ prefs = Gdx.app.getPreferences("canyonbunny.prefs");
    }

    public void load(){
        sound = prefs.getBoolean("sound", true);
        music = prefs.getBoolean("music", true);
        // Out-of-range stored values are clamped on load, not on save: a stored volSound of 1.4
        // loads as 1.0, and a backgroundSkin of 7 loads as 5.
        volSound = MathUtils.clamp(prefs.getFloat("volSound", 0.5f),0.0f,1.0f);
        volMusic = MathUtils.clamp(prefs.getFloat("volMusic", 0.5f),0.0f,1.0f);
        backgroundSkin = MathUtils.clamp(prefs.getInteger("backgroundSkin", 0), 0, 5);
        lightSkin = MathUtils.clamp(prefs.getInteger("lightSkin", 0), 0, 4);
        showFpsCounter = prefs.getBoolean("showFpsCounter", false);
        // A fresh store starts with 50 coins and every puzId value at 0.
        coins = prefs.getInteger("coins", 50);
        puzIda = prefs.getInteger("puzIda", 0);
        puzIdb = prefs.getInteger("puzIdb", 0);
        puzIdc = prefs.getInteger("puzIdc", 0);
        puzIdd = prefs.getInteger("puzIdd", 0);
        puzIde = prefs.getInteger("puzIde", 0);
        puzIdf = prefs.getInteger("puzIdf", 0);
        puzIdg = prefs.getInteger("puzIdg", 0);
        puzIdh = prefs.getInteger("puzIdh", 0);
        puzIdi = prefs.getInteger("puzIdi", 0);
    }

    public void save(){
        prefs.putBoolean("sound", sound);
        prefs.putBoolean("music", music);
        prefs.putFloat("volSound", volSound);
        prefs.putFloat("volMusic", volMusic);
        prefs.putInteger("backgroundSkin", backgroundSkin);
        prefs.putInteger("lightSkin", lightSkin);
        prefs.putBoolean("showFpsCounter", showFpsCounter);
        prefs.putInteger("coins", coins);
        prefs.putInteger("puzIda", puzIda);
        prefs.putInteger("puzIdb", puzIdb);
        prefs.putInteger("puzIdc", puzIdc);
        prefs.putInteger("puzIdd", puzIdd);
        prefs.putInteger("puzIde", puzIde);
        prefs.putInteger("puzIdf", puzIdf);
        prefs.putInteger("puzIdg", puzIdg);
        prefs.putInteger("puzIdh", puzIdh);
        prefs.putInteger("puzIdi", puzIdi);
        // The puts are only buffered until flush writes them to storage.
        prefs.flush();
    }
}
