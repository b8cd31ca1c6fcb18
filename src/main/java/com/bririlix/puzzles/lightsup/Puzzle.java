/*
 * Runs a toggle puzzle in which pressing a cell flips it and its orthogonal neighbours, and the
 * board is solved when every cell is off. The constructor builds a neighbour matrix, then presses
 * clueCount distinct random cells on an all-off grid, so pressing those same cells again clears
 * it. puzzle holds the cell states and solution holds the presses still needed; toggleTiles keeps
 * both, and the Tile views in gameTiles, in step. getPuzzleTiles must run before any move, hint or
 * reset, because those index gameTiles by the same row-major number as puzzle.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.bririlix.puzzles.lightsup.res.Assets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Puzzle implements GameMove, PuzzleInterface {

    /**
     * Cell states in row-major order (index = y * width + x); isSolved needs every entry false.
     */
    public boolean[] puzzle;
    public boolean[] puzzleO;
    /**
     * Each press flips its entry, and pressing a cell twice cancels out, so pressing the cells
     * still true always clears the board.
     */
    public boolean[] solution;
    /**
     * Start copy of solution; reSet replays it to rebuild the first board.
     */
    public boolean[] solutionO;

    private int width, height, size;
    private boolean help = false;
    private boolean solve = false;
    private Stage stage;
    private boolean[][] adjacency;
    /**
     * Indices of recorded presses, most recent last, consumed by unDo.
     */
    private ArrayList<Integer> undoList = new ArrayList<Integer>();
    Array<Tile> gameTiles;
    /**
     * Pixels kept out of the grid's vertical centring in getPuzzleTiles.
     */
    private int buttonH = 115;

    public Puzzle(Stage stage, int width, int height, int clueCount) {
        this.width = width;
        this.height = height;
        this.stage = stage;
        gameTiles = new Array<Tile>();
        // Must be built before rectPuzzle, because toggle reads adjacency.
        adjacency = createAdjacencyMatrix(width, height);
        rectPuzzle(width, height, clueCount);
    }

    private void rectPuzzle(int width, int height, int clueCount) {
        size = width * height;
        puzzle = new boolean[size];
        solution = new boolean[size];
        solutionO = new boolean[size];
        for (int i = 0; i < size; i++) {
            puzzle[i] = false;
            solution[i] = false;
        }
        List<Integer> resp = new ArrayList<Integer>();
        for (int i = 0; i < size; i++)
            resp.add(i);
        // Taking the first clueCount shuffled indices picks distinct cells; a clueCount above
        // width * height makes resp.get throw.
        Collections.shuffle(resp); //shuffle the List
        for (int i = 0; i < clueCount; i++) { //generates clueCount number of clicks
            int aux = resp.get(i).intValue();
            solution[aux] = true; //stores the solution
            solutionO[aux] = true; //stores the original solution
        }

        // Presses commute, so their order doesn't matter; the resulting board is the start state.
        for (int i = 0; i < size; i++) {
            if (solution[i]) {
                toggle(i);
            }
        }
        puzzleO = puzzle.clone();
    }

    /**
     * Flips every cell that the adjacency row for ii marks. Only the model changes; callers update
     * the tiles.
     */
    private void toggle(int ii) {
        for (int j = 0; j < size; j++) {
            if (adjacency[ii][j]) { //IF Adjacent
                puzzle[j] = !puzzle[j]; //toggle
            }
        }
    }

    /**
     * Each call switches between a hint on every pending press and no hints.
     */
    public void solve() {
        if (solve) {
            solve = false;
            removeClues();
        } else {
            solve = true;
            showClueAll();
        }
    }

    /**
     * mat[c][n] is true when n is c itself or the cell directly above, below, left or right of it,
     * with no wrap at the edges; for width 3, cell x=1,y=1 is index 4 and marks 1, 7, 3 and 5.
     */
    private static boolean[][] createAdjacencyMatrix(int width, int height) { //return whether two buttons are "adjacent"
        boolean[][] mat = new boolean[width * height][width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int curr = y * width + x;
                mat[curr][curr] = true;
                // UP
                int a = y - 1;
                if (a >= 0) {
                    int last = a * width + x;
                    mat[curr][last] = true;
                }
                // DOWN
                a = y + 1;
                if (a < height) {
                    int last = a * width + x;
                    mat[curr][last] = true;
                }
                // LEFT
                a = x - 1;
                if (a >= 0) {
                    int last = y * width + a;
                    mat[curr][last] = true;
                }
                // RIGHT
                a = x + 1;
                if (a < width) {
                    int last = y * width + a;
                    mat[curr][last] = true;
                }
            }
        }
        return mat;
    }

    public void getPuzzleTiles() {
        GamePreferences prefs = GamePreferences.instance;
        prefs.load();
        int skinNumber = prefs.lightSkin;
        Texture lightTexture = Assets.instance.lights.lightTextures.get(skinNumber);
        Texture offTexture = Assets.instance.tex.off;
        Texture hintTexture = Assets.instance.tex.hint;
        int bxWidth, bxHeight;
        // Taller or wider boards get smaller tiles: 5x7 gets 105, 5x9 gets 90, any width of 7 or
        // more gets 80, and other sizes get 105.
        if (height <= 7 && width < 7) {
            bxWidth = 105;
            bxHeight = 105;
        } else if (height == 9 && width < 7) {
            bxWidth = 90;
            bxHeight = 90;
        } else if ((height == 11 && width < 7) || width >= 7) {
            bxWidth = 80;
            bxHeight = 80;
        } else {
            bxWidth = 105;
            bxHeight = 105;
        }
        int boxGapX = 0;
        int boxGapY = 0;
        int tileCount = 0;
        int puzzleWidth = ((width * bxWidth) + ((width - 1) * boxGapX));
        int puzzleHeight = (((height * bxHeight) + ((height - 1) * boxGapY)));
        int sX = (int) (stage.getWidth() - puzzleWidth) / 2;
        int emptySpace = (int) stage.getHeight() - buttonH - puzzleHeight;

        // Stage y grows upward, so sY starts at the top row and steps down. Example: a stage 1280
        // high with 5x7 tiles at 105 gives emptySpace 430 and sY 960, so the bottom row sits at
        // 330 = 115 + 215.
        int sY = (int) (stage.getHeight() - bxHeight - (emptySpace / 2));
        int oX = sX;
        for (int yy = 0; yy < height; yy++) {
            oX = sX;
            for (int xx = 0; xx < width; xx++) {
                tileCount = (width * yy) + xx;
                Tile tile = new Tile(oX, sY, stage, puzzle[tileCount], tileCount, this);
                tile.setTextures(lightTexture, offTexture, hintTexture);
                tile.setSize(bxWidth, bxHeight);
                tile.setOrigin(bxWidth / 2, bxHeight / 2);
                gameTiles.add(tile);
                oX += bxWidth + boxGapX;
            }
            sY -= bxHeight + boxGapY;
        }
    }

    public boolean[] getSolution() {
        return solution;
    }

    /**
     * Hides every hint, then shows one on the lowest-index pending press, if there is one.
     */
    private void showClue() {
        for (int i = 0; i < size; i++)
            gameTiles.get(i).showClue(false);

        for (int i = 0; i < size; i++) {
            if (solution[i]) {
                gameTiles.get(i).showClue(true);
                break;
            }
        }
    }

    private void showClueAll() {
        for (int i = 0; i < size; i++) {
            if (solution[i])
                gameTiles.get(i).showClue(true);
            else
                gameTiles.get(i).showClue(false);
        }
    }

    private void removeClues() {
        for (int i = 0; i < size; i++)
            gameTiles.get(i).showClue(false);
    }

    @Override
    public void toggleTiles(int i, int xx, boolean rec) {

    }

    /**
     * unDo passes rec false so its replay is not recorded again. Hints are redrawn afterwards if
     * help or solve is on.
     */
    @Override
    public void toggleTiles(int i, boolean rec) {
        if (rec) undoList.add(i);

        toggle(i);
        solution[i] = !solution[i];

        for (int j = 0; j < size; j++) {
            if (adjacency[i][j]) { //IF Adjacent
                gameTiles.get(j).toggle();
            }
        }
        if (help)
            showClue();
        if (solve)
            showClueAll();
    }

    @Override
    public boolean isSolved() {
        boolean flag = true;
        for (int i = 0; i < size; i++) {
            if (puzzle[i]) {
                flag = false;
                break;
            }
        }
        return flag;
    }

    @Override
    public void unDo() {
        // Replaying the last press undoes it, because every press is its own inverse.
        if (undoList.size() > 0) {
            int last = undoList.get(undoList.size() - 1);
            undoList.remove(undoList.size() - 1);
            toggleTiles(last, false);
        }
    }

    @Override
    public void reSet() {
        undoList.clear();
        for (int i = 0; i < size; i++) {
            puzzle[i] = false;
            gameTiles.get(i).setOn(false);
        }
        // Cloned so later moves leave solutionO intact; its presses are replayed on the cleared
        // board before the tiles are relit.
        solution = solutionO.clone();
        for (int i = 0; i < size; i++)
            if (solution[i]) toggle(i);
        for (int i = 0; i < size; i++)
            if (puzzle[i]) gameTiles.get(i).setOn(true);
        if (help)
            showClue();
        if (solve)
            showClueAll();
    }

    @Override
    public void help() {
        // help stays on, so every later move or reset moves the single hint.
        help = true;
        showClue();
    }
}
