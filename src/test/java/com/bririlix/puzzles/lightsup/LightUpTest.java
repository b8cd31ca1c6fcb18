/*
 * Robolectric tests of Light Up levels built from TileLU cells. They cover lighting along rows and
 * columns, blocking by black cells, lamp and number errors, undo, reset and solve, and which
 * puzzle file each level reads. They also check texture reuse and that every stored solution
 * solves its file. state() turns a cell's Phone.describe text into words such as "lamp error" or
 * "black1 ok", by dropping its first character and its image= field.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bririlix.puzzles.lightsup.res.Assets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Light Up levels on the first 7x7 easy puzzle, pzs/apzs/apz1, and the puzzle files. */
@RunWith(RobolectricTestRunner.class)
public class LightUpTest {

    /**
     * Stores the given preferences, launches, and opens a Light Up level with the given size and
     * difficulty buttons.
     */
    private static Player level(String size, String difficulty, Object... stored) throws Exception {
        Player p = Player.launch(stored);
        p.tap("lightup.png");
        p.tap(size);
        p.tap(difficulty);
        return p;
    }

    private static String state(Player p, int x, int y) {
        return Phone.describe(p.cell(x, y)).substring(1).replaceFirst("image=\\S+ ", "");
    }

    private static void tap(Player p, int x, int y) throws Exception {
        p.tap(p.cell(x, y));
    }

    @Test
    public void lampsLightTheBoardAndTheStoredSolutionWins() throws Exception {
        Player p = level("x7x7.png", "easy1.png");
        assertEquals(49, p.all(TileLU.class, t -> true).size());
        tap(p, 0, 4);
        assertEquals("lamp", state(p, 0, 4));
        // A lamp at 0,4 lights its row out to 6,4 and its column up to 0,0. Removing it turns them
        // all unlit again.
        assertEquals("lit", state(p, 6, 4));
        assertEquals("lit", state(p, 0, 0));
        tap(p, 0, 4);
        assertEquals("unlit", state(p, 0, 4));
        assertEquals("unlit", state(p, 6, 4));
        assertFalse(p.shows("You win!"));

        p.tap("solve.png");
        assertTrue(p.shows("text=\"You win!\""));
        assertEquals("lamp", state(p, 1, 0));
    }

    @Test
    public void blackCellsBlockLightAndNumbersCountLampsBeside() throws Exception {
        Player p = level("x7x7.png", "easy1.png");
        tap(p, 3, 3);
        assertEquals("lit", state(p, 3, 0));
        assertEquals("lit", state(p, 3, 6));
        assertEquals("unlit", state(p, 1, 3)); // behind the black cell at 2,3
        // Both black0 cells beside the lamp show error: their lightCount of 1 is more than their
        // number, 0, in setError.
        assertEquals("black0 error", state(p, 2, 3));
        assertEquals("black0 error", state(p, 4, 3));

        tap(p, 3, 0); // sees the lamp at 3,3 down the column
        // Two lamps that see each other both have lightCount 2, and setError flags any lamp above
        // 1.
        assertEquals("lamp error", state(p, 3, 0));
        assertEquals("lamp error", state(p, 3, 3));
        tap(p, 3, 0);
        // Removing one lamp brings the other's count back to 1, which clears its error.
        assertEquals("lamp", state(p, 3, 3));

        assertEquals("black1", state(p, 2, 0));
        tap(p, 1, 0);
        // One lamp beside black1 makes lightCount equal to its number, 1, so the ok overlay is
        // drawn.
        assertEquals("black1 ok", state(p, 2, 0));
        assertEquals("black2", state(p, 1, 1));
        assertEquals("black", state(p, 2, 1));
    }

    @Test
    public void undoResetAndSolve() throws Exception {
        Player p = level("x7x7.png", "easy1.png");
        tap(p, 3, 3);
        tap(p, 1, 0);
        p.tap("undo.png");
        // Undo takes back only the last lamp placed.
        assertEquals("unlit", state(p, 1, 0));
        assertEquals("lamp", state(p, 3, 3));
        tap(p, 6, 2);
        p.tap("reset.png");
        // Reset removes every lamp and all the light the lamps gave.
        assertTrue(p.all(TileLU.class, t -> t.getState() == TileS.LAMP).isEmpty());
        assertEquals("unlit", state(p, 3, 0));
        p.tap("undo.png"); // the lamps before the reset are gone
        assertTrue(p.all(TileLU.class, t -> t.getState() == TileS.LAMP).isEmpty());

        p.tap("solve.png");
        assertTrue(p.shows("You win!"));
        p.tap("undo.png"); // takes back the last lamp of the solution
        assertFalse(p.shows("You win!"));
        // The stored solution has seven lamps: undo after solve leaves six and the win text goes.
        assertEquals(6, p.all(TileLU.class, t -> t.getState() == TileS.LAMP).size());
    }

    @Test
    public void eachLevelOpensTheNextFileOfItsSizeAndDifficulty() throws Exception {
        // The stored puzIdc of 200 wraps back to file 1 of the 7x7 hard set. The stored puzIde of
        // 7 opens file 8 of the 7x9 medium set. Each counter is then stored as the file just
        // opened.
        Player p = level("x7x7.png", "hard1.png", "puzIdc", 200, "puzIde", 7);
        assertEquals(firstLine("pzs/cpzs/cpz1"), Phone.get(p.puzzle(), "puz"));
        p.back();
        p.tap("x7x9.png");
        p.tap("medium1.png");
        assertEquals(firstLine("pzs/epzs/epz8"), Phone.get(p.puzzle(), "puz"));
        // A 7 by 9 board gives 63 cells.
        assertEquals(63, p.all(TileLU.class, t -> true).size());
        GamePreferences.instance.load();
        assertEquals(1, GamePreferences.instance.puzIdc);
        assertEquals(8, GamePreferences.instance.puzIde);
    }

    @Test
    public void eachNewLevelLoadsNoTileOrButtonTexturesAgain() throws Exception {
        level("x7x7.png", "easy1.png");
        // Counts the managed textures after the first level, then builds assets and tiles a second
        // time. The count must not grow.
        int textures = Texture.getNumManagedTextures();
        Assets.instance.init2(); // as each LevelScreen does
        new PuzzleLU(7, 7, 1, new Stage()).getPuzzleTiles();
        assertEquals(textures, Texture.getNumManagedTextures());
    }

    private static String firstLine(String file) {
        // Reads a puzzle file's first line and drops its first two characters, which is the form
        // held in the puzzle's puz field.
        return Gdx.files.internal(file).readString().split("\n")[0].substring(2);
    }

    @Test
    public void everyPuzzleFileIsSolvedByItsStoredSolution() throws Exception {
        Player.launch();
        Stage stage = new Stage();
        for (int height : new int[]{7, 9, 11}) {
            for (int difficulty = 1; difficulty <= 3; difficulty++) {
                for (int i = 1; i <= 200; i++) {
                    // The failure message names file i, counting on each construction to read the
                    // next of the 200 files for that size and difficulty.
                    PuzzleLU puzzle = new PuzzleLU(7, height, difficulty, stage);
                    puzzle.solve();
                    assertTrue("7x" + height + " level " + difficulty + " file " + i, puzzle.isSolved());
                    // Clearing the stage drops this puzzle's tiles before the next one is built.
                    stage.clear();
                }
            }
        }
    }
}
