/*
 * Runs a light-up board: grey cells can take a lamp, black cells block light, and numbered black
 * cells are told about lamps placed beside them. The board comes either from a bundled text file,
 * chosen by size, difficulty and saved counters, or from a fixed 3x4 sample, and createPuzzle
 * decodes its run-length string into a TileLU grid. Each lamp press updates light along the lamp's
 * row and column, then every tile refreshes its error state and the solved flag is recomputed.
 * getPuzzleTiles textures and places the tiles; solve and help read the stored solution list.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.bririlix.puzzles.lightsup.res.Assets;

import java.util.ArrayList;

public class PuzzleLU implements GameMove, PuzzleInterface {

    private int width, height;
    /**
     * Indexed [column][row]; getPuzzleTiles draws row 0 highest.
     */
    private TileLU[][] puzzle;
    /**
     * Cached result of checkSolved, refreshed after every press.
     */
    private boolean isSolved = false;
    private boolean help = false;
    private boolean solve = false;
    Stage stage;
    /**
     * Pressed tiles, most recent last; unDo replays them by position.
     */
    ArrayList<TileLU> unDoList = new ArrayList<TileLU>();
    /**
     * Row-major count of the cells createPuzzle has decoded; it is 0 only right after
     * construction.
     */
    private int tileCount = 0;
    GameMove gameMove;

    GamePreferences prefs;
    private String puz, sol;

    public PuzzleLU(int width, int height, int difficulty, Stage stage) {
        String PATH = "pzs/";
        String puzFile;
        prefs = GamePreferences.instance;
        prefs.load();
        // width + height (14, 16 or other) and difficulty choose one of nine folders. Each counter
        // advances, wraps after 200 so files cycle through 1 to 200, and is saved before loading,
        // so the next game opens the next file.
        switch (width + height) {
            case 14:
                if (difficulty == 1) {
                    prefs.puzIda++;
                    if (prefs.puzIda > 200) prefs.puzIda = 1;
                    prefs.save();
                    puzFile = "apzs/apz" + String.valueOf(prefs.puzIda);
                } else if (difficulty == 2) {
                    prefs.puzIdb++;
                    if (prefs.puzIdb > 200) prefs.puzIdb = 1;
                    prefs.save();
                    puzFile = "bpzs/bpz" + String.valueOf(prefs.puzIdb);
                } else {
                    prefs.puzIdc++;
                    if (prefs.puzIdc > 200) prefs.puzIdc = 1;
                    prefs.save();
                    puzFile = "cpzs/cpz" + String.valueOf(prefs.puzIdc);
                }
                break;
            case 16:
                if (difficulty == 1) {
                    prefs.puzIdd++;
                    if (prefs.puzIdd > 200) prefs.puzIdd = 1;
                    prefs.save();
                    puzFile = "dpzs/dpz" + String.valueOf(prefs.puzIdd);
                } else if (difficulty == 2) {
                    prefs.puzIde++;
                    if (prefs.puzIde > 200) prefs.puzIde = 1;
                    prefs.save();
                    puzFile = "epzs/epz" + String.valueOf(prefs.puzIde);
                } else {
                    prefs.puzIdf++;
                    if (prefs.puzIdf > 200) prefs.puzIdf = 1;
                    prefs.save();
                    puzFile = "fpzs/fpz" + String.valueOf(prefs.puzIdf);
                }
                break;
            default:
                if (difficulty == 1) {
                    prefs.puzIdg++;
                    if (prefs.puzIdg > 200) prefs.puzIdg = 1;
                    prefs.save();
                    puzFile = "gpzs/gpz" + String.valueOf(prefs.puzIdg);
                } else if (difficulty == 2) {
                    prefs.puzIdh++;
                    if (prefs.puzIdh > 200) prefs.puzIdh = 1;
                    prefs.save();
                    puzFile = "hpzs/hpz" + String.valueOf(prefs.puzIdh);
                } else {
                    prefs.puzIdi++;
                    if (prefs.puzIdi > 200) prefs.puzIdi = 1;
                    prefs.save();
                    puzFile = "ipzs/ipz" + String.valueOf(prefs.puzIdi);
                }
                break;
        }
        // Example: a size sum of 14, difficulty 2 and counter 5 give pzs/bpzs/bpz5.
        puzFile = PATH + puzFile;
        FileHandle handle = Gdx.files.internal(puzFile);
        String puzData = handle.readString();
        // The file must have at least two lines. Each value is the text after the first '=' of its
        // line: line one holds the board string and the rest holds the solution. The limit of 2
        // keeps any later '=' in the value.
        String[] split = puzData.split("\n", 2);
        puz = split[0].split("=", 2)[1]; //get the puzzle data from line 1
        sol = split[1].split("=", 2)[1]; //get the solution from line 2
        initPuzzle(width, height, puz, sol, stage);
    }

    /**
     * Builds a fixed 3x4 sample without reading files or preferences.
     */
    public PuzzleLU(Stage stage) {
        int width = 3;
        int height = 4;
        puz = "d2f2";
        sol = "0,1:1,0:1,3:2,2::";
        initPuzzle(width, height, puz, sol, stage);
    }

    private void initPuzzle(int width, int height, String puz, String sol, Stage stage) {
        this.width = width;
        this.height = height;
        this.stage = stage;
        // Set before createPuzzle, which hands it to every new tile along with its column and row.
        gameMove = this;

        this.puz = puz;
        this.sol = sol;

        createPuzzle(); //create all the tiles with it's states
    }

    public void createPuzzle() {
        puzzle = new TileLU[width][height];
        //INIT THE PUZZLE WITH TILES(OBJECTS)
        for (int yy = 0; yy < height; yy++) {
            for (int xx = 0; xx < width; xx++) {
                // Every cell starts grey at a placeholder position; getPuzzleTiles moves it later.
                puzzle[xx][yy] = new TileLU(300, 500, stage, TileS.GREY, xx, yy, gameMove);
            }
        }
        TileS tS;
        // Reads puz left to right. 'B' marks one plain black cell, a lowercase letter skips that
        // many grey cells (a = 1), '0' to '4' mark a numbered black cell, and any other character
        // is ignored without advancing. For the sample "d2f2" on 3x4: d skips 0-3, 2 sets index 4
        // (x 1, y 1), f skips 5-10, and 2 sets index 11 (x 2, y 3).
        for (int l = (puz.length() - 1), i = 0; i <= l; i++) {
            // Computed before the character is read; after a skip letter these values go unused.
            int oY = tileCount / width;
            int oX = tileCount % width;
            int ch = puz.charAt(i); //get individual char
            if (ch == 'B') {//just one tile
                tS = TileS.BLACK;
                puzzle[oX][oY].updateState(tS);
                tileCount += 1;
            } else if (ch >= 'a' && ch <= 'z') {
                ch = ch - 'a'; //find its place in the alphabet
                tileCount += 1 + ch;
            } else if (ch >= '0' && ch <= '4') {//numbered black tile
                switch (ch) {
                    case '0':
                        tS = TileS.BLACK0;
                        puzzle[oX][oY].updateState(tS);
                        break;
                    case '1':
                        tS = TileS.BLACK1;
                        puzzle[oX][oY].updateState(tS);
                        break;
                    case '2':
                        tS = TileS.BLACK2;
                        puzzle[oX][oY].updateState(tS);
                        break;
                    case '3':
                        tS = TileS.BLACK3;
                        puzzle[oX][oY].updateState(tS);
                        break;
                    case '4':
                        tS = TileS.BLACK4;
                        puzzle[oX][oY].updateState(tS);
                        break;
                    default:
                        break;
                }
                tileCount++;
            }
        }
    }

    @Override
    public boolean isSolved() {
        return isSolved;
    }

    private boolean checkSolved() {
        // y runs over rows and x over columns, matching puzzle[x][y]. The board counts as
        // solved only when every tile reports solved.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                boolean solved = puzzle[x][y].isSolved();
                if (!solved) {
                    return false;
                } //else continue
            }
        }
        return true;
    }

    /**
     * Asks every tile to refresh its error state; runs after each press and once at layout.
     */
    private void markError() {
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                puzzle[x][y].setError();
            }

        }
    }

    @Override
    public void toggleTiles(int x, int y, boolean record) {
        TileLU tile = puzzle[x][y];
        TileS bulbState = tile.getState();
        // Only LAMP and GREY react; a press on any other state changes nothing but still refreshes
        // errors and the solved flag. The two cases mirror each other call for call, so a second
        // press restores every light count.
        switch (bulbState) {
            case LAMP:
                if (record) unDoList.add(tile);
                tile.updateState(TileS.GREY);
                tile.reduceLight();

                // Black cells right beside the lamp are counted here because the ray loops stop
                // before a black cell; a non-black neighbour is reached by the rays instead, so no
                // cell is counted twice.
                if (x > 0) {
                    TileLU left = puzzle[x - 1][y];
                    if (left.isBlack()) left.reduceLight(); //left
                }
                if (x <= width - 2) {
                    TileLU right = puzzle[x + 1][y];
                    if (right.isBlack()) right.reduceLight();//right
                }
                if (y > 0) {
                    TileLU up = puzzle[x][y - 1];
                    if (up.isBlack()) up.reduceLight(); //up
                }
                if (y <= height - 2) {
                    TileLU down = puzzle[x][y + 1];
                    if (down.isBlack()) down.reduceLight(); //down
                }
                //right
                for (int xx = x + 1; xx < width; xx++) {
                    TileLU cell = puzzle[xx][y];
                    if (cell.isBlack()) break;
                    else cell.reduceLight();
                }
                //left
                for (int xx = x - 1; xx >= 0; xx--) {
                    TileLU cell = puzzle[xx][y];
                    if (cell.isBlack()) break;
                    else cell.reduceLight();
                }
                //down
                for (int yy = y + 1; yy < height; yy++) {
                    TileLU cell = puzzle[x][yy];
                    if (cell.isBlack()) break;
                    else cell.reduceLight();
                }
                //up
                for (int yy = y - 1; yy >= 0; yy--) {
                    TileLU cell = puzzle[x][yy];
                    if (cell.isBlack()) break;
                    else cell.reduceLight();
                }
                break;
            // Mirrors the LAMP case, adding light where that case removes it.
            case GREY:
                if (record) unDoList.add(tile);
                tile.updateState(TileS.LAMP);
                tile.addLight();
                if (x > 0) {
                    TileLU left = puzzle[x - 1][y];
                    if (left.isBlack()) left.addLight(); //left
                }
                if (x <= width - 2) {
                    TileLU right = puzzle[x + 1][y];
                    if (right.isBlack()) right.addLight();//right
                }
                if (y > 0) {
                    TileLU up = puzzle[x][y - 1];
                    if (up.isBlack()) up.addLight(); //up
                }
                if (y <= height - 2) {
                    TileLU down = puzzle[x][y + 1];
                    if (down.isBlack()) down.addLight(); //down
                }
                //right
                for (int xx = x + 1; xx < width; xx++) {
                    TileLU cell = puzzle[xx][y];
                    if (cell.isBlack()) break;
                    else cell.addLight();
                }
                //left
                for (int xx = x - 1; xx >= 0; xx--) {
                    TileLU cell = puzzle[xx][y];
                    if (cell.isBlack()) break;
                    else cell.addLight();
                }
                //down
                for (int yy = y + 1; yy < height; yy++) {
                    TileLU cell = puzzle[x][yy];
                    if (cell.isBlack()) break;
                    else cell.addLight();
                }
                //up
                for (int yy = y - 1; yy >= 0; yy--) {
                    TileLU cell = puzzle[x][yy];
                    if (cell.isBlack()) break;
                    else cell.addLight();
                }
                break;
        }
        // One lamp can affect cells anywhere in its row and column, so every tile is rechecked.
        markError();
        isSolved = checkSolved();
    }

    @Override
    public void toggleTiles(int i, boolean rec) {
    }

    /**
     * Uses fixed 80-pixel tiles, centred horizontally and also vertically in the height left after
     * reserving 115 pixels. Example: a stage 1280 high with 4 rows gives emptySpace 845 and a
     * top-row sY of 778, and sY steps down 80 per row.
     */
    @Override
    public void getPuzzleTiles() {
        GamePreferences prefs = GamePreferences.instance;
        prefs.load();
        int skinNumber = prefs.lightSkin;
        Texture lightTexture = Assets.instance.lights.lightTextures.get(skinNumber);
        Texture litTexture = Assets.instance.lights.litTextures.get(skinNumber);
        Texture blackTexture = Assets.instance.tex.black;
        Texture black0Texture = Assets.instance.tex.black0;
        Texture black1Texture = Assets.instance.tex.black1;
        Texture black2Texture = Assets.instance.tex.black2;
        Texture black3Texture = Assets.instance.tex.black3;
        Texture black4Texture = Assets.instance.tex.black4;
        Texture offTexture = Assets.instance.tex.off;
        Texture errorTexture = Assets.instance.tex.error;
        Texture okTexture = Assets.instance.tex.conok;
        Texture hintTexture = Assets.instance.tex.hint;
        int bxWidth = 80, bxHeight = 80;
        int boxGapX = 0;
        int boxGapY = 0;
        int puzzleWidth = ((width * bxWidth) + ((width - 1) * boxGapX));
        int puzzleHeight = ((((height * bxHeight) + ((height - 1) * boxGapY))));
        int sX = (int) (stage.getWidth() - puzzleWidth) / 2;
        int emptySpace = (int) stage.getHeight() - 100 - puzzleHeight - 15;
        int sY = (int) (stage.getHeight() - bxHeight - (emptySpace / 2));
        int oX = sX;
        for (int yy = 0; yy < height; yy++) {
            oX = sX;
            for (int xx = 0; xx < width; xx++) {
                TileLU tile = puzzle[xx][yy];
                tile.setTextures(blackTexture, black0Texture, black1Texture, black2Texture, black3Texture, black4Texture, offTexture, litTexture, lightTexture, errorTexture, okTexture, hintTexture);
                tile.setSize(bxWidth, bxHeight);
                tile.setPosition(oX, sY);
                tile.setOrigin(bxWidth / 2, bxHeight / 2);
                oX += bxWidth + boxGapX;
            }
            sY -= bxHeight + boxGapY;
        }
        // Refreshes every tile's error display once its textures are set.
        markError();
    }

    @Override
    public void unDo() {
        if (unDoList.size() > 0) {
            TileLU tile = unDoList.get(unDoList.size() - 1);
            unDoList.remove(unDoList.size() - 1);
            // Pressing the same cell again flips LAMP and GREY back; record false keeps the replay
            // off the list.
            toggleTiles(tile.xPos, tile.yPos, false);
        }
    }

    @Override
    public void reSet() {
        unDoList.clear();
        // Toggling one lamp changes no other tile's LAMP state, so one pass finds all of them.
        for (int yy = 0; yy < height; yy++) {
            for (int xx = 0; xx < width; xx++) {
                if (puzzle[xx][yy].getState() == TileS.LAMP) {
                    // Pressing each lamp unrecorded clears it; the undo history was cleared above.
                    toggleTiles(xx, yy, false);
                }
            }
        }
    }

    @Override
    public void solve() {
        reSet();
        // Drops the trailing "::" of the solution format, and split also discards trailing empty
        // strings, leaving "x,y" pairs; the sample yields (0,1), (1,0), (1,3) and (2,2).
        String temp = sol.substring(0, sol.length() - 2);
        String[] s = temp.split(":");
        int xs, ys;
        for (String s1 : s) {
            xs = Integer.parseInt(s1.split(",")[0]);
            ys = Integer.parseInt(s1.split(",")[1]);
            // After reSet every listed cell is grey, so this press places a lamp; recording it
            // lets each lamp be undone on its own.
            toggleTiles(xs, ys, true);
        }
    }

    @Override
    public void help() {
        // Marks a hint on every solution cell without clearing earlier hints or changing the
        // board.
        String temp = sol.substring(0, sol.length() - 2);
        String[] s = temp.split(":");
        int xs, ys;
        for (String s1 : s) {
            xs = Integer.parseInt(s1.split(",")[0]);
            ys = Integer.parseInt(s1.split(",")[1]);
            TileLU tile = puzzle[xs][ys];
            tile.showClue(true);
        }
    }


    private class Cord {
        public int x;
        public int y;

        public Cord(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }
}
