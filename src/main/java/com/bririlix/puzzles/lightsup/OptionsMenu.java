/*
 * Builds and runs two modal scene2d settings windows owned by one shared singleton. The full
 * window holds sound and music toggles with volume sliders, a background color and light choice
 * with live previews, and Save/Cancel buttons. The audio-only window has its own copies of the
 * audio widgets, held in the fields ending in A. Call allOptions or audioOptions first: each runs
 * init to load the skin and shared label styles, builds its window, and adds it to the stage, and
 * only then can loadSettings or loadSettingsA fill the widgets from GamePreferences. Save writes
 * the widget values back, hides the window and tells AudioManager; Cancel only hides it, and on
 * the full window also restores the HomeScreen buttons and background.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.List;
import com.badlogic.gdx.scenes.scene2d.ui.SelectBox;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.bririlix.puzzles.lightsup.res.Assets;

/*****************************    OPTIONS WINDOW     *****************************************/

public class OptionsMenu
{
    private final float DEBUG_REBUILD_INTERVAL = 5.0f;


    /**
     * Fields without a suffix belong to the full options window and the A twins to the audio-only
     * window. A scene2d actor can have only one parent, so each window needs its own widgets, and
     * their values stay separate until one of them is saved.
     */
    private CheckBox chkSound,chkSoundA;
    private Slider sldSound,sldSoundA;
    private CheckBox chkMusic,chkMusicA;
    private Slider sldMusic,sldMusicA;
    private SelectBox<String> selLightColor;
    private SelectBox<PuzzleBackground> selBgColor;
    private CheckBox chkShowFpsCounter;
    private Image imgLight;
    private Image imgBg;
    /**
     * When true, both window builders call debug() so scene2d draws layout outlines around cells;
     * it starts as false and nothing here sets it.
     */
    private boolean debugEnabled = false;
    private float debugRebuildStage;
    private Window winOptions;
    private Window winAudioOptions;
    private TextButton btnWinOptSave,btnWinOptSaveA;
    private TextButton btnWinOptCancel,btnWinOptCancelA;
    private Skin skinLibgdx;
    private Skin skinUntangle;


    /**
     * Static styles shared by every builder below; they stay null until init runs, and each later
     * allOptions or audioOptions call replaces them.
     */
    public static Label.LabelStyle labelStyleHeading;
    public static Label.LabelStyle labelStyleText;


    /**
     * Created eagerly and the only instance, because the constructor is private; allOptions and
     * audioOptions return it so calls can be chained.
     */
    public static final OptionsMenu instance= new OptionsMenu();
    /**
     * Root tables of the two windows; each stays null until its builder has run, which is why the
     * visibility setters check for null.
     */
    Table optionsTableAll;
    Table optionsTableAudio;
    private Stage stage;
    float xpos;
    float ypos;




    private OptionsMenu(){

    }

    /**
     * Reads fonts and the skin from Assets.instance, so assets must already be loaded before
     * either window is built.
     */
    private void init (){
        skinLibgdx = Assets.instance.skinLibgdx;
        labelStyleHeading = new Label.LabelStyle(Assets.instance.fonts.customFont, Color.GOLDENROD);
        labelStyleText = new Label.LabelStyle(Assets.instance.fonts.customFont2, Color.WHITE);
    }


    /**
     * Builds the full window, adds it to the stage, and returns the singleton. A second call adds
     * another window and repoints the fields to the new one, while the earlier window stays on the
     * stage.
     */
    public OptionsMenu allOptions (Stage stage){
        init();
        // The stage has to be stored before building, because buildOptionsWindowLayer uses its
        // width to place the window.
        this.stage = stage;
        optionsTableAll = buildOptionsWindowLayer();
        stage.addActor(optionsTableAll);
        return instance;
    }

    /**
     * Audio-only counterpart of allOptions; it builds the A widgets and leaves the full window's
     * fields alone.
     */
    public OptionsMenu audioOptions (Stage stage){
        init();
        this.stage = stage;
        optionsTableAudio = buildAudioOptionsWindowLayer();
        stage.addActor(optionsTableAudio);
        return instance;
    }

    /**
     * Because of the null guard, callers may toggle visibility before the window exists without a
     * NullPointerException.
     */
    public void setVisibleAll (boolean visible){
        if (optionsTableAll != null){optionsTableAll.setVisible(visible);}
    }

    public void setVisibleAudio (boolean visible){
        if (optionsTableAudio != null){optionsTableAudio.setVisible(visible);}
    }

