/*
 * Builds the start screen on mainStage: a share button at top left, three stacked play buttons
 * that each open a MenuScreen for puzzle type 1, 2 or 3, and a settings button at bottom right.
 * The settings button hides the play buttons and shows the options menu in their place. The
 * constructor publishes the screen through the static instance before initialize runs. Because the
 * button fields are static, the public visibility setters can reach them from outside, and they
 * skip any button not yet built. The back key exits the app.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.bririlix.puzzles.lightsup.res.Assets;

public class HomeScreen extends BaseScreen {
	float sWidth, sHeight;
	private static Button settingButton;
	private static Button pLUButton;
	private static Button pLOButton;
	private static Button pLOXButton;
	OptionsMenu optionsMenu;
	Table layerOptionsWindow;
	/**
	 * Assigned in the constructor; each new HomeScreen replaces the previous reference.
	 */
	public static HomeScreen instance;

	public void setVisiblePlayButton(boolean visiblePlay) {
		if (pLUButton != null)
			pLUButton.setVisible(visiblePlay);
		if (pLOButton != null)
			pLOButton.setVisible(visiblePlay);
		if (pLOXButton != null)
			pLOXButton.setVisible(visiblePlay);
	}

	public void setVisibleSettingButton(boolean visibleSetting) {
		if (settingButton != null)
			settingButton.setVisible(visibleSetting);
	}

	/**
	 * Reloads preferences, then uses backgroundSkin as an index into PuzzleBackground's constants,
	 * so a stored value outside that range throws; the colour is applied only when imgBg exists.
	 */
	public void setBgcolor() {
		prefs.load();
		int backgroundSkin = prefs.backgroundSkin;
		Color color = PuzzleBackground.values()[backgroundSkin].getColor();

		if (imgBg != null) {
			imgBg.setColor(color);
		}
	}

	public HomeScreen() {
		super();
		// Set before initialize, so anything reached during setup can already find this screen
		// through HomeScreen.instance.
		instance = this;
		initialize();
	}

	@Override
	public void initialize() {

		// Positions below use the stage's world size, not the window's pixel size.
		sWidth = mainStage.getWidth();
		sHeight = mainStage.getHeight();
		// HelpScreenPlay reads Assets.instance fields without calling init, so in the code shown
		// this is where the assets get initialised.
		Assets.instance.init();
		defaultBg();

		Texture shareTexture = new Texture(Gdx.files.internal("sharebutton.png"));
		Texture sharePressedTexture = new Texture(Gdx.files.internal("sharebuttonpressed.png"));
		Button.ButtonStyle shareStyle = new Button.ButtonStyle();
		shareStyle.up = new TextureRegionDrawable(new TextureRegion(shareTexture));
		shareStyle.down = new TextureRegionDrawable(new TextureRegion(sharePressedTexture));

		Button shareButton = new Button(shareStyle);
		// A y of sHeight minus the button's height puts its top edge at the top of the stage, 10
		// in from the left.
		shareButton.setPosition(10, sHeight - shareButton.getHeight());
		mainStage.addActor(shareButton);

		shareButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				LightsUpGame.instance.adServices.shareApp();
			}
		});
		Texture luTexture = new Texture(Gdx.files.internal("lightup.png"));
		Texture luPressedTexture = new Texture(Gdx.files.internal("lightuppressed.png"));
		Button.ButtonStyle luStyle = new Button.ButtonStyle();
		luStyle.up = new TextureRegionDrawable(new TextureRegion(luTexture));
		luStyle.down = new TextureRegionDrawable(new TextureRegion(luPressedTexture));

		pLUButton = new Button(luStyle);
		// The three buttons stack downward from the centre in steps of one button height: with
		// sHeight 800 and height 100, their bottoms sit at 450, 350 and 250, leaving no gap
		// between them.
		pLUButton.setPosition(sWidth / 2 - pLUButton.getWidth() / 2, sHeight / 2 + pLUButton.getHeight() / 2);
		pLUButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlayClicked(1);
			}
		});

		Texture loTexture = new Texture(Gdx.files.internal("lightsout.png"));
		Texture loPressedTexture = new Texture(Gdx.files.internal("lightsoutpressed.png"));
		Button.ButtonStyle loStyle = new Button.ButtonStyle();
		loStyle.up = new TextureRegionDrawable(new TextureRegion(loTexture));
		loStyle.down = new TextureRegionDrawable(new TextureRegion(loPressedTexture));

		pLOButton = new Button(loStyle);
		// Its x and y come from pLUButton's size, not its own, so the column lines up only while
		// all three images match that size.
		pLOButton.setPosition(sWidth / 2 - pLUButton.getWidth() / 2, sHeight / 2 - pLUButton.getHeight() / 2);
		pLOButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlayClicked(2);
			}
		});

		Texture loxTexture = new Texture(Gdx.files.internal("lightsoutx.png"));
		Texture loxPressedTexture = new Texture(Gdx.files.internal("lightsoutxpressed.png"));
		Button.ButtonStyle loxStyle = new Button.ButtonStyle();
		loxStyle.up = new TextureRegionDrawable(new TextureRegion(loxTexture));
		loxStyle.down = new TextureRegionDrawable(new TextureRegion(loxPressedTexture));

		pLOXButton = new Button(loxStyle);
		pLOXButton.setPosition(sWidth / 2 - pLUButton.getWidth() / 2,
				sHeight / 2 - pLUButton.getHeight() * 3 / 2);
		pLOXButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onPlayClicked(3);
			}
		});

		mainStage.addActor(pLUButton);
		mainStage.addActor(pLOButton);
		mainStage.addActor(pLOXButton);

		Texture settingTexture = new Texture(Gdx.files.internal("sbutton.png"));
		Texture settingPressedTexture = new Texture(Gdx.files.internal("sbuttonpressed.png"));
		Button.ButtonStyle settingStyle = new Button.ButtonStyle();
		settingStyle.up = new TextureRegionDrawable(new TextureRegion(settingTexture));
		settingStyle.down = new TextureRegionDrawable(new TextureRegion(settingPressedTexture));

		settingButton = new Button(settingStyle);
		// Placed 10 in from the right edge and 10 up from the bottom.
		settingButton.setPosition(sWidth - settingButton.getWidth() - 10, 10);
		settingButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				onOptionsClicked();
			}
		});
		mainStage.addActor(settingButton);
		// Called after every button is added, so any actors it adds to mainStage draw above the
		// buttons.
		optionsMenu = OptionsMenu.instance.allOptions(mainStage);
	}

	private void onPlayClicked(int i) {

		// Each click builds a fresh MenuScreen and stores it on the game before switching,
		// replacing any earlier one.
		LightsUpGame.instance.menuScreen = new MenuScreen(i);
		LightsUpGame.setActiveScreen(LightsUpGame.instance.menuScreen);
	}

	private void onOptionsClicked() {
		// Settings load before the menu is shown. This method only hides the buttons; they are
		// shown again through setVisiblePlayButton and setVisibleSettingButton.
		OptionsMenu.instance.loadSettings();
		setVisiblePlayButton(false);
		settingButton.setVisible(false);
		OptionsMenu.instance.setVisibleAll(true);

	}

	/**
	 * Wraps a BaseActor textured with meenubg.png, placed at the origin, in a new Table.
	 */
	private Table buildBackgroundLayer() {
		Table table = new Table();
		BaseActor background = new BaseActor(0, 0, mainStage);
		background.loadTexture("meenubg.png");
		table.addActor(background);
		return table;
	}

	private Table buildTitleLayer() {
		Table table = new Table();
		BaseActor title = new BaseActor(0, 0, mainStage);
		title.loadTexture("untangle.png");
		// The title is centred 10 below the stage top, and the subtitle is centred 20 below the
		// title's y.
		title.centerAtPosition(mainStage.getWidth() / 2, mainStage.getHeight() - 10);
		table.addActor(title);
		BaseActor subtitle = new BaseActor(0, 0, mainStage);
		subtitle.loadTexture("unlimited.png");
		subtitle.centerAtPosition(mainStage.getWidth() / 2, title.getY() - 20);
		table.addActor(subtitle);
		return table;
	}

	@Override
	public boolean keyDown(int keycode) {
		// Only BACK is handled, and it exits the app; returning false leaves every other key
		// unhandled.
		if (keycode == Input.Keys.BACK) {
			Gdx.app.exit();
			return true;
		}
		return false;
	}

	private void onShareClicked() {
	}

	@Override
	public void resume() {
	}

	/**
	 * Nothing changes per update; the screen reacts only through its click listeners.
	 */
	@Override
	public void update(float delta) {

	} // end of update method

}// end of class
