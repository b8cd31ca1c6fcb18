/*
 * Tests of what the new button costs in PuzzleRC levels, and of the reward window shown when coins
 * run short. level() stores a coin count, launches, and opens the first easy 5x7 level of the
 * lightsoutx puzzle. coins() reloads the preferences, so each check reads the stored value.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** "new" for coins, the reward window and the rewarded video. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest {

    /**
     * Start of the reward window's prompt, used to tell whether that window is showing.
     */
    private static final String ASK = "Would you like to watch a video";

    @Test
    public void newPaysTenForAFreshLevelAndWithoutCoinsOpensTheRewardWindow() throws Exception {
        Player p = level(10);
        BaseScreen first = p.current();
        // layout records each tile's index and position, so equal strings mean the new level has
        // the same grid.
        String layout = layout(p);
        p.tap("new.png");
        // With 10 coins, new spends all 10 and opens a different screen of the same puzzle type
        // and grid, with no reward window.
        assertNotSame(first, p.current());
        assertTrue(p.puzzle() instanceof PuzzleRC);
        assertEquals(layout, layout(p));
        assertEquals(0, coins());
        assertFalse(p.shows(ASK));

        BaseScreen second = p.current();
        p.tap("new.png");
        // At 0 coins the screen stays the same and the reward window opens. Cancel closes it and
        // pays nothing.
        assertSame(second, p.current());
        assertTrue(p.shows(ASK));
        p.tap(p.text("Cancel"));
        assertFalse(p.shows(ASK));
        assertSame(second, p.current());
        assertEquals(0, coins());
    }

    @Test
    public void okShowsTheLoadedVideoWhichPaysSixty() throws Exception {
        Player p = level(0);
        p.tap("new.png");
        p.tap(p.text("Ok"));
        assertFalse(p.shows(ASK));
        // The loaded video is shown, a rewarded video message is logged under the Ads tag, and 60
        // coins are stored.
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(l -> l.msg.contains("rewarded video")));
        assertEquals(60, coins());
    }

    @Test
    public void okWithoutAVideoPaysTenAfterAboutFiveSeconds() throws Exception {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network before launch, no video is loaded, so Ok falls back to a timed
        // reward.
        shadowOf(net).setActiveNetworkInfo(null); // before the launch's load
        Player p = level(0);
        p.tap("new.png");
        p.tap(p.text("Ok"));
        // No coins have been paid yet after these frames (4.7 s). The next 25 frames pass about
        // five seconds, and 10 are paid, with nothing logged under Ads.
        p.frames(295); // 4.7 s
        assertEquals(0, coins());
        p.frames(25);
        assertEquals(10, coins());
        assertTrue(ShadowLog.getLogsForTag("Ads").isEmpty());
    }

    private static Player level(int coins) throws Exception {
        Player p = Player.launch("coins", coins);
        p.tap("lightsoutx.png");
        p.tap("x5x7.png");
        p.tap("easy1.png");
        return p;
    }

    private static String layout(Player p) {
        StringBuilder sb = new StringBuilder();
        for (Tile t : p.all(Tile.class, t -> true)) {
            // Each tile's private index field is read by reflection. Joined with its x,y, this
            // pins both the order and the placement of the tiles.
            sb.append(Phone.get(t, "index")).append('@').append(t.getX()).append(',').append(t.getY()).append(' ');
        }
        return sb.toString();
    }

    private static int coins() {
        GamePreferences.instance.load();
        return GamePreferences.instance.coins;
    }
}
