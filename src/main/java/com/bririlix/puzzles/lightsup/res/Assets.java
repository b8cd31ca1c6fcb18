/*
 * Loads the game's UI skin, three generated fonts, light textures, button and board textures,
 * music and sound effects into one shared object, and releases most of them again. Callers reach
 * it through Assets.instance, call init() once the libgdx backend is running, call init2() before
 * reading tex, and call dispose() when finished. Each inner class loads its files from internal
 * storage in its constructor, so a missing file throws while that group is being built. After
 * init(), the public fields hold the loaded objects.
 */
package com.bririlix.puzzles.lightsup.res;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

/**
 * The private constructor means instance is the only Assets object, so every caller shares the
 * same loaded resources.
 */
public class Assets {
    /**
     * Used as the log tag in error().
     */
    public static final String TAG =
            Assets.class.getName();
    /**
     * Created when the class loads, but the empty constructor touches no files, so nothing is read
     * until init() runs.
     */
    public static final Assets instance = new Assets();


    /**
     * These five fields stay null until init() assigns them; tex also needs init2().
     */
    public Skin skinLibgdx;
    public AssetFonts fonts;
    public AssetLights lights;
    public AssetMusic music;
    public AssetSounds sounds;
    public AssetTx tex;

    private AssetManager assetManager;

    private Assets(){

    }

    /**
     * Needs a running libgdx application, because Gdx.files and Gdx.audio are read directly. The
     * groups are built in field order, so a failure in an earlier group leaves the later fields
     * unassigned.
     */
    public void init(){
        skinLibgdx = new Skin(Gdx.files.internal("images/uiskin.json"));
        fonts = new AssetFonts();
        lights = new AssetLights();
        music = new AssetMusic();
        sounds = new AssetSounds();
        tex = null;
    }

    /**
     * Kept apart from init(), so tex stays null until this runs and any earlier read of it throws
     * NullPointerException. Each level calls it; tex loads once after each init().
     */
    public void init2(){
        if (tex == null) tex = new AssetTx();
    }

    /**
     * A non-static inner class, so it can only be created through an Assets object. All three
     * fonts come from one generator reading the same TrueType file.
     */
    public class AssetFonts{
        public final BitmapFont customFont;
        public final BitmapFont customFont2;
        public final BitmapFont customFont3;

        public AssetFonts(){
            FreeTypeFontGenerator generator = new
                    FreeTypeFontGenerator(Gdx.files.internal("OpenSans.ttf"));
            //create three fonts using FreeTypeFontParameter:
            FreeTypeFontGenerator.FreeTypeFontParameter parameter =
                    new FreeTypeFontGenerator.FreeTypeFontParameter();
            // 30-pixel glyphs with a 2-pixel border, and linear filtering so the text stays smooth
            // when scaled.
            parameter.size = 30;
            parameter.borderWidth = 2;
            parameter.minFilter = Texture.TextureFilter.Linear;
            parameter.magFilter = Texture.TextureFilter.Linear;
            customFont = generator.generateFont(parameter);
            FreeTypeFontGenerator.FreeTypeFontParameter parameter2 =
                    new FreeTypeFontGenerator.FreeTypeFontParameter();
            // Same settings as customFont, but at size 24.
            parameter2.size = 24;
            parameter2.borderWidth = 2;
            parameter2.minFilter = Texture.TextureFilter.Linear;
            parameter2.magFilter = Texture.TextureFilter.Linear;
            customFont2 = generator.generateFont(parameter2);
            FreeTypeFontGenerator.FreeTypeFontParameter parameter3 =
                    new FreeTypeFontGenerator.FreeTypeFontParameter();
            // Size 22 with a straight black 2-pixel border.
            parameter3.size = 22;
            parameter.color = Color.WHITE;
            parameter3.borderWidth = 2;
            parameter3.borderColor = Color.BLACK;
            parameter3.borderStraight = true;
            parameter3.minFilter = Texture.TextureFilter.Linear;
            parameter3.magFilter = Texture.TextureFilter.Linear;

            customFont3 = generator.generateFont(parameter3);
            // Must come after the last generateFont call; the fonts already generated keep their
            // own glyph textures.
            generator.dispose();

        }
    }

    public class AssetLights{
        /**
         * The entry at index i names the colour whose textures sit at index i in lightTextures and
         * litTextures. For example, index 1 is "Blue", which maps to bluelight.png and
         * bluelit.png.
         */
        public String[] lightNames = new String[]{
                "green",
                "Blue",
                "pink",
                "Purple",
                "yellow"
        };
        /**
         * Five textures, one per light colour, for the state loaded from the *light.png files.
         */
        public Array<Texture> lightTextures;
        /**
         * The matching *lit.png textures, at the same indexes as lightTextures.
         */
        public Array<Texture> litTextures;

