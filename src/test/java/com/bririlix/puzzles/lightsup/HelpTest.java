/*
 * Tests of HelpScreenPlay, the tutorial board opened from a 7x7 easy level. The first test goes
 * through all three puzzles: it steps through each help page, solves the tutorial by tapping
 * hinted cells, opens the credits and goes back. The second test leaves help with the back key.
 * level() returns the level screen, so the return can be checked by identity.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The help tutorial of each puzzle and the ways back from it to the level. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest {

    @Test
    public void helpTeachesTheLevelsPuzzleAndItsBackButtonReturnsToTheLevel() throws Exception {
        // plays, puzzles and pages are parallel arrays indexed by id. They hold the home button,
        // the puzzle class the help board must use, and that puzzle's help pages in order.
        String[] plays = {"lightup.png", "lightsout.png", "lightsoutx.png"};
        Class<?>[] puzzles = {PuzzleLU.class, Puzzle.class, PuzzleRC.class};
        String[][] pages = {
                {"Light Up has rectangular grid", "To win the game, you must", "Tap on highlighted cells to place lamp"},
                {"Clicking on a light will toggle it", "Tap on highlighted cells to toggle lights."},
                {"Lights only on the periphery", "Tap on highlighted cells to toggle lights."}};
        for (int id = 0; id < 3; id++) {
            Player p = Player.launch();
            BaseScreen level = level(p, plays[id]);
            p.tap("help.png");
            assertTrue(p.current() instanceof HelpScreenPlay);
            assertTrue(puzzles[id].isInstance(p.puzzle()));
            assertFalse(hinted(p).isEmpty());
            for (int page = 0; page < pages[id].length; page++) {
                // Only the current page's text is on screen. close1 moves to the next page and is
                // not tapped on the last one.
                for (int i = 0; i < pages[id].length; i++) assertEquals(pages[id][i], i == page, p.shows(pages[id][i]));
                if (page < pages[id].length - 1) p.tap("close1.png");
            }
            // Until the tutorial is won, neither the back nor the credits button shows.
            assertFalse(p.shows("back.png") || p.shows("credits.png"));
            // Taps every hinted cell for up to five rounds, since the hints can change as cells
            // change. It stops as soon as the win text shows.
            for (int round = 0; round < 5 && !p.shows("You win!"); round++) {
                for (Actor cell : hinted(p)) p.tap(cell);
            }
            assertTrue(p.shows("text=\"You win!\""));
            assertFalse(p.shows("Tap on highlighted cells"));
            p.tap("credits.png");
            assertTrue(p.shows("App Developed by ACME STUDIO\nMusic from orangefreesounds"));
            p.tap("back.png");
            // back returns to the very same level screen object, not a new one.
            assertSame(level, p.current());
        }
    }

    @Test
    public void backKeyInHelpReturnsToTheLevelWithoutAnAd() throws Exception {
        Player p = Player.launch();
        BaseScreen level = level(p, "lightsout.png");
        p.tap("help.png");
        p.back();
        assertSame(level, p.current());
        // Leaving help with the back key logs nothing under the Ads tag.
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    private static BaseScreen level(Player p, String play) throws InterruptedException {
        p.tap(play);
        p.tap("x7x7.png");
        p.tap("easy1.png");
        return p.current();
    }

    private static List<Actor> hinted(Player p) {
        // Hinted cells are the actors whose Phone.describe text ends in " hint".
        return p.all(Actor.class, a -> Phone.describe(a).endsWith(" hint"));
    }
}
