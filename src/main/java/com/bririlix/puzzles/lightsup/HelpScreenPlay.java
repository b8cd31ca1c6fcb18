/*
 * Runs a guided help session for one of three puzzle types. It builds a small demonstration puzzle
 * on mainStage, asks it to enter help, and walks the player through dialog boxes on uiStage. The
 * rules box shows first. Its close key leads to a second rules page and then to a tap hint for
 * Light Up, or straight to the tap hint for the other types. update polls the puzzle and, once it
 * is solved, swaps the hint for a win message and a panel whose back button returns to
 * LightsUpGame.screenBeforeHelp.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bririlix.puzzles.lightsup.res.Assets;

public class HelpScreenPlay extends BaseScreen {

	/**
	 * Static, so every instance shares the pair; each initialize call overwrites both with the
	 * current mainStage size.
	 */
	private static float WORLD_WIDTH;
	private static float WORLD_HEIGHT;
	Color bgColor;
	int ballIndex;
	int bgIndex;
	private static final int PADDING = 20;
	private Label messageLabel;
	protected GamePreferences prefs;
	PuzzleInterface puzzle;
	Table buttonPanel;
	/**
	 * 1 selects PuzzleLU, 2 selects a Puzzle built with 3, 3, 2, and any other value selects
	 * PuzzleRC; the same number also picks the rules text and the route the continue key takes.
	 */
	private final int puzzleType;
	int butHeight = 115;
	/**
	 * Field initialisers run after super() returns and before the constructor body, so tapHintBox
	 * and creditsBox already exist when the constructor calls initialize().
	 */
	final DialogBox tapHintBox = new DialogBox(0, 0, uiStage);
	final DialogBox creditsBox = new DialogBox(0, 0, uiStage);
	/**
	 * Unlike the other boxes it is never hidden here, so it is the one dialog visible when the
	 * screen opens.
	 */
	DialogBox rulesBox;

	public HelpScreenPlay(final int puzzleType) {
		super();
		this.puzzleType = puzzleType;
		initialize();
	}

	@Override
	public void initialize() {
		GamePreferences.instance.load();
		AudioManager.instance.play(Assets.instance.music.song01);

		WORLD_WIDTH = mainStage.getWidth();
		WORLD_HEIGHT = mainStage.getHeight();
		// prefs is assigned before its second load, so later reads through the field see freshly
		// loaded values.
		prefs = GamePreferences.instance;
		prefs.load();
		defaultBg();
		if (puzzleType == 1) {
			puzzle = new PuzzleLU(mainStage);
		} else if (puzzleType == 2) {
			puzzle = new Puzzle(mainStage, 3, 3, 2);
		} else {
			puzzle = new PuzzleRC(mainStage, 3, 3, 2);
		}
		// getPuzzleTiles is called before help, and any value either returns is ignored, so both
		// calls matter only for their effect on the puzzle.
		puzzle.getPuzzleTiles();
		puzzle.help();
		tapHintBox.loadTexture("helpbg.png");
		tapHintBox.setDialogSize(600, 150);
		// Stays hidden until a continue key reveals it; update hides it again once the puzzle is
		// solved.
		tapHintBox.setVisible(false);
		rulesBox = new DialogBox(10, 100, uiStage);
		rulesBox.loadTexture("helpbg.png");
		rulesBox.setDialogSize(500, 300);
		// Every dialog here is centred on the stage midpoint, so on an 800 by 1280 stage each is
		// centred on (400, 640).
		rulesBox.centerAtPosition(mainStage.getWidth() / 2, mainStage.getHeight() / 2);
		rulesBox.alignTopLeft();

		// A final local rather than a field, because only the two click listeners below reach it,
		// by capture.
		final DialogBox moreRulesBox = new DialogBox(10, 100, uiStage);
		moreRulesBox.loadTexture("helpbg.png");
		moreRulesBox.setDialogSize(500, 640);
		moreRulesBox.centerAtPosition(mainStage.getWidth() / 2, mainStage.getHeight() / 2);
		moreRulesBox.alignTopLeft();
		moreRulesBox.setVisible(false);
		creditsBox.loadTexture("helpbg.png");
		creditsBox.setDialogSize(500, 300);
		creditsBox.centerAtPosition(mainStage.getWidth() / 2, mainStage.getHeight() / 2);
		creditsBox.alignTopLeft();
		creditsBox.setVisible(false);
		// moreRulesText fills moreRulesBox, which only the Light Up flow ever shows, so the other
		// puzzle types leave it empty.
		String rulesText, moreRulesText, tapHintText;
		if (puzzleType == 1) {
			rulesText = "Light Up has rectangular grid of grey and black cells.Some of the black cells are numbered. Your aim is to ‘light up’ all the grey cells by placing lamps in some of them.\n\n"
					+ "A lamp sends rays of light horizontally and vertically, illuminating its entire row and column "
					+ "unless a black cell is blocking the way\n";

			moreRulesText = "To win the game, you must satisfy the following conditions:\n\n*All non-black squares are lit.\n"
					+ "*No lamp is lit by another lamp.\n*A black cell may have a number on it from 0 to 4, "
					+ "indicating how many lamps must be placed adjacent to its four sides\n"
					+ "*Non-numbered black cells may have any number of lamps adjacent to them.";
			tapHintText = "Tap on highlighted cells to place lamp on it.";
			// Each puzzle type gives rulesBox a height sized to its own rules text.
			rulesBox.setDialogSize(500, 580);

		} else if (puzzleType == 2) {
			rulesText = "You have a grid of squares with lights. some are on and some are off. Clicking on a "
					+ "light will toggle it ( on to off, off to on), it will also toggle four lights next to it ( on the left, right, above and below). To solve the puzzle you have to turn off all the "
					+ "lights.";

			moreRulesText = "";
			tapHintText = "Tap on highlighted cells to toggle lights.";
			rulesBox.setDialogSize(500, 460);

		} else {
			rulesText = "You have a grid of squares with lights. some are on and some are off. "
					+ "Lights only on the periphery of the grid can be clicked to toggle the lights. "
					+ "Clicking on the lights on top and bottom rows will toggle lights of entire column. Clicking on left and right "
					+ "lights will toggle entire row of lights. Clicking on four corner lights will toggle row and column it "
					+ "belongs to.To solve the puzzle you have to turn off all the lights.";

			moreRulesText = "";
			tapHintText = "Tap on highlighted cells to toggle lights.";
			rulesBox.setDialogSize(500, 670);

		}
		rulesBox.setText(rulesText);
		moreRulesBox.setText(moreRulesText);
		tapHintBox.setText(tapHintText);
		// The same close1.png drawable styles both continue keys.
		Texture texture = new Texture(Gdx.files.internal("close1.png"));
		TextureRegion region = new TextureRegion(texture);
		TextureRegionDrawable drawable = new TextureRegionDrawable(region);

		final Button continueKey = new ImageButton(drawable);

		continueKey.setSize(32, 32);
		continueKey.setVisible(true);
		// Light Up has a second rules page; the other puzzles go straight to the tap hint
		continueKey.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				continueKey.setVisible(false);
				if (puzzleType == 1) {
					rulesBox.setVisible(false);
					moreRulesBox.setVisible(true);

				} else {
					rulesBox.setVisible(false);
					tapHintBox.setVisible(true);

				}
			}
		});
		// The second key lives on moreRulesBox, so it can only be reached in the Light Up flow,
		// the only flow that shows that box.
		final Button continueKey1 = new ImageButton(drawable);

		continueKey1.setSize(32, 32);
		continueKey1.setVisible(true);

		continueKey1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				continueKey1.setVisible(false);
				moreRulesBox.setVisible(false);
				tapHintBox.setVisible(true);

			}
		});
		rulesBox.addActor(continueKey);
		// Coordinates are in rulesBox's space: x is the box width minus the key's 32, which puts
		// the key flush in the bottom-right corner, for example x 468 when the box is 500 wide.
		continueKey.setPosition(rulesBox.getWidth() - continueKey.getWidth(), 0);
		moreRulesBox.addActor(continueKey1);
		continueKey1.setPosition(moreRulesBox.getWidth() - continueKey1.getWidth(), 0);
		messageLabel = new Label("...", BaseGame.labelStyle);
		messageLabel.setColor(Color.CYAN);
		// The label fills its expanded cell and sits at the bottom with 50 padding; row() moves
		// buttonPanel to the next row, beneath the message.
		uiTable.add(messageLabel).expandX().expandY().bottom().pad(50).row();
		messageLabel.setVisible(false);
		buttonPanel = createControlLayer();
		// Hidden until update sees the puzzle solved.
		buttonPanel.setVisible(false);
		uiTable.add(buttonPanel);

	}

	/**
	 * Builds the back button, which returns to screenBeforeHelp, and the credits button, which fills
	 * and shows creditsBox.
	 */
	private Table createControlLayer() {
		Table table = new Table();

		Texture backTexture = Assets.instance.tex.back;
		Texture backPressedTexture = Assets.instance.tex.backPressed;
		Button.ButtonStyle backstyle = new Button.ButtonStyle();
		backstyle.up = new TextureRegionDrawable(new TextureRegion(backTexture));
		backstyle.down = new TextureRegionDrawable(new TextureRegion(backPressedTexture));

		Button backButton = new Button(backstyle);
		backButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				LightsUpGame.setActiveScreen(LightsUpGame.screenBeforeHelp);

			}
		});

		Texture creditsTexture = Assets.instance.tex.credits;
		Texture creditsPressedTexture = Assets.instance.tex.creditsPressed;
		Button.ButtonStyle creditsStyle = new Button.ButtonStyle();
		creditsStyle.up = new TextureRegionDrawable(new TextureRegion(creditsTexture));
		creditsStyle.down = new TextureRegionDrawable(new TextureRegion(creditsPressedTexture));

		Button creditsButton = new Button(creditsStyle);
		creditsButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// The text is filled in on each click rather than in initialize, so the box stays
				// empty until credits is first pressed.
				creditsBox.setText(" App Developed by ACME STUDIO\n" + "Music from orangefreesounds");
				creditsBox.setVisible(true);
			}
		});
		// Back and credits share one row, and pack sizes the table to fit them.
		table.add(backButton).padBottom(10);
		table.add(creditsButton).padBottom(10);
		table.pack();
		return table;
	}

	@Override
	public void update(float delta) {
		// Once isSolved is true the panel stays shown, because the else branch never hides it; the
		// label, by contrast, is hidden again whenever isSolved reports false.
		if (puzzle.isSolved()) {
			messageLabel.setText("You win!");
			messageLabel.setVisible(true);
			tapHintBox.setVisible(false);
			buttonPanel.setVisible(true);
		} else {
			messageLabel.setText("...");
			messageLabel.setVisible(false);
		}

	}

	@Override
	public boolean keyDown(int keycode) {
		// Tests whether BACK is currently held rather than comparing keycode, so any key pressed
		// while BACK is down also navigates back.
		if (Gdx.input.isKeyPressed(Input.Keys.BACK))
			LightsUpGame.setActiveScreen(LightsUpGame.screenBeforeHelp);
		// Returns true for every key, so each press counts as handled whether or not it navigated.
		return true;

	}
}
