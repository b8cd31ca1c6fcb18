package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launchShowsHomeScreenTintedWithSavedBackground() throws Exception {
        Player p = Player.launch("backgroundSkin", 3);
        assertTrue(p.current() instanceof HomeScreen);
        for (String button : new String[]{"sharebutton.png", "lightup.png", "lightsout.png",
                "lightsoutx.png", "sbutton.png"}) {
            p.image(button);
        }
        assertEquals(PuzzleBackground.BAKEDCLAY.getColor(), p.image("playbg.png").getColor());
    }
}