    /**
     * Lays out a three-column grid: a heading across all columns, then one row per channel with
     * checkbox, text label and volume slider. New slider and checkbox textures are loaded on every
     * call.
     */
    private Table buildOptWinAudioSettings(){
        // slider background and knob images
        Texture sliderBackgroundTexture = new Texture(Gdx.files.internal("sliderbackground.png"));
        Texture sliderKnobTexture = new Texture(Gdx.files.internal("sliderknob.png"));
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = new TextureRegionDrawable(new TextureRegion(sliderBackgroundTexture));
        sliderStyle.knob = new TextureRegionDrawable(new TextureRegion(sliderKnobTexture));

        Table tbl = new Table();
        // + Title : "Audio"
        tbl.pad(10,  10, 0, 10);
        // colspan(3) lets the heading span the checkbox, label and slider columns below it.
        tbl.add(new Label("Audio", labelStyleHeading)).colspan(3);
        tbl.row();
        // Column defaults apply to cells added after this point, so they pad the checkbox and
        // label cells 10 px on the right and leave the heading row as it is.
        tbl.columnDefaults(0).padRight(10); // left column
        tbl.columnDefaults(1).padRight(10); // middle column


        Texture checkboxOnTexture = new Texture(Gdx.files.internal("selOn.png"));
        Texture checkboxOffTexture = new Texture(Gdx.files.internal("selOff.png"));
        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.checkboxOn = new TextureRegionDrawable(new TextureRegion(checkboxOnTexture));
        checkBoxStyle.checkboxOff = new TextureRegionDrawable(new TextureRegion(checkboxOffTexture));
        checkBoxStyle.font = Assets.instance.fonts.customFont2;
        checkBoxStyle.fontColor = Color.WHITE;


        // + Checkbox, "Sound" label, sound volume slider
        chkSound = new CheckBox("", checkBoxStyle);
        tbl.add(chkSound).spaceBottom(20);
        tbl.add(new Label("Sound",labelStyleText)).spaceBottom(20);
        // The range is 0 to 1 in steps of 0.1, so the knob snaps to 11 positions (0.0, 0.1 … 1.0);
        // false makes the slider horizontal.
        sldSound = new Slider(0.0f, 1.0f, 0.1f, false, sliderStyle);
        tbl.add(sldSound).spaceBottom(20);
        tbl.row();
        // + Checkbox, "Music" label, music volume slider
        chkMusic = new CheckBox("", checkBoxStyle);
        // The checkbox text is empty because the visible caption is the separate label in the
        // middle column.
        tbl.add(chkMusic).spaceBottom(20);
        tbl.add(new Label("Music", labelStyleText)).spaceBottom(20);
        sldMusic = new Slider(0, 1.0f, 0.1f, false, sliderStyle);
        tbl.add(sldMusic).spaceBottom(20);
        tbl.row();

        // + return the fully built table
        return tbl;
    }

    /*******************************
     * Audiomenu Options
     ****************************************/

    private Table buildOptWinAudioSettingsA(){
        // slider background and knob images
        Texture sliderBackgroundTexture = new Texture(Gdx.files.internal("sliderbackground.png"));
        Texture sliderKnobTexture = new Texture(Gdx.files.internal("sliderknob.png"));
        Slider.SliderStyle sliderStyle = new Slider.SliderStyle();
        sliderStyle.background = new TextureRegionDrawable(new TextureRegion(sliderBackgroundTexture));
        sliderStyle.knob = new TextureRegionDrawable(new TextureRegion(sliderKnobTexture));

        // Same layout as buildOptWinAudioSettings, but it assigns the A fields that the audio-only
        // window, loadSettingsA and saveSettingsA use.
        Table tbl = new Table();
        // + Title : "Audio"
        tbl.pad(10,  10, 0, 10);
        tbl.add(new Label("Audio", labelStyleHeading)).colspan(3);
        tbl.row();
        tbl.columnDefaults(0).padRight(10); // left column
        tbl.columnDefaults(1).padRight(10); // middle column


        Texture checkboxOnTexture = new Texture(Gdx.files.internal("selOn.png"));
        Texture checkboxOffTexture = new Texture(Gdx.files.internal("selOff.png"));
        CheckBox.CheckBoxStyle checkBoxStyle = new CheckBox.CheckBoxStyle();
        checkBoxStyle.checkboxOn = new TextureRegionDrawable(new TextureRegion(checkboxOnTexture));
        checkBoxStyle.checkboxOff = new TextureRegionDrawable(new TextureRegion(checkboxOffTexture));
        checkBoxStyle.font = Assets.instance.fonts.customFont2;
        checkBoxStyle.fontColor = Color.WHITE;


        // + Checkbox, "Sound" label, sound volume slider
        chkSoundA = new CheckBox("", checkBoxStyle);
        tbl.add(chkSoundA).spaceBottom(20);
        tbl.add(new Label("Sound",labelStyleText)).spaceBottom(20);
        sldSoundA = new Slider(0.0f, 1.0f, 0.1f, false, sliderStyle);
        tbl.add(sldSoundA).spaceBottom(20);
        tbl.row();
        // + Checkbox, "Music" label, music volume slider
        chkMusicA = new CheckBox("", checkBoxStyle);
        tbl.add(chkMusicA).spaceBottom(20);
        tbl.add(new Label("Music", labelStyleText)).spaceBottom(20);
        sldMusicA = new Slider(0, 1.0f, 0.1f, false, sliderStyle);
        tbl.add(sldMusicA).spaceBottom(20);
        tbl.row();

        // + return the fully built table
        return tbl;
    }

