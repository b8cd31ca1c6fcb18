/*
 * Runs a rectangular lights-out variant where pressing a border cell flips its whole row or column
 * and the board is solved when every cell is off. The constructor builds the adjacency table, then
 * makes the start state by pressing random border cells and keeps those presses as solution.
 * getPuzzleTiles must run before any press, reset or clue call, since those index gameTiles by
 * cell number.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.bririlix.puzzles.lightsup.res.Assets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PuzzleRC implements GameMove, PuzzleInterface {

	private int size;
	public boolean[] puzzle;
	public boolean[] puzzleO;
	private int buttonH = 115;
	
	/**
	 * adjacency[i][j] is true when pressing cell i flips cell j; rows for cells off the border
	 * stay all false, so pressing them does nothing.
	 */
	private boolean[][] adjacency;

	
	private boolean help = false;
	private boolean solve = false;
	public boolean[] solution;
	public boolean[] solutionO;
	Array<Tile> gameTiles = new Array<Tile>();
	/**
	 * Indices of user presses, newest last; unDo presses the last one again, because two presses
	 * of the same cell cancel.
	 */
	private ArrayList<Integer> undoList = new ArrayList<Integer>();
	
	private int width;
	private int height;
	private Stage stage;
	
	public PuzzleRC(Stage s, int w, int h, int avgNumberOfClicks){
		width = w;
		height = h;
		stage = s;
		
		adjacency = createAdjacencyMatrix(width, height);
		rectPuzzle(width, height, avgNumberOfClicks);
	}
	
	private void rectPuzzle(int w, int h, int avgNumberOfClicks){
		int wh = w + h;
		int wxh = w * h;
		size = wxh;
		puzzle = new boolean[wxh];
		solution = new boolean[wxh];
		solutionO = new boolean[wxh];
		for(int i = 0; i < wxh; i++){
			puzzle[i] = false;
			solution[i] = false;
		}
		List<Integer> list = new ArrayList<Integer>();
		for(int i = 0; i < wh; i++){
			list.add(i);
		}
		Collections.shuffle(list);
		// Needs avgNumberOfClicks <= w + h, or list.get throws; values up to w pick top-row cells,
		// w+h-1 the last cell, and the rest first-column cells: with w=4, h=3, 2 gives cell 2, 5
		// gives (5-4+1)*4 = 8, 6 gives 11.
		for(int i = 0; i < avgNumberOfClicks; i++){
			int c1 = list.get(i);
			if (c1 <= w){
				solution[c1] = true;
			} 
			else if (c1 == wh - 1){
				solution[wxh - 1] = true;
			} else {
				int unit = (c1 - w + 1) * w;
				solution[unit] = true;
			}
		}
		// Pressing every solution cell from an all-off board makes the start state, so pressing
		// them again clears it.
		for (int i = 0; i < wxh; i++){
			if(solution[i]){
				toggle(i);
			}
		}	
		solutionO = solution.clone();
	}

	private void toggle(int i) {
		for(int j = 0; j < size; j++){
			if (adjacency[i][j]){
				puzzle[j] = !puzzle[j];
			}
		}
	}


	// Tiles in the first/last column toggle their whole row,
	// tiles in the first/last row toggle their whole column.
	private boolean[][] createAdjacencyMatrix(int w, int h) {
		int cellCount = w * h;
		boolean[][] mat = new boolean[cellCount][cellCount];
		for(int j = 0; j < h; j++){
			for(int i = 0; i < w; i++){
				mat[j*w][(j*w)+i] = true;
			}
		}
		for(int j = 0; j < h; j++){
			for(int i = 0; i < w; i++){
				mat[((j+1)*w)-1][(j*w)+i] = true;
			}
		}
		// Entries are set rather than flipped, so a corner flips the union of its row and column,
		// itself once.
		for(int i = 0; i < w; i++){
			for(int j = 0; j < h; j++){
				mat[i][((j*w)+i)] = true;
			}
		}
		for(int i = 0; i < w; i++){
			for(int j = 0; j < h; j++){
				mat[((h-1)*w)+i][((j*w)+i)] = true;
			}
		}
		return mat;
	}
	
	@Override
	public void getPuzzleTiles(){
		int gap = 0;
		GamePreferences prefs = GamePreferences.instance;
		prefs.load();
		int skin = prefs.lightSkin;
		Texture lightTexture = Assets.instance.lights.lightTextures.get(skin);
		Texture offTexture = Assets.instance.tex.off;
		Texture hintTexture = Assets.instance.tex.hint;
		int tileWidth, tileHeight;
		// With width 5, height 9 gives 90 and height 11 gives 80; width 7 or more gives 80; every
		// other size gives 105.
		if (height > 7 || width >= 7){
			if(height == 9 && width < 7){
				tileWidth = 90;
				tileHeight = 90;
			} else if (height == 11 && width < 7 || width >= 7){
				tileWidth = 80;
				tileHeight = 80;
			} else {
				tileWidth = 105;
				tileHeight = 105;
			}
		} else {
			tileWidth = 105;
			tileHeight = 105;
		}
		
		int gridWidth = width * (tileWidth + gap);
		int gridHeight = height * (tileHeight + gap);
		int xOffset = (int) (stage.getWidth() - gridWidth)/2;
		int slack = (int) stage.getHeight() - buttonH - gridHeight;
		// yOffset is the top row's y: stage height 800 with five 105 rows gives slack 800-115-525
		// = 160 and yOffset 800-105-80 = 615, leaving 80 above the grid and the 115 button strip
		// plus 80 below.
		int yOffset = (int) (stage.getHeight() - tileHeight - slack / 2);
		int tileX = xOffset;
		int tileY = yOffset;
		for(int y = 0; y < height; y++){
			for (int x = 0; x < width; x++){
				int index = x + (width * y);
				// Index order keeps gameTiles.get(j) matching puzzle[j]; tileY falls each row, so row
				// 0 is drawn at the top.
				Tile t = new Tile(tileX, tileY, stage, puzzle[index], index, this);
				t.setTextures(lightTexture, offTexture, hintTexture);
				t.setSize(tileWidth, tileHeight);
				t.setOrigin(tileWidth/2, tileHeight/2);
				gameTiles.add(t);
				tileX += tileWidth + gap;
			} tileY -= tileHeight + gap; tileX = xOffset;
		}
	}
	@Override
	public void toggleTiles(int i, boolean record){
		// unDo passes false so its replayed press is not pushed back onto undoList.
		if (record) undoList.add(i);
		toggle(i);
		
		updateSolution(i);
		for(int j = 0; j < size; j++){
			if (adjacency[i][j]){
				gameTiles.get(j).toggle(); 
			}
		}
		// If both modes are on, showClue runs last and clears all hints but one.
		if (solve) showClueAll();
		if (help) showClue();

	}
	
	/**
	 * Cells with equal effect share one slot: bottom-row cells map to the top cell of their
	 * column, last-column cells to the first cell of their row, so solution still clears the
	 * board; with w=4, h=3, pressing 9 flips solution[1], pressing 7 flips solution[4].
	 */
	private void updateSolution(int i) {
		if (i > 0 && i < width - 1) solution[i] = !solution[i];
		if (i > (height - 1) * width && i < height * width - 1) solution[i - (width * (height - 1))] = !solution[i - (width * (height - 1))];
		if (i >= width && i < (height - 1) * width) {
			if (i % width == 0) solution[i] = !solution[i];
			if (i % width == width - 1) solution[i - width + 1] = !solution[i - width + 1];
		}
		if (i == 0 || i == width - 1 || i == (width * (height - 1)) || i == width * height - 1)
			solution[i] = !solution[i];
	}

	@Override
	public void toggleTiles(int i, int cIndex, boolean param) {
	}
	
	private void showClue(){
		for(int i = 0; i < size; i++){
			gameTiles.get(i).showClue(false);
		}
		for(int i = 0; i < size; i++){
			if (solution[i]) {
				gameTiles.get(i).showClue(true); break;
			}
		}
	}
	private void showClueAll(){
		for(int i = 0; i < size; i++){
			if (solution[i]) {
				gameTiles.get(i).showClue(true);
			} else {
				gameTiles.get(i).showClue(false);
			}
			
		}
	}
	private void removeClues(){
		for(int i = 0; i < size; i++){
			gameTiles.get(i).showClue(false);
		}
	}

	@Override
	public boolean isSolved() {
		for (int i = 0; i < size; i++){
			if (puzzle[i]) return false;
		}
		return true;
	}

	@Override
	public void unDo() {
		if (undoList.size() > 0){
			toggleTiles(undoList.remove(undoList.size() - 1), false);
		}
	}

	@Override
	public void reSet() {
		undoList.clear();
		for (int i = 0; i < size; i++) {
			puzzle[i] = false;
			gameTiles.get(i).setOn(false);
		}
		// Replaying the saved presses on an all-off board rebuilds the exact start state before
		// tiles are lit to match.
		solution = solutionO.clone();
		for (int i = 0; i < size; i++) {
			if (solution[i])
				toggle(i);
		}
		for (int i = 0; i < size; i++) {
			if (puzzle[i])
				gameTiles.get(i).setOn(true);
		}
		if (solve) showClueAll();
		if (help) showClue();
	}

	@Override
	public void solve() {
		if (solve) {
			solve = false;
			removeClues();
		} else {
			solve = true;
			showClueAll();
		}
	}

	@Override
	public void help() {
		help = true;
		showClue();
	}

}
