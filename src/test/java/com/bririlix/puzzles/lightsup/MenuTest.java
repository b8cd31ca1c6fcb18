/*
 * Checks the menus and the back key through Player. A menu opens from a play button's image. A
 * size button then shows the selected.png marker on its row along with the difficulty row. A
 * difficulty starts a LevelScreen, whose private width, height and complexity fields are read
 * back. Back leads from a level to its menu and from a menu to home. Each back also counts the
 * interstitials that the ads stub logged under the tag "Ads", with the network switched to test
 * the failed and later loads.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The puzzle menus, the back key on menus and levels, and the interstitial ad. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Each row holds a play button's image and then its size names in row order. Each name is "x"
     * + width + "x" + height, which is the size image's file name without ".png".
     */
    private static final String[][] MENUS = {
            {"lightup.png", "x7x7", "x7x9", "x7x11"},
            {"lightsout.png", "x3x3", "x4x4", "x5x5", "x5x7", "x5x9", "x7x7", "x7x9", "x7x11"},
            {"lightsoutx.png", "x5x7", "x5x9", "x7x7", "x7x9", "x7x11"}};
    /**
     * These are indexed by the same id as MENUS, so the checks below expect complexity id + 1.
     */
    private static final String[] LEVELS = {"easy1.png", "medium1.png", "hard1.png"};

    @Test
    public void playButtonOpensItsMenuAndSizeThenDifficultyStartsTheLevel() throws Exception {
        Class<?>[] puzzles = {PuzzleLU.class, Puzzle.class, PuzzleRC.class};
        for (int id = 0; id < 3; id++) {
            Player p = Player.launch();
            p.tap(MENUS[id][0]);
            // Matches a size button's describe text, " image=x7x9.png", which may be followed by "
            // checked".
            List<Button> sizes = p.all(Button.class, b -> Phone.describe(b).matches(" image=x\\d+x\\d+\\.png.*"));
            // substring(7) drops the seven characters of " image=", and dropping ".png" then
            // leaves "x7x9".
            assertEquals(List.of(MENUS[id]).subList(1, MENUS[id].length), sizes.stream() // in row order
                    .map(b -> Phone.describe(b).substring(7).replace(".png", ""))
                    .collect(Collectors.toList()));
            // Before any size is picked, neither the difficulty row nor the marker shows.
            assertFalse(p.shows("easy1.png") || p.shows("selected.png"));
            p.tap(sizes.get(0));
            assertMarkedBeside(p, sizes.get(0));
            Button last = sizes.get(sizes.size() - 1);
            p.tap(last);
            assertMarkedBeside(p, last);
            p.tap(LEVELS[id]);
            BaseScreen level = p.current();
            assertTrue(level instanceof LevelScreen);
            assertTrue(puzzles[id].isInstance(p.puzzle()));
            // 1 is easy, 2 is medium and 3 is hard, matching LEVELS[id].
            assertEquals(id + 1, Phone.get(level, "complexity"));
            assertEquals("7x11", Phone.get(level, "width") + "x" + Phone.get(level, "height"));
            // The last size of every menu is 7x11, which gives 77 tiles of either kind.
            assertEquals(77, p.all(BaseActor.class, a -> a instanceof Tile || a instanceof TileLU).size());
        }
    }

    @Test
    public void eachSizeButtonStartsTheBoardItsImageNames() throws Exception {
        Player p = Player.launch();
        for (String[] menu : MENUS) {
            p.tap(menu[0]);
            for (int i = 1; i < menu.length; i++) {
                p.tap(menu[i] + ".png");
                assertMarkedBeside(p, p.image(menu[i] + ".png"));
                p.tap("easy1.png");
                BaseScreen level = p.current();
                assertEquals(menu[i], "x" + Phone.get(level, "width") + "x" + Phone.get(level, "height"));
                // The first back returns to this menu, and the one after the loop returns home for
                // the next menu's image.
                p.back();
            }
            p.back();
        }
    }

    @Test
    public void backShowsAnAdThenGoesFromLevelToItsMenuAndFromMenuHome() throws Exception {
        Player p = Player.launch();
        p.tap("lightsout.png");
        BaseScreen menu = p.current();
        p.tap("x4x4.png");
        p.tap("medium1.png");
        p.back();
        assertSame(menu, p.current());
        // Launch loaded an ad, and the back from the level shows it.
        assertEquals(1, adsShown());
        p.back(); // the closed ad has loaded the next one
        assertSame(LightsUpGame.instance.homeScreen, p.current());
        assertEquals(2, adsShown());
    }

    @Test
    public void withNoAdLoadedBackShowsNoneAndLoadsOneForLater() throws Exception {
        Player p = Player.launch();
        p.network(false);
        p.tap("lightup.png");
        p.back(); // shows the ad loaded at launch; its reload fails offline
        assertEquals(1, adsShown());
        p.tap("lightup.png");
        // The reload failed offline, so no ad is ready and none is logged.
        p.back();
        assertEquals(1, adsShown());
        assertFalse(p.activity.isInterstitialLoaded());
        p.network(true);
        p.tap("lightup.png");
        // Still no ad is ready, so this back only requests one. The stub answers it on the looper
        // during the following frames, now online.
        p.back();
        assertEquals(1, adsShown());
        assertTrue(p.activity.isInterstitialLoaded());
        p.tap("lightup.png");
        p.back();
        assertEquals(2, adsShown());
        assertSame(LightsUpGame.instance.homeScreen, p.current());
    }

    private static long adsShown() {
        // Counts the lines that the InterstitialAd stub logs on each show.
        return ShadowLog.getLogsForTag("Ads").stream().filter(l -> l.msg.startsWith("interstitial shown")).count();
    }

    /** One selected.png marker shows, on the row of this size button, and the difficulty row shows. */
    private static void assertMarkedBeside(Player p, Actor size) {
        List<Actor> marks = p.all(Actor.class, a -> Phone.describe(a).equals(" image=selected.png"));
        assertEquals(1, marks.size());
        // The centres must agree within one screen pixel.
        assertEquals(centreY(size), centreY(marks.get(0)), 1);
        // image() fails the test if hard1.png is not visible, so this checks that the difficulty
        // row shows. Its result is unused.
        p.image("hard1.png");
    }

    private static float centreY(Actor a) {
        // Gives the screen y of the actor's vertical middle.
        return a.localToScreenCoordinates(new Vector2(0, a.getHeight() / 2)).y;
    }
}
