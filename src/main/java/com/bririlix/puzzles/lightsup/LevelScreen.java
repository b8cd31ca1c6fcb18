/*
 * Runs one puzzle level. initialize, called from the constructor, loads assets and preferences and
 * starts the music. It then builds a puzzle object chosen by puzzleType on the main stage and lays
 * out a hidden win label, a row of control buttons and a hidden modal reward window on the UI
 * stage. Reset, undo and solve are passed to the puzzle, and update checks the puzzle every frame
 * to show or hide the win label. The new-level button spends stored coins to build a fresh
 * LevelScreen with the same settings, or opens the reward window when coins have run out.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.bririlix.puzzles.lightsup.res.Assets;

public class LevelScreen extends BaseScreen {

    /**
     * Points to the GamePreferences singleton; playNew reloads it before reading coins so it sees
     * the latest saved value.
     */
    protected GamePreferences prefs;
    int butHeight = 115;
    /**
     * width, height and complexity are kept so playNew can rebuild a level with identical
     * settings.
     */
    private int width;
    private int height;
    private int complexity;
    /**
     * Chosen in initialize by puzzleType; every control button and the per-frame solved check go
     * through this object.
     */
    private PuzzleInterface puzzle;
    OptionsMenu optionsMenu;
    // Game variables
    Tile firstTile;
    Tile secondTile;
    /**
     * Holds the most recently built reward window. The Ok and Cancel listeners and playNew read
     * this field when they run, so they act on whichever window it holds at that moment.
     */
    Window winReward;

    /**
     * 1 builds a PuzzleLU, 2 a Puzzle and 3 a PuzzleRC; the value is also handed to the help
     * screen.
     */
    int puzzleType;
    private static final int PADDING = 20;
    private Label messageLabel;
    private int size;
    /**
     * Static, so every LevelScreen that initializes overwrites these with its own main stage size.
     */
    private static float WORLD_WIDTH;
    private static float WORLD_HEIGHT;

    /**
     * Arguments are puzzle type, width (also kept as size), height and complexity. The
     * constructor builds the whole screen, so each new LevelScreen is a freshly shuffled level.
     */
    public LevelScreen(int puzzleType, int width, int height, int complexity) {
        super();
        size = width;
        this.puzzleType = puzzleType;

        this.width = width;
        this.height = height;
        this.complexity = complexity;
        // Runs last, because initialize reads puzzleType, width, height and complexity, which must
        // already be assigned.
        initialize();
    }

    @Override
    public void initialize() {
        // Assets are prepared first because every texture, font and song read below comes from
        // Assets.instance.
        Assets.instance.init2();
        GamePreferences.instance.load();
        AudioManager.instance.play(Assets.instance.music.song01);

        // The stage size is captured after the inherited mainStage exists.
        WORLD_WIDTH = mainStage.getWidth();
        WORLD_HEIGHT = mainStage.getHeight();

        prefs = GamePreferences.instance;
        prefs.load();

        defaultBg();

        // Types 2 and 3 compute a shuffle count from the board size, while type 1 passes
        // complexity straight through with a different argument order.
        if (puzzleType == 2) {
            // Integer arithmetic, halving before multiplying: a 5 by 4 board at complexity 3 gives
            // 9 / 2 = 4, then 4 * 3 = 12 shuffle actions.
            int actionsToShuffle = (width + height) / 2 * complexity;
            puzzle = new Puzzle(mainStage, width, height, actionsToShuffle);
            puzzle.getPuzzleTiles();
        } else if (puzzleType == 3) {
            // Multiplies before dividing by 4: a 5 by 4 board at complexity 3 gives 9 * 3 = 27,
            // then 27 / 4 = 6 shuffle actions.
            int actionsToShuffle = (width + height) * complexity / 4;
            puzzle = new PuzzleRC(mainStage, width, height, actionsToShuffle);
            puzzle.getPuzzleTiles();
        } else if (puzzleType == 1) {
            puzzle = new PuzzleLU(width, height, complexity, mainStage);
            puzzle.getPuzzleTiles();
        }

        messageLabel = new Label("...", BaseGame.labelStyle);
        messageLabel.setColor(Color.CYAN);
        // Expanding in both directions and aligning to the bottom puts the label at the foot of
        // the free space, 50 px above the control row added next.
        uiTable.add(messageLabel).expandX().expandY().bottom().pad(50).row();
        messageLabel.setVisible(false);

        Table p = createControlLayer();
        uiTable.add(p);

        // The reward window goes straight onto uiStage rather than into uiTable, so it floats over
        // the layout at its own position instead of taking a table cell.
        Table rewardDialog = createRewardWindow(uiStage);
        uiStage.addActor(rewardDialog);
        // Kept so the audio button can reopen the same menu later.
        optionsMenu = OptionsMenu.instance.audioOptions(uiStage);
    }

    private void onAudioOptionsClicked() {
        optionsMenu.loadSettingsA();
        optionsMenu.setVisibleAudio(true);
    }

    /**
     * Builds one row of six image buttons: audio, new, reset, undo, solve and help. Each button's
     * style swaps between an up and a pressed texture from Assets.
     */
    private Table createControlLayer() {
        Table table = new Table();

        Texture audio = Assets.instance.tex.audio;
        Texture audioPressed = Assets.instance.tex.audioPressed;

        Button.ButtonStyle audioStyle = new Button.ButtonStyle();
        audioStyle.up = new TextureRegionDrawable(new TextureRegion(audio));
        audioStyle.down = new TextureRegionDrawable(new TextureRegion(audioPressed));
        Button audioButton = new Button(audioStyle);

        audioButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                onAudioOptionsClicked();
            }
        });

        Texture newb = Assets.instance.tex.newb;
        Texture newPressed = Assets.instance.tex.newPressed;

        Button.ButtonStyle newStyle = new Button.ButtonStyle();
        newStyle.up = new TextureRegionDrawable(new TextureRegion(newb));
        newStyle.down = new TextureRegionDrawable(new TextureRegion(newPressed));
        Button newButton = new Button(newStyle);
        newButton.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                playNew();
            }
        });

        Texture reset = Assets.instance.tex.reset;
        Texture resetPressed = Assets.instance.tex.resetPressed;

        Button.ButtonStyle resetStyle = new Button.ButtonStyle();
        resetStyle.up = new TextureRegionDrawable(new TextureRegion(reset));
        resetStyle.down = new TextureRegionDrawable(new TextureRegion(resetPressed));
        Button resetButton = new Button(resetStyle);
        resetButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        // The button only changes the puzzle; update notices the
                                        // new solved state on the next frame.
                                        puzzle.reSet();
                                    }
                                }
        );

        Texture undo = Assets.instance.tex.undo;
        Texture undoPressed = Assets.instance.tex.undoPressed;

        Button.ButtonStyle undoStyle = new Button.ButtonStyle();
        undoStyle.up = new TextureRegionDrawable(new TextureRegion(undo));
        undoStyle.down = new TextureRegionDrawable(new TextureRegion(undoPressed));
        Button undoButton = new Button(undoStyle);
        undoButton.addListener(new ClickListener() {
                                   @Override
                                   public void clicked(InputEvent event, float x, float y) {
                                       puzzle.unDo();
                                   }
                               }
        );

        Texture solve = Assets.instance.tex.solve;
        Texture solvePressed = Assets.instance.tex.solvePressed;

        Button.ButtonStyle solveStyle = new Button.ButtonStyle();
        solveStyle.up = new TextureRegionDrawable(new TextureRegion(solve));
        solveStyle.down = new TextureRegionDrawable(new TextureRegion(solvePressed));
        Button solveButton = new Button(solveStyle);
        solveButton.addListener(new ClickListener() {
                                    @Override
                                    public void clicked(InputEvent event, float x, float y) {
                                        puzzle.solve();
                                    }
                                }
        );

        Texture help = Assets.instance.tex.help;
        Texture helpPressed = Assets.instance.tex.helpPressed;

        Button.ButtonStyle helpStyle = new Button.ButtonStyle();
        helpStyle.up = new TextureRegionDrawable(new TextureRegion(help));
        helpStyle.down = new TextureRegionDrawable(new TextureRegion(helpPressed));
        Button helpButton = new Button(helpStyle);
        helpButton.addListener(new ClickListener() {
                                   @Override
                                   public void clicked(InputEvent event, float x, float y) {
                                       // The level is not saved here before switching, and the
                                       // help screen gets only the puzzle type.
                                       LightsUpGame.setActiveScreen(new HelpScreenPlay(puzzleType));
                                   }
                               }
        );

        table.row();
        table.add(audioButton);
        table.add(newButton);
        table.add(resetButton);
        table.add(undoButton);
        table.add(solveButton);
        table.add(helpButton);
        // Packing sizes the table to the buttons' preferred sizes before it is placed in uiTable.
        table.pack();

        return table;
    }

    /**
     * Variant of createRewardWindow that shows the window at once, placed bottom right 50 px from
     * the right and bottom edges.
     */
    private Table createRewardWindow2(Stage stage) {

        Texture wintex = new Texture(Gdx.files.internal("windowbg.png"));
        // 24 px on each side stays unscaled as corners and edges while the centre stretches to the
        // window's size.
        NinePatch ninePatch = new NinePatch(wintex, 24, 24, 24, 24);

        NinePatchDrawable patchDrawable = new NinePatchDrawable(ninePatch);
        Window.WindowStyle pausePopWindowStyle
                = new Window.WindowStyle(Assets.instance.fonts.customFont2, Color.WHITE, patchDrawable);
        winReward = new Window("Options", pausePopWindowStyle);

        Table table = createRewardDialog();
        winReward.addActor(table);
        winReward.setColor(1f, 1f, 1f, 1f);
        winReward.setVisible(true);
        winReward.pack();
        // Puts the window's lower-left corner so its right edge sits 50 px inside the stage and
        // its bottom is 50 px up.
        winReward.setPosition(stage.getWidth() - winReward.getWidth() - 50, 50);
        return winReward;

    }

    @Override
    public boolean keyDown(int keycode) {
        // The platform back key shows an interstitial ad, then returns to the menu screen;
        // returning true tells the input chain the key was handled.
        if (keycode == Input.Keys.BACK) {
            LightsUpGame.instance.adServices.showInterstitial();
            LightsUpGame.setActiveScreen(LightsUpGame.instance.menuScreen);
            return true;
        }
        return false;
    }

    @Override
    public void update(float deltaTime) {
        // Checked every frame, and the label is reset when the puzzle is not solved, so the win
        // message disappears again after a reset or undo.
        if (puzzle.isSolved()) {
            messageLabel.setText("You win!");
            messageLabel.setVisible(true);
        } else {
            messageLabel.setText("...");
            messageLabel.setVisible(false);
        }
    }

    @Override

    public void dispose() {

    }

    private Table createRewardDialog() {
        Label.LabelStyle labelStyle = new Label.LabelStyle(Assets.instance.fonts.customFont2, Color.WHITE);

        Table table = new Table();
        table.setDebug(false);

        Label des = new Label(" ", labelStyle);
        // Wrapping needs a fixed width, which the 500 px cell gives; colspan 2 lets the text span
        // both buttons in the row below.
        des.setWrap(true);
        des.setAlignment(Align.center);
        des.setPosition(16, 16);
        des.setText("Would you like to watch a video to unlock more puzzles?");
        table.add(des).width(500).colspan(2).row();

        Texture butTexture = new Texture(Gdx.files.internal("button.png"));
        // Border sizes are given as left, right, top and bottom, so the caps are 10 px wide and 5
        // px tall.
        NinePatch buttonPatch = new NinePatch(butTexture, 10, 10, 5, 5);

        TextButton.TextButtonStyle winButtonStyle = new TextButton.TextButtonStyle();
        winButtonStyle.up = new NinePatchDrawable(buttonPatch);
        winButtonStyle.font = Assets.instance.fonts.customFont3;
        winButtonStyle.fontColor = Color.GRAY;
        Button ok = new TextButton("Ok", winButtonStyle);
        table.add(ok).width(150);
        ok.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                // The dialog is hidden before the rewarded video is requested, so it does not stay
                // on screen behind the ad.
                winReward.setVisible(false);
                LightsUpGame.instance.showRewardedVideoAd();
            }
        });
        Button cancel = new TextButton("Cancel", winButtonStyle);
        table.add(cancel).width(150).row();

        cancel.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent changeEvent, Actor actor) {
                winReward.setVisible(false);
            }
        });

        return table;
    }

    /**
     * Builds the reward window used by this screen: untitled, hidden, centred and modal.
     * initialize calls it once and assigns the result to winReward.
     */
    public Table createRewardWindow(Stage stage) {
        Texture wintex = new Texture(Gdx.files.internal("windowbg.png"));
        NinePatch ninePatch = new NinePatch(wintex, 24, 24, 24, 24);
        NinePatchDrawable patchDrawable = new NinePatchDrawable(ninePatch);
        Window.WindowStyle pausePopWindowStyle
                = new Window.WindowStyle(Assets.instance.fonts.customFont2, Color.WHITE, patchDrawable);
        winReward = new Window("  ", pausePopWindowStyle);
        // Unlike createRewardWindow2, the dialog is added as a table cell, so pack sizes the
        // window around it.
        winReward.add(createRewardDialog());
        winReward.setColor(1f, 1f, 1f, 1f);
        winReward.setVisible(false);
        winReward.pack();
        // Centres the window: on a 1080 by 1920 stage a 540 by 300 window lands at x = 270, y =
        // 810.
        winReward.setPosition(stage.getWidth() / 2 - winReward.getWidth() / 2, stage.getHeight() / 2 - winReward.getHeight() / 2);
        // While the window is shown, a modal window keeps touches from reaching actors behind it.
        winReward.setModal(true);
        return winReward;
    }

    private void playNew() {
        // Reloaded so a coin change saved elsewhere since initialize is counted.
        prefs.load();
        if (prefs.coins > 0) {
            // A new level costs 10 coins, for example 25 becomes 15, and the balance is saved
            // before the screen switches.
            prefs.coins = prefs.coins - 10;
            prefs.save();
            // The new screen reuses this level's type, size and complexity, so the player gets a
            // reshuffled board with the same settings. It is kept in the static screenBeforeHelp
            // before activation.
            LightsUpGame.screenBeforeHelp = new LevelScreen(puzzleType, width, height, complexity);
            LightsUpGame.setActiveScreen(LightsUpGame.screenBeforeHelp);
        } else {
            // When coins have run out, the reward dialog is shown, offering a video in return for
            // more puzzles.
            winReward.setVisible(true);
        }
    }

}
