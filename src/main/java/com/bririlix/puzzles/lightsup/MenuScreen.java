/*
 * Builds a scrollable menu where the player picks a board size and then a difficulty for one of
 * three puzzle types, selected by puzId. Each type has its own builder, which makes one button per
 * size, a column of hidden "selected" markers and a hidden difficulty row. Every builder rebinds
 * the shared fields img, buttonNo and dif, which the listener classes read later. A SizeListener
 * click shows one marker, reveals the difficulty row and stores width and height. A
 * DifficultyListener click then passes those values with puzId to a new LevelScreen. The back key
 * returns to the home screen after showing an interstitial.
 */
package com.bririlix.puzzles.lightsup;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class MenuScreen extends BaseScreen{

    /**
     * Difficulty row of the menu that was built. It is created hidden and made visible by the
     * first size click.
     */
    private Table dif;
    /**
     * Marker images, one per size row. The length is 3, 8 or 5, depending on which builder ran.
     */
    private Image []img;
    /**
     * buttonNo must equal img.length, because SizeListener.clicked loops up to buttonNo over img.
     */
    private int sizeSelected,buttonNo;

    /**
     * Puzzle type. 1 selects the LightUp menu, 2 the LightsOut menu, and any other value the
     * LightsOutX menu.
     */
    private int puzId;
    public MenuScreen(int puzId){
        this.puzId=puzId;
        // puzId must be assigned before initialize(), because the menu builders and every
        // SizeListener constructor branch on it.
        initialize();
    }

    /**
     * Builds the menu for puzId and puts it, wrapped in a ScrollPane, into uiTable. It runs from
     * the constructor, so every field the listeners use is set before any click can arrive.
     */
    @Override
    public void initialize() {

        defaultBg();

        Table t;
        // This three-way split must match the one in the SizeListener constructor, since each
        // menu's size codes are turned into row indexes by the branch for the same puzId.
        if(puzId==1){
            t=createMenuLightUp();
        }
        else if(puzId==2){
            t=createMenuLightsOut();
        }
        else{
            t=createMenuLightsOutX();
        }

        // The ScrollPane lets the content scroll when it is larger than the pane, as with the
        // eight-row LightsOut menu.
        ScrollPane mScroll = new ScrollPane(t);
        uiTable.add(mScroll).expand().fill();

    }
    /**
     * Shared by both listener classes. A SizeListener click writes them and a later
     * DifficultyListener click reads them; the last size picked wins.
     */
    int width,height;

    /**
     * Builds the easy, medium and hard buttons in one row. They pass difficulty 1, 2 and 3 to
     * LevelScreen. Each menu builder calls this once and keeps the result in dif.
     */
    private Table diffButton(){
        Table diff;
        // Up and down load the same image, so a difficulty button looks the same when pressed. The
        // size buttons instead use a separate "p" image for the pressed state.
        Texture btntextureOff = new Texture(Gdx.files.internal("easy1.png"));
        Texture btntextureOn = new Texture(Gdx.files.internal("easy1.png"));
        Button.ButtonStyle ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button easy = new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("medium1.png"));
        btntextureOn = new Texture(Gdx.files.internal("medium1.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button medium = new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("hard1.png"));
        btntextureOn = new Texture(Gdx.files.internal("hard1.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button hard = new Button(ebtnStyle);

        easy.addListener(new DifficultyListener(1));
        medium.addListener(new DifficultyListener(2));
        hard.addListener(new DifficultyListener(3));

        diff = new Table();

        diff.add(easy);
        diff.add(medium);
        diff.add(hard).row();

        // The difficulty row stays hidden until a size is clicked. DifficultyListener reads width
        // and height, which are still 0 until a SizeListener has run, so a level can only be
        // started after a size has set them.
        diff.setVisible(false);

        return diff;
    }
    /**
     * Three sizes for puzId 1: 7x7, 7x9 and 7x11.
     */
    private Table createMenuLightUp(){
        Table lu=new Table();

        // Size buttons show the plain image when up and the image with the "p" suffix while
        // pressed.
        Texture btntextureOff = new Texture(Gdx.files.internal("x7x7.png"));
        Texture btntextureOn = new Texture(Gdx.files.internal("x7x7p.png"));
        Button.ButtonStyle ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x7=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x9.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x9p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x9=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x11.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x11p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x11=new Button(ebtnStyle);

        // Codes 5, 6 and 7 give 7x7, 7x9 and 7x11 in the SizeListener switch, matching the textures
        // loaded for these three buttons. They map to rows 0 to 2 here.
        x7x7.addListener(new SizeListener(5));
        x7x9.addListener(new SizeListener(6));
        x7x11.addListener(new SizeListener(7));

        img=new Image[3];
        // One texture is loaded and shared by all three marker images, each of which starts
        // hidden.
        Texture imgtexture = new Texture(Gdx.files.internal("selected.png"));
        // buttonNo is set together with the array so that the marker loop in SizeListener.clicked
        // stays within img.
        buttonNo=3;
        for(int i=0;i<3;i++){
            img[i]=new Image(new TextureRegionDrawable(new TextureRegion(imgtexture)));
            img[i].setVisible(false);
        }

        dif=diffButton();

        lu.add(x7x7);
        // Each row pairs a size button with its 60x60 marker. img[i] belongs to row i, which the
        // SizeListener relies on.
        lu.add(img[0]).width(60).height(60).row();
        lu.add(x7x9);
        lu.add(img[1]).width(60).height(60).row();
        lu.add(x7x11);
        lu.add(img[2]).width(60).height(60).row();
        lu.add(dif).colspan(2).spaceTop(20);

        // pack sizes the table to its preferred size first, so getWidth and getHeight hold real
        // values when the origin is set to the centre. setTransform(true) makes the table apply
        // transforms such as scale or rotation about that origin.
        lu.pack();
        lu.setTransform(true);
        lu.setOrigin(lu.getWidth() / 2, lu.getHeight() / 2);

        return lu;
    }


    /**
     * Size button listener. sel is the size code and buttonIndex is the row of this button in the
     * current menu.
     */
    class SizeListener extends ClickListener{
        int sel;
        int buttonIndex;
        /**
         * Worked example: with puzId 3, code 6 gives buttonIndex 6 - 3 = 3, which is the fourth
         * row (7x9) of the LightsOutX menu. With puzId 1 the same code gives 6 - 5 = 1.
         */
        SizeListener(int sizeCode){
            sel=sizeCode;
            // size code -> row index in the menu built for this puzzle type
            if(puzId==1){
                buttonIndex=sel-5;
            }
            else if(puzId==2){
                buttonIndex=sel;
            }
            else{
                buttonIndex=sel-3;
            }
        }

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // All markers are hidden first, so only the last clicked size shows one.
            for(int i=0;i<buttonNo;i++){
                img[i].setVisible(false);
            }
            // buttonIndex must lie in 0..buttonNo-1 for the menu that was built. Code 5 on the
            // LightUp menu maps to row 0, and code 3 on the LightsOutX menu also maps to row 0.
            img[buttonIndex].setVisible(true);
            dif.setVisible(true);
            // Turns the size code into board dimensions. For example, code 4 sets width 5 and
            // height 9, and code 7 sets width 7 and height 11. A later size click overwrites both.
            switch (sel){
                case 0:width=3;
                    height=3;
                    break;
                case 1:width=4;
                    height=4;
                    break;
                case 2:width=5;
                    height=5;
                    break;
                case 3:width=5;
                    height=7;
                    break;
                case 4:width=5;
                    height=9;
                    break;
                case 5:width=7;
                    height=7;
                    break;
                case 6:width=7;
                    height=9;
                    break;
                case 7:width=7;
                    height=11;
                    break;
                default:width=5;
                    height=15;
                    break;
            }
        }
    }

    /**
     * Starts a level at the chosen difficulty (1 to 3), using the width and height stored by the
     * most recent size click.
     */
    class DifficultyListener extends ClickListener{
        int difficulty;
        DifficultyListener(int difficulty){
            this.difficulty=difficulty;
        }

        /**
         * width and height are read when the click happens, not when the listener is built, so a
         * size picked after the menu was created is still used.
         */
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // A new LevelScreen is created on every click and kept in LightsUpGame.screenBeforeHelp
            // before it is made active.
            LightsUpGame.screenBeforeHelp = new LevelScreen(puzId,width,height,difficulty);
            // The same instance is stored in screenBeforeHelp and then handed to setActiveScreen,
            // so both refer to this level.
            LightsUpGame.setActiveScreen(LightsUpGame.screenBeforeHelp);
        }
    }


    /**
     * Eight sizes for puzId 2, from 3x3 up to 7x11. It builds the same layout as the other menus:
     * button, marker, row, then the difficulty row spanning both columns.
     */
    private Table createMenuLightsOut(){

        Texture btntextureOff = new Texture(Gdx.files.internal("x3x3.png"));
        Texture btntextureOn = new Texture(Gdx.files.internal("x3x3p.png"));
        Button.ButtonStyle ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x3x3=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x4x4.png"));
        btntextureOn = new Texture(Gdx.files.internal("x4x4p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x4x4=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x5x5.png"));
        btntextureOn = new Texture(Gdx.files.internal("x5x5p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x5x5=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x5x7.png"));
        btntextureOn = new Texture(Gdx.files.internal("x5x7p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x5x7=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x5x9.png"));
        btntextureOn = new Texture(Gdx.files.internal("x5x9p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x5x9=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x7.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x7p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x7=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x9.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x9p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x9=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x11.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x11p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x11=new Button(ebtnStyle);

        // Codes 0 to 7 equal the row indexes on this menu, which is why the SizeListener maps them
        // unchanged when puzId is 2.
        x3x3.addListener(new SizeListener(0));
        x4x4.addListener(new SizeListener(1));
        x5x5.addListener(new SizeListener(2));
        x5x7.addListener(new SizeListener(3));
        x5x9.addListener(new SizeListener(4));
        x7x7.addListener(new SizeListener(5));
        x7x9.addListener(new SizeListener(6));
        x7x11.addListener(new SizeListener(7));

        // Eight markers to match the eight rows. The highest code, 7, maps to img[7].
        img=new Image[8];
        buttonNo=8;
        Texture imgtexture = new Texture(Gdx.files.internal("selected.png"));
        for(int i=0;i<8;i++){
            img[i]=new Image(new TextureRegionDrawable(new TextureRegion(imgtexture)));
            img[i].setVisible(false);
        }
        dif=diffButton();

        Table lo=new Table();


        lo.add(x3x3);
        lo.add(img[0]).width(60).height(60).row();
        lo.add(x4x4);
        lo.add(img[1]).width(60).height(60).row();
        lo.add(x5x5);
        lo.add(img[2]).width(60).height(60).row();
        lo.add(x5x7);
        lo.add(img[3]).width(60).height(60).row();
        lo.add(x5x9);
        lo.add(img[4]).width(60).height(60).row();
        lo.add(x7x7);
        lo.add(img[5]).width(60).height(60).row();
        lo.add(x7x9);
        lo.add(img[6]).width(60).height(60).row();
        lo.add(x7x11);
        lo.add(img[7]).width(60).height(60).row();
        lo.add(dif).colspan(2).spaceTop(20);

        lo.pack();
        lo.setTransform(true);
        lo.setOrigin(lo.getWidth() / 2, lo.getHeight() / 2);

        return lo;
    }
    /**
     * Five sizes for puzId 3, from 5x7 to 7x11. Codes 3 to 7 minus 3 give rows 0 to 4.
     */
    private Table createMenuLightsOutX(){

        Texture btntextureOff = new Texture(Gdx.files.internal("x5x7.png"));
        Texture btntextureOn = new Texture(Gdx.files.internal("x5x7p.png"));
        Button.ButtonStyle ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x5x7=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x5x9.png"));
        btntextureOn = new Texture(Gdx.files.internal("x5x9p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x5x9=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x7.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x7p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x7=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x9.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x9p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x9=new Button(ebtnStyle);

        btntextureOff = new Texture(Gdx.files.internal("x7x11.png"));
        btntextureOn = new Texture(Gdx.files.internal("x7x11p.png"));
        ebtnStyle = new Button.ButtonStyle();
        ebtnStyle.up = new TextureRegionDrawable(new TextureRegion(btntextureOff));
        ebtnStyle.down= new TextureRegionDrawable(new TextureRegion(btntextureOn));
        Button x7x11=new Button(ebtnStyle);

        // These codes start at 3, so the switch in SizeListener.clicked gives 5x7 for the first
        // row. The constructor's sel - 3 then selects img[0].
        x5x7.addListener(new SizeListener(3));
        x5x9.addListener(new SizeListener(4));
        x7x7.addListener(new SizeListener(5));
        x7x9.addListener(new SizeListener(6));
        x7x11.addListener(new SizeListener(7));

        // Five markers for five rows. A code of 8 or more here would index past the end of img in
        // SizeListener.clicked.
        img=new Image[5];
        buttonNo=5;

        Texture imgtexture = new Texture(Gdx.files.internal("selected.png"));

        for(int i=0;i<5;i++){
            img[i]=new Image(new TextureRegionDrawable(new TextureRegion(imgtexture)));
            img[i].setVisible(false);
        }
        dif=diffButton();
        Table lo=new Table();

        lo.add(x5x7);
        lo.add(img[0]).width(60).height(60).row();
        lo.add(x5x9);
        lo.add(img[1]).width(60).height(60).row();
        lo.add(x7x7);
        lo.add(img[2]).width(60).height(60).row();
        lo.add(x7x9);
        lo.add(img[3]).width(60).height(60).row();
        lo.add(x7x11);
        lo.add(img[4]).width(60).height(60).row();
        // colspan(2) lets the difficulty row cover both the button column and the marker column
        // beneath the last size.
        lo.add(dif).colspan(2).spaceTop(20);

        lo.pack();
        lo.setTransform(true);
        lo.setOrigin(lo.getWidth() / 2, lo.getHeight() / 2);

        return lo;
    }

    /**
     * Nothing changes per frame. The menu reacts only through its click listeners and keyDown.
     */
    @Override
    public void update(float dt) {

    }

    /**
     * Handles only Input.Keys.BACK. It returns true when the key was consumed and false for every
     * other key.
     */
    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {

            // The interstitial is requested before the switch back to homeScreen, so it is asked
            // for each time the back key leaves this menu.
            LightsUpGame.instance.adServices.showInterstitial();
            LightsUpGame.setActiveScreen(LightsUpGame.instance.homeScreen);
            return true;
        }
        return false;
    }
}