        public AssetLights(){
            lightTextures = new Array<Texture>();
            // The order of these add calls sets the indexes that lightNames relies on, so a new
            // colour must be added at the same position in all three lists.
            lightTextures.add(new Texture(Gdx.files.internal("greenlight.png")));
            lightTextures.add(new Texture(Gdx.files.internal("bluelight.png")));
            lightTextures.add(new Texture(Gdx.files.internal("pinklight.png")));
            lightTextures.add(new Texture(Gdx.files.internal("purplelight.png")));
            lightTextures.add(new Texture(Gdx.files.internal("yellowlight.png")));
            litTextures = new Array<Texture>();
            // Same colour order as lightTextures: green, blue, pink, purple, yellow.
            litTextures.add(new Texture(Gdx.files.internal("greenlit.png")));
            litTextures.add(new Texture(Gdx.files.internal("bluelit.png")));
            litTextures.add(new Texture(Gdx.files.internal("pinklit.png")));
            litTextures.add(new Texture(Gdx.files.internal("purplelit.png")));
            litTextures.add(new Texture(Gdx.files.internal("yellowlit.png")));
        }
    }

    /**
     * Its 27 textures are loaded by field initializers, in declaration order, when new AssetTx()
     * runs in init2(). Most buttons come as a plain and a pressed pair.
     */
    public class AssetTx{
        public Texture texBg = new Texture(Gdx.files.internal("playbg.png"));
        public Texture audio = new Texture(Gdx.files.internal("audio.png"));
        public Texture audioPressed = new Texture(Gdx.files.internal("audiopressed.png"));
        public Texture newb = new Texture(Gdx.files.internal("new.png"));
        public Texture newPressed = new Texture(Gdx.files.internal("newpressed.png"));

        public Texture reset = new Texture(Gdx.files.internal("reset.png"));
        public Texture resetPressed = new Texture(Gdx.files.internal("resetpressed.png"));
        public Texture undo = new Texture(Gdx.files.internal("undo.png"));
        public Texture undoPressed = new Texture(Gdx.files.internal("undopressed.png"));
        public Texture solve = new Texture(Gdx.files.internal("solve.png"));
        public Texture solvePressed = new Texture(Gdx.files.internal("solvepressed.png"));
        public Texture help = new Texture(Gdx.files.internal("help.png"));
        public Texture helpPressed = new Texture(Gdx.files.internal("helppressed.png"));
        public Texture back = new Texture(Gdx.files.internal("back.png"));
        public Texture backPressed = new Texture(Gdx.files.internal("backpressed.png"));
        public Texture credits = new Texture(Gdx.files.internal("credits.png"));
        public Texture creditsPressed = new Texture(Gdx.files.internal("creditspressed.png"));

        public Texture black = new Texture(Gdx.files.internal("black.png"));
        public Texture black0 = new Texture(Gdx.files.internal("black0.png"));
        public Texture black1 = new Texture(Gdx.files.internal("black1.png"));
        public Texture black2 = new Texture(Gdx.files.internal("black2.png"));
        public Texture black3 = new Texture(Gdx.files.internal("black3.png"));
        public Texture black4 = new Texture(Gdx.files.internal("black4.png"));
        public Texture off = new Texture(Gdx.files.internal("s_off.png"));
        public Texture error = new Texture(Gdx.files.internal("error.png"));
        public Texture conok = new Texture(Gdx.files.internal("conok.png"));
        public Texture hint = new Texture(Gdx.files.internal("s_hint.png"));
    }

    public class AssetMusic{
        /**
         * libgdx Music streams from the file as it plays rather than decoding it all up front.
         */
        public final Music song01;

        public AssetMusic(){
            song01 = Gdx.audio.newMusic(Gdx.files.internal(
                    "sounds/music.mp3"));

        }
    }

    public class AssetSounds{
        public final Sound pickup;
        public final Sound drop;
        public final Sound win;

        public AssetSounds(){
            // Each Sound is loaded fully into memory, which suits short clips that may play many
            // times.
            pickup = Gdx.audio.newSound(Gdx.files.internal("sounds/pickup2.wav"));
            drop = Gdx.audio.newSound(Gdx.files.internal("sounds/drop.wav"));
            win = Gdx.audio.newSound(Gdx.files.internal("sounds/win.wav"));
        }
    }

    /**
     * Releases the skin, the three fonts, both light arrays, the music and the sounds; tex is
     * not released. Calling this before init() throws
     * NullPointerException, because fonts is still null.
     */
    public void dispose(){
        // The skin owns its own textures and fonts, so disposing it releases them too.
        skinLibgdx.dispose();
        fonts.customFont.dispose();
        fonts.customFont2.dispose();
        fonts.customFont3.dispose();
        for(Texture tx: lights.lightTextures){
            tx.dispose();
        }
        for(Texture tx: lights.litTextures){
            tx.dispose();
        }
        music.song01.dispose();
        sounds.pickup.dispose();
        sounds.drop.dispose();
        sounds.win.dispose();
    }

    /**
     * Writes an error-level log entry under TAG with the asset's file name and the throwable. For
     * a descriptor whose fileName is "help.png", the message reads "Couldn't load asset
     * 'help.png'".
     */
    public void error(AssetDescriptor assetDescriptor , Throwable throwable){
        Gdx.app.error(TAG , "Couldn't load asset '" +
        assetDescriptor.fileName + "'", throwable);
    }
}
