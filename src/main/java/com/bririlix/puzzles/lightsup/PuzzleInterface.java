/*
 * Board actions shared by both puzzle types: layout, solving, undo, reset and hints.
 */
package com.bririlix.puzzles.lightsup;

public interface PuzzleInterface {
    void getPuzzleTiles();

    void solve();

    boolean isSolved();

    void unDo();

    void reSet();

    void help();
}
