/*
 * Tests of the home screen and of what lasts past a launch. They cover the saved background tint,
 * clamping of stored settings, the share intent, Save and Cancel in the options window, the back
 * key quitting, and stored coins and counters after a relaunch. Player.launch takes preferences as
 * name and value pairs, stored before the app starts.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Launch, share, the home options window, the back key at home, and what persists. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void launchShowsHomeScreenTintedWithSavedBackground() throws Exception {
        Player p = Player.launch("backgroundSkin", 3);
        assertTrue(p.current() instanceof HomeScreen);
        for (String button : new String[]{"sharebutton.png", "lightup.png", "lightsout.png",
                "lightsoutx.png", "sbutton.png"}) {
            // p.image must find each of the five home buttons.
            p.image(button);
        }
        // backgroundSkin 3 is BAKEDCLAY, which must tint the full-screen playbg image.
        assertEquals(PuzzleBackground.BAKEDCLAY.getColor(), p.image("playbg.png").getColor());
    }

    @Test
    public void outOfRangeStoredSettingsAreClamped() throws Exception {
        // Every value here lies outside its range: skins 9 and -3, volumes 2 and -1.
        Player p = Player.launch("backgroundSkin", 9, "lightSkin", -3, "volSound", 2f, "volMusic", -1f);
        // Each value loads as its nearest bound: background 9 becomes PIRATEBLACK, lightSkin 0,
        // volSound 1 and volMusic 0.
        assertEquals(PuzzleBackground.PIRATEBLACK.getColor(), p.image("playbg.png").getColor());
        GamePreferences prefs = GamePreferences.instance;
        assertEquals(0, prefs.lightSkin);
        assertEquals(1f, prefs.volSound, 0);
        assertEquals(0f, prefs.volMusic, 0);
    }

    @Test
    public void shareSendsStoreLinkOnlyWhenAnAppTakesIt() throws Exception {
        Player p = Player.launch();
        p.tap("sharebutton.png");
        Intent share = shadowOf(p.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared plain text must contain the app's store page address.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.bririlix.puzzles.lightsup"));

        // Removing the only activity that takes the share intent leaves no app for ACTION_SEND, so
        // the second tap starts nothing.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).clearIntentFilterForActivity(
                new ComponentName("com.example.messages", "com.example.messages.Share"));
        p.tap("sharebutton.png");
        assertNull(shadowOf(p.activity).getNextStartedActivity());
    }

    @Test
    public void optionsSaveStoresSettingsRetintsHomeAndCloses() throws Exception {
        Player p = Player.launch();
        p.tap("sbutton.png");
        // While the options window is open, the home buttons are hidden.
        assertFalse(p.shows("lightup.png"));
        p.tap(p.all(CheckBox.class, c -> true).get(0)); // sound off
        // Choosing item 5 of the first select box shows Pirate Black and is stored as
        // backgroundSkin 5.
        p.choose(0, 5); // background colour "Pirate Black"
        assertTrue(p.shows("selected=\"Pirate Black\""));
        p.tap(p.text("Save"));

        GamePreferences.instance.load();
        assertFalse(GamePreferences.instance.sound);
        assertEquals(5, GamePreferences.instance.backgroundSkin);
        // Save retints the existing home background at once, then closes the window, and the
        // buttons return.
        assertEquals(PuzzleBackground.PIRATEBLACK.getColor(), p.image("playbg.png").getColor());
        assertFalse(p.shows("Options"));
        p.image("lightup.png");
    }

    @Test
    public void optionsCancelKeepsWhatWasStored() throws Exception {
        Player p = Player.launch();
        p.tap("sbutton.png");
        p.tap(p.all(CheckBox.class, c -> true).get(0));
        // Cancel discards the unchecked sound box, so sound stays stored as on.
        p.tap(p.text("Cancel"));

        GamePreferences.instance.load();
        assertTrue(GamePreferences.instance.sound);
        assertFalse(p.shows("Options"));
        p.image("lightup.png");
    }

    @Test
    public void backOnHomeQuits() throws Exception {
        Player p = Player.launch();
        p.back();
        // At home, the back key the game catches finishes the activity.
        assertTrue(p.activity.isFinishing());
    }

    @Test
    public void settingsCoinsAndCountersPersistAcrossLaunches() throws Exception {
        Player p = Player.launch();
        p.tap("sbutton.png");
        p.choose(0, 1); // background colour "Bubble Gum"
        p.tap(p.text("Save"));
        p.tap("lightup.png");
        p.tap("x7x7.png");
        p.tap("easy1.png");
        // Tapping new spends coins and moves to the next puzzle file. After the relaunch, the
        // stored coins must be 40 and puzIda 2.
        p.tap("new.png");
        // stop ends the activity. relaunch starts it again with the stored preferences kept.
        p.stop();

        p = Player.relaunch();
        assertEquals(PuzzleBackground.BUBBLEGUM.getColor(), p.image("playbg.png").getColor());
        GamePreferences.instance.load();
        assertEquals(40, GamePreferences.instance.coins);
        assertEquals(2, GamePreferences.instance.puzIda);
    }
}