    /**
     * Builds a two-column grid with a heading row, then a select box and a 50x50 preview for the
     * background, and the same for the light. The change listeners update only the previews;
     * nothing is stored until Save.
     */
    private Table buildOptWinColorSelection() {
        // Texture for the list selection
        Texture selectionTexture = new Texture(Gdx.files.internal("tfSelection.png"));


        List.ListStyle listStyle = new List.ListStyle();
        listStyle.font = Assets.instance.fonts.customFont3;
        listStyle.fontColorSelected = Color.GOLDENROD;
        listStyle.fontColorUnselected = Color.WHITE;
        listStyle.selection = new TextureRegionDrawable(new TextureRegion(selectionTexture));

        Table tbl = new Table();
        // + Title : "Background Color"
        tbl.pad(10, 10, 0, 10);
        tbl.add(new Label("Background Color", labelStyleHeading)).colspan(2).spaceBottom(20);
        tbl.row();
        //Select options .. Background Color
        selBgColor = new SelectBox<PuzzleBackground>(skinLibgdx);

        // The style is changed in place on the object getStyle returns, and selLightColor later
        // gets the same object, so both boxes share one font and list style.
        SelectBox.SelectBoxStyle selectBoxStyle = selBgColor.getStyle();

        selectBoxStyle.font = Assets.instance.fonts.customFont3;
        selectBoxStyle.listStyle = listStyle;
        selBgColor.setStyle(selectBoxStyle);

        // Both branches put the enum constants in declaration order, so a selected index equals
        // the constant's ordinal. onBgColorSelected and the stored backgroundSkin rely on that.
        if(Gdx.app.getType() == Application.ApplicationType.WebGL){

            // on WebGL the values are copied into a libGDX Array
            Array<PuzzleBackground> array=new Array<PuzzleBackground>();
            PuzzleBackground[] bg = PuzzleBackground.values();

            for(int i=0;i< bg.length;i++) {
                array.add(bg[i]);
            }

            selBgColor.setItems(array);
        }else{
            selBgColor.setItems(PuzzleBackground.values());
        }
        selBgColor.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                // The cast holds because this listener is attached only to selBgColor.
                SelectBox<PuzzleBackground> selBg = (SelectBox<PuzzleBackground>) actor;
                int bgcolorIndex = selBg.getSelectedIndex();
                onBgColorSelected(bgcolorIndex);
            }});
        // The fixed 180 px width keeps both select boxes the same size whatever their item text
        // is.
        tbl.add(selBgColor).width(180).padRight(20);
        // + Color Image
        Texture bgPreviewTexture = new Texture(Gdx.files.internal("puzzleBg.png"));
        // The preview texture is drawn tinted by the image color, which onBgColorSelected sets, so
        // one texture can show every background color.
        imgBg = new Image(new TextureRegionDrawable(new TextureRegion(bgPreviewTexture)));
        tbl.add(imgBg).width(50).height(50);
        tbl.row();
        // + Title : "Select Light"
        tbl.add(new Label("Select Light", labelStyleHeading)).spaceBottom(20).colspan(2).left();
        tbl.row();
        // + Selection Box (Select Light Color)
        selLightColor = new SelectBox<String>(skinLibgdx);
        selLightColor.setStyle(selectBoxStyle);

        // The list order must match lightTextures, because onLightSelected uses the selected index
        // in lightNames to fetch a texture.
        selLightColor.setItems(Assets.instance.lights.lightNames);
        selLightColor.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                SelectBox<String> selLight = (SelectBox<String>) actor;
                int lightColorIndex = selLight.getSelectedIndex();
                onLightSelected(lightColorIndex);
            }});
        tbl.add(selLightColor).width(180).padRight(20);
        // + Light Image
        Texture pixelTextureLight = Assets.instance.lights.lightTextures.get(0); // first light texture for display
        imgLight = new Image(new TextureRegionDrawable(new TextureRegion(pixelTextureLight)));
        tbl.add(imgLight).width(50).height(50);
        // + return the fully built up table
        return tbl;
    }

    /**
     * Builds a small table with a red "Debug" heading and one row holding the "Show FPS Counter"
     * label and its default-skin checkbox.
     */
    private Table buildOptWinDebug () {
        Table tbl = new Table();
        // + Title : "Debug"
        tbl.pad(10, 10, 0, 10);
        // "default-font" is the font name looked up in the libGDX skin; the color argument draws
        // the heading in red.
        tbl.add(new Label("Debug", skinLibgdx, "default-font", Color.RED)).colspan(3);
        tbl.row();
        tbl.columnDefaults(0).padRight(10); // left column
        tbl.columnDefaults(1).padRight(10); // middle column
        // + Checkbutton, "Show FPS Counter" label
        chkShowFpsCounter = new CheckBox("", skinLibgdx);
        tbl.add(new Label("Show FPS Counter", skinLibgdx));
        tbl.add(chkShowFpsCounter);
        tbl.row();
        return tbl;
    }

    /**
     * Stacks two 1 px separators, then Save and Cancel side by side. Each separator is an empty
     * label whose white background drawable is tinted by the label color, so it draws as a thin
     * line.
     */
    private Table buildOptWinButtons() {
        Table tbl = new Table();
        // + Separator
        Label lbl = new Label("", skinLibgdx);
        lbl.setColor(0.75f, 0.75f, 0.75f, 1);
        // The style is copied before the background is set, so the skin's shared default label
        // style isn't changed for every other label.
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(220).pad(10, 0, 10, 1);
        tbl.row();
        // + Separator
        lbl = new Label("", skinLibgdx);
        // The second line is darker (0.5 instead of 0.75), and its padding is offset by 1 px (left
        // instead of right), giving a bevelled double rule 220 px wide.
        lbl.setColor(0.5f, 0.5f, 0.5f, 1);
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(220).pad(0, 1, 5, 0);
        tbl.row();
        // + Save Button with event handler
        // background texture for nine-patch image
        Texture buttonTexture = new Texture(Gdx.files.internal("button.png"));
        // NinePatch borders: 10 px left and right, 5 px top and bottom stay fixed, and only the
        // middle stretches to fit the button text.
        NinePatch buttonPatch = new NinePatch(buttonTexture, 10, 10, 5, 5);

// Text button style with nine-patch background plus fg color
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = new NinePatchDrawable(buttonPatch);
        textButtonStyle.font = Assets.instance.fonts.customFont3;
        textButtonStyle.fontColor = Color.GRAY;
        // finally create the text button with the new style

        btnWinOptSave = new TextButton("Save", textButtonStyle );
        tbl.add(btnWinOptSave).padRight(30);
        btnWinOptSave.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {

                        onSaveClicked();
                    } });
        // + Cancel Button with event handler

        btnWinOptCancel = new TextButton("Cancel", textButtonStyle );
        tbl.add(btnWinOptCancel);
        btnWinOptCancel.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        onCancelClicked();
                    } });
        return tbl;
    }

    /**
     * Same separators and buttons as buildOptWinButtons, but wired to the audio-only handlers and
     * the A button fields.
     */
    private Table buildOptWinButtonsA() {

        Table tbl = new Table();
        // + Separator
        Label lbl = new Label("", skinLibgdx);
        lbl.setColor(0.75f, 0.75f, 0.75f, 1);
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(220).pad(10, 0, 10, 1);
        tbl.row();
        // + Separator
        lbl = new Label("", skinLibgdx);
        lbl.setColor(0.5f, 0.5f, 0.5f, 1);
        lbl.setStyle(new Label.LabelStyle(lbl.getStyle()));
        lbl.getStyle().background = skinLibgdx.newDrawable("white");
        tbl.add(lbl).colspan(2).height(1).width(220).pad(0, 1, 5, 0);
        tbl.row();
        // + Save Button with event handler
        // background texture for nine-patch image
        Texture buttonTexture = new Texture(Gdx.files.internal("button.png"));
        NinePatch buttonPatch = new NinePatch(buttonTexture, 10, 10, 5, 5);

// Text button style with nine-patch background plus fg color
        TextButton.TextButtonStyle textButtonStyle = new TextButton.TextButtonStyle();
        textButtonStyle.up = new NinePatchDrawable(buttonPatch);
        textButtonStyle.font = Assets.instance.fonts.customFont3;
        textButtonStyle.fontColor = Color.GRAY;
        // finally create the text button with the new style

        btnWinOptSaveA = new TextButton("Save", textButtonStyle );
        tbl.add(btnWinOptSaveA).padRight(30);
        btnWinOptSaveA.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {

                        onSaveClickedA();
                    } });
        // + Cancel Button with event handler

        btnWinOptCancelA = new TextButton("Cancel", textButtonStyle );
        tbl.add(btnWinOptCancelA);
        btnWinOptCancelA.addListener(
                new ChangeListener() {
                    @Override
                    public void changed(ChangeEvent event, Actor actor) {
                        onCancelClickedA();
                    } });
        return tbl;
    }


    /**
     * Saves first, then hides through the cancel path. onCancelClicked already calls
     * AudioManager.onSettingsUpdated, so it runs twice per save.
     */
    private void onSaveClicked () {
        saveSettings();
        onCancelClicked();
        AudioManager.instance.onSettingsUpdated();
    }

    /**
     * Hides the window without reverting the widgets; edited values stay until loadSettings reads
     * them again from GamePreferences.
     */
    private void onCancelClicked () {
        HomeScreen.instance.setVisiblePlayButton(true);
        HomeScreen.instance.setVisibleSettingButton(true);
        HomeScreen.instance.setBgcolor();
        setVisibleAll(false);
        AudioManager.instance.onSettingsUpdated();
    }

    /**
     * Audio-only counterpart of onSaveClicked; it leaves the HomeScreen buttons and background
     * alone.
     */
    private void onSaveClickedA () {
        saveSettingsA();
        onCancelClickedA();
        AudioManager.instance.onSettingsUpdated();
    }

    private void onCancelClickedA () {
        setVisibleAudio(false);
        AudioManager.instance.onSettingsUpdated();
    }

    private void onBgColorSelected (int colorIndex) {
        // colorIndex is used as the enum ordinal, so an index outside values(), such as a stored
        // backgroundSkin out of range, throws ArrayIndexOutOfBoundsException.
        PuzzleBackground c = PuzzleBackground.values()[colorIndex];
        imgBg.setColor(c.getColor());
    }

    private void onLightSelected(int lightIndex) {

        // lightIndex must be a valid position in lightTextures, which matches the item order in
        // selLightColor.
        Texture pixelTextureLight = Assets.instance.lights.lightTextures.get(lightIndex);
        imgLight.setDrawable(new TextureRegionDrawable(new TextureRegion(pixelTextureLight)));
    }

    /*******************************
     * Load GamePreferences Settings
     ****************************************/
    public void loadSettings () {
        // Needs allOptions to have run, otherwise chkSound and the other widgets are null.
        // prefs.load() refreshes the stored values before they are copied into the widgets.
        GamePreferences prefs = GamePreferences.instance;
        prefs.load();
        chkSound.setChecked(prefs.sound);
        sldSound.setValue(prefs.volSound);
        chkMusic.setChecked(prefs.music);
        sldMusic.setValue(prefs.volMusic);
        selBgColor.setSelectedIndex(prefs.backgroundSkin);
        // The explicit call refreshes the preview whether or not setSelectedIndex fires the change
        // listener.
        onBgColorSelected(prefs.backgroundSkin);
        selLightColor.setSelectedIndex(prefs.lightSkin);
        onLightSelected(prefs.lightSkin);
    }

    /**
     * Needs audioOptions to have run first; it fills only the four audio widgets of the audio-only
     * window.
     */
    public void loadSettingsA () {
        GamePreferences prefs = GamePreferences.instance;
        prefs.load();
        chkSoundA.setChecked(prefs.sound);
        sldSoundA.setValue(prefs.volSound);
        chkMusicA.setChecked(prefs.music);
        sldMusicA.setValue(prefs.volMusic);
    }

    /*******************************
     * Save GamePreferences Settings
     ****************************************/

    private void saveSettings () {
        // Copies every value the full window controls, including both skin indices, into the
        // preferences and saves them.
        GamePreferences prefs = GamePreferences.instance;
        prefs.sound = chkSound.isChecked();
        prefs.volSound = sldSound.getValue();
        prefs.music = chkMusic.isChecked();
        prefs.volMusic = sldMusic.getValue();
        prefs.backgroundSkin = selBgColor.getSelectedIndex();
        prefs.lightSkin = selLightColor.getSelectedIndex();
        prefs.save();
    }

    private void saveSettingsA () {
        GamePreferences prefs = GamePreferences.instance;
        // Reloading first means backgroundSkin, lightSkin and any other stored fields are written
        // back with their saved values, since this window changes only the audio settings.
        prefs.load();
        prefs.sound = chkSoundA.isChecked();
        prefs.volSound = sldSoundA.getValue();
        prefs.music = chkMusicA.isChecked();
        prefs.volMusic = sldMusicA.getValue();
        prefs.save();
    }


    /*******************************
     * Builders Main Settings window
     ****************************************/
    public Table buildOptionsWindowLayer () {

        // The window background is a nine-patch with 24 px fixed borders on all sides, so it
        // stretches to any packed size.
        Texture windowBgTexture = new Texture(Gdx.files.internal("windowbg.png"));
        NinePatch bgPatch = new NinePatch(windowBgTexture, 24, 24, 24, 24);
        NinePatchDrawable background = new NinePatchDrawable(bgPatch);
        // The WindowStyle arguments are the title font, title color and background drawable.
        Window.WindowStyle ws = new Window.WindowStyle( Assets.instance.fonts.customFont2, Color.WHITE, background);
        // + Title: "Options"
        winOptions = new Window("Options", ws);
        // + Audio Settings: Sound/Music CheckBox and Volume Slider
        winOptions.add(buildOptWinAudioSettings()).row();
        // + Background color and light selection boxes
        winOptions.add(buildOptWinColorSelection()).row();
        // + Separator and Buttons (Save, Cancel)
        winOptions.add(buildOptWinButtons()).pad(10, 0, 10, 0);
        // Fully opaque window color
        winOptions.setColor(1, 1, 1, 1f);
        // Hide options window by default
        winOptions.setVisible(false);
        if (debugEnabled) winOptions.debug();
        // Let TableLayout recalculate widget sizes and positions
        winOptions.pack();
        // Move options window to bottom right corner
        winOptions.setPosition(stage.getWidth() - winOptions.getWidth() - 50, 50);

        // While visible, the modal window keeps input aimed at actors outside it from reaching
        // them.
        winOptions.setModal(true);

        return winOptions;
    }

    /**
     * Builds the audio-only window the same way as buildOptionsWindowLayer but with only the audio
     * table and the A buttons; its title is also "Options".
     */
    public Table buildAudioOptionsWindowLayer () {

        Texture windowBgTexture = new Texture(Gdx.files.internal("windowbg.png"));
        NinePatch bgPatch = new NinePatch(windowBgTexture, 24, 24, 24, 24);
        NinePatchDrawable background = new NinePatchDrawable(bgPatch);
        Window.WindowStyle ws = new Window.WindowStyle( Assets.instance.fonts.customFont2, Color.WHITE, background);
        // + Title: "Options"
        winAudioOptions = new Window("Options", ws);
        // + Audio Settings: Sound/Music CheckBox and Volume Slider

        winAudioOptions.add(buildOptWinAudioSettingsA()).row();

        // + Separator and Buttons (Save, Cancel)
        winAudioOptions.add(buildOptWinButtonsA()).pad(10, 0, 10, 0);
        // Fully opaque window color
        winAudioOptions.setColor(1, 1, 1, 1f);
        // Hide options window by default
        winAudioOptions.setVisible(false);
        if (debugEnabled) winAudioOptions.debug();
        // Let TableLayout recalculate widget sizes and positions
        winAudioOptions.pack();
        // Move options window to bottom right corner
        winAudioOptions.setPosition(stage.getWidth() - winAudioOptions.getWidth() - 50, 50);

        winAudioOptions.setModal(true);

        return winAudioOptions;
    }


}
