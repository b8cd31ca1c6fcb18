/*
 * Plays the two Lights Out puzzles through the real game screens with Player. Each check launches
 * the game, taps the puzzle's menu image, a size image and easy1.png, then taps tiles and compares
 * the board as text. board() and tap() both index tiles by the game's private index field, so cell
 * i is row i / width, column i % width. Winning is checked against the "You win!" label in the
 * screen listing. Hints are read from each tile's private hint flag.
 */
package com.bririlix.puzzles.lightsup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Comparator;
import java.util.List;

/** Lights Out, Lights Out X, and their undo, reset and solve buttons. Boards: '#' lit, '.' off. */
@RunWith(RobolectricTestRunner.class)
public class LightsOutTest {

    /**
     * Matches how Phone.describe lists a Label, so shows() finds it anywhere in the screen
     * listing.
     */
    private static final String WIN = "text=\"You win!\"";

    @Test
    public void lightsOutStoredPressesWinAndATapFlipsTheCellAndItsNeighbours() throws Exception {
        Player p = level("lightsout.png", "x3x3.png");
        assertTrue(board(p, 3).contains("#"));
        assertFalse(p.shows(WIN));
        // Tapping each cell that the stored solution marks, in index order, must turn all nine
        // lights off.
        press(p, ((Puzzle) p.puzzle()).solution.clone());
        assertEquals(".../.../...", board(p, 3));
        assertTrue(p.shows(WIN));

        tap(p, 4); // centre
        // On an empty board, the centre tap flips cell 4 and its neighbours 1, 3, 5 and 7.
        assertEquals(".#./###/.#.", board(p, 3));
        assertFalse(p.shows(WIN));
        tap(p, 0); // corner: itself, right and below
        // Cell 0 flips cells 0, 1 and 3, so ".#./###/.#." becomes "#../.##/.#.".
        assertEquals("#../.##/.#.", board(p, 3));
    }

    @Test
    public void lightsOutXEdgesFlipLinesInteriorNothingAndStoredPressesWin() throws Exception {
        // The board is 5 wide and 7 tall, which makes 35 cells, with index = row * 5 + column.
        Player p = level("lightsoutx.png", "x5x7.png");
        assertFalse(p.shows(WIN));
        press(p, ((PuzzleRC) p.puzzle()).solution.clone());
        String off = "...../...../...../...../...../...../.....";
        assertEquals(off, board(p, 5));
        assertTrue(p.shows(WIN));

        // Cell 6 is row 1, column 1, which touches no edge.
        tap(p, 6); // interior
        assertEquals(off, board(p, 5));
        tap(p, 0); // corners: row and column, itself once
        assertEquals("#####/#..../#..../#..../#..../#..../#....", board(p, 5));
        tap(p, 0);
        // Cell 34 is row 6, column 4, the bottom-right corner. The tap at 0 before it turned the
        // board off again.
        tap(p, 34);
        assertEquals("....#/....#/....#/....#/....#/....#/#####", board(p, 5));
        tap(p, 34);
        // Cell 19 is row 3, column 4.
        tap(p, 19); // right edge: row 3
        assertEquals("...../...../...../#####/...../...../.....", board(p, 5));
        tap(p, 32); // bottom edge: column 2
        // Cell 32 is row 6, column 2. Its column crosses the row lit by cell 19, and that cell
        // goes off, which gives "##.##".
        assertEquals("..#../..#../..#../##.##/..#../..#../..#..", board(p, 5));
        assertFalse(p.shows(WIN));
    }

    @Test
    public void undoTakesBackTheLastTapsAndResetRestoresTheStart() throws Exception {
        undoAndReset(level("lightsout.png", "x3x3.png"), 3);
        undoAndReset(level("lightsoutx.png", "x5x7.png"), 5);
    }

    /**
     * Only cells 0, 4 and 5 are tapped, so this works on both the 3-wide and the 5-wide board.
     */
    private void undoAndReset(Player p, int w) throws Exception {
        String start = board(p, w);
        tap(p, 0);
        String afterFirst = board(p, w);
        tap(p, 4);
        p.tap("undo.png");
        assertEquals(afterFirst, board(p, w));
        p.tap("undo.png");
        assertEquals(start, board(p, w));
        tap(p, 0);
        tap(p, 4);
        tap(p, 5);
        p.tap("reset.png");
        assertEquals(start, board(p, w));
        p.tap("undo.png"); // the presses before the reset are gone
        assertEquals(start, board(p, w));
    }

    @Test
    public void solveTogglesHintsThatFollowTapsAndResetAndClearTheBoard() throws Exception {
        solveHints(level("lightsout.png", "x3x3.png"), 1, 8);
        solveHints(level("lightsoutx.png", "x5x7.png"), 9, 32, 34); // right, bottom, corner
    }

    /**
     * The first solve tap shows hints, the second hides them, and the third shows them again for
     * the rest. After taps and a reset, the hints must equal the stored solution. After the same
     * taps again, pressing the current hints must win and clear every hint.
     */
    private void solveHints(Player p, int... taps) throws Exception {
        p.tap("solve.png");
        assertFalse(hinted(p).isEmpty());
        p.tap("solve.png");
        assertTrue(hinted(p).isEmpty());
        p.tap("solve.png");
        for (int i : taps) tap(p, i);
        p.tap("reset.png");
        // The reset board is the starting one, so its hints must be exactly the private solution
        // array.
        assertArrayEquals((boolean[]) Phone.get(p.puzzle(), "solution"), hints(p));
        for (int i : taps) tap(p, i);
        // hints() is read after the taps, so the hints must already account for them.
        press(p, hints(p));
        assertTrue(p.shows(WIN));
        assertTrue(hinted(p).isEmpty());
    }

    private static Player level(String puzzle, String size) throws Exception {
        Player p = Player.launch();
        p.tap(puzzle);
        p.tap(size);
        p.tap("easy1.png");
        return p;
    }

    private static List<Tile> tiles(Player p) {
        List<Tile> tiles = p.all(Tile.class, t -> true);
        // all() returns tiles in drawing order. Sorting by index makes the list position equal the
        // cell number used by tap and board.
        tiles.sort(Comparator.comparingInt(t -> (int) Phone.get(t, "index")));
        return tiles;
    }

    private static boolean[] hints(Player p) {
        boolean[] hints = new boolean[tiles(p).size()];
        // The array is as long as the tile count, and only the hinted tiles' indices are set to
        // true.
        for (Tile t : hinted(p)) hints[(int) Phone.get(t, "index")] = true;
        return hints;
    }

    private static List<Tile> hinted(Player p) {
        return p.all(Tile.class, t -> (boolean) Phone.get(t, "hint"));
    }

    private static void tap(Player p, int cell) throws Exception {
        p.tap(tiles(p).get(cell));
    }

    private static void press(Player p, boolean[] cells) throws Exception {
        for (int i = 0; i < cells.length; i++) if (cells[i]) tap(p, i);
    }

    /** The board as shown, rows top down split by '/'. */
    private static String board(Player p, int width) {
        StringBuilder sb = new StringBuilder();
        List<Tile> tiles = tiles(p);
        for (int i = 0; i < tiles.size(); i++) {
            // A '/' goes before every width-th cell except the first. For example, nine cells at
            // width 3 give "abc/def/ghi".
            if (i > 0 && i % width == 0) sb.append('/');
            sb.append((boolean) Phone.get(tiles.get(i), "lightsUp") ? '#' : '.');
        }
        return sb.toString();
    }
}
