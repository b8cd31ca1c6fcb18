/*
 * Move callback: toggles tiles at a row and column, or a row alone.
 */
package com.bririlix.puzzles.lightsup;

public interface GameMove {

    public void toggleTiles(int row, int column, boolean trigger);
    public void toggleTiles(int row, boolean trigger);
}
