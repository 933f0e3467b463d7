/*
 * Draws every screen of a hangman game on a fixed 352 by 416 pixel area, centred on 176,208, on
 * ruled notebook paper whose spacing comes from the menu font. The engine passed to the
 * constructor holds all game state (letter grid, word, menu options, language strings, timers),
 * and these methods only read it, except the help and about screens, which write the scroll limit
 * back into it. Resources are loaded one at a time through loadResource after setMaxLoadResources,
 * and each load forces a repaint so the loading bar advances. Nearly every screen starts with
 * paintPaper and then places text on paper lines through getYfromLinePaper.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas {

    private GameEngine ge;
    /**
     * Indices into the engine's lang string array; ICON_* values below are added to TYES, so TYES
     * through TRANDOM must keep this order.
     */
    public final static int TLOADING = 0; //LOADING
    public final static int TSTART = 1; /*NEW GAME*/
    public final static int THELP = 2; /*HELP*/
    public final static int TABOUT = 3; /*ABOUT*/
    public final static int TEXIT = 4; /*EXIT*/
    public final static int TLANGUAGE = 5; /*LANGUAGE*/
    public final static int TSOUND = 6; /*SOUND*/
    public final static int TON = 7; /*ON*/
    public final static int TOFF = 8; /*OFF*/
    public final static int THELPTEXT = 9;

    /*ABOUT TEXT*/
    public final static int TABOUTTEXT = 10;


    public final static int TSOUNDQUESTION = 11; /*Enable sound?*/
    public final static int TYES = 12; /*YES*/
    public final static int TNO = 13; /*NO*/
    public static final int TOK = 14; /*OK*/
    public static final int TBACK = 15; /*BACK*/
    public static final int TMENU = 16; /*MENU*/
    public static final int TRANDOM = 17; /*RND*/
    public static final int T1PLAYER = 18; /*1 Player*/
    public static final int T2PLAYERS = 19; /*2 Players*/
    public static final int TJOINGAME = 20; /*Join*/
    public static final int TCREATEGAME = 21; /*Create*/
    public static final int TCHOOSELETTER = 22; /*CHOOSE A LETTER*/
    public static final int TWIN = 23; /*You win!*/
    public static final int TLOSE = 24; /*You lose!*/
    public static final int TNEWGAME = 25; /*NEW GAME*/
    public static final int TCONTINUE = 26; /*CONTINUE*/
    public static final int TWAITINGCLIENT = 27; /*Waiting..*/
    public static final int TSEARCHINGSERVER = 28; /*Searching*/
    public static final int TCHOOSESERVER = 29; /*Choose server*/
    public static final int TDISCONECT = 30; /*Disconnecting*/
    public static final int TWAITOPONENT = 31; /*Waiting opponent*/
    public static final int TOPONENTLOSE = 32; /*Opponent has lost*/
    public static final int TOPONENTWIN = 33; /*Opponent win*/
    public static final int TWELOSE = 34; /*You lose*/
    public static final int TWEWIN = 35; /*You win*/
    public static final int TERROR = 36; /*ERROR*/
    public static final int TNOSERVER = 37; /*NO SERVER*/
    public static final int T6LETTERS = 38; /*6 letters*/
    public static final int T7LETTERS = 39; /*7 letters*/
    public static final int T8LETTERS = 40; /*8 letters*/
    public static final int TCFGGAME = 41; /*DIFFICULT?*/
    public static final int TMOREGAMES = 42; /*MORE GAMES*/
    public static final int TMOREGAMESTEXT = 43; /*TEXT MORE GAMES*/
    public static final int TCHOOSECATEGORY = 44; /*CHOOSE A CATEGORY*/
    public static final int TCATEGORY1 = 45; /*ANIMALS*/
    public static final int TCATEGORY2 = 46; /*FRUITS/VEGETABLES*/
    public static final int TCATEGORY3 = 47; /*COUNTRIES*/
    public static final int TCATEGORY4 = 48; /*GAME/SPORTS*/
    public static final int T5LETTERS = 49; /*5 letters*/
    public static final int TDEVICES = 50; /*Devices*/
    public static final int TSERVICES = 51; /*Services*/
    public static final int TALPHABET = 52; /*ABC*/
    /**
     * Soft-key ids kept in ge.iconLeft and ge.iconRight; ICON_NO_ICON hides the key, and the rest
     * map to lang[TYES + id], so ICON_RANDOM 5 gives TRANDOM 17.
     */
    public static final int ICON_NO_ICON = -1;
    public static final int ICON_YES = 0; /*YES*/
    public static final int ICON_NO = 1;/*NO*/
    public static final int ICON_OK = 2; /*OK*/
    public static final int ICON_BACK = 3; /*BACK*/
    public static final int ICON_MENU = 4; /*MENU*/
    public static final int ICON_RANDOM = 5; /*RANDOM*/
    /**
     * Ids accepted by loadResource and unloadResource; ids with no case, such as 3, still count as
     * loaded.
     */
    public static final int RES_SPLASH = 0;
    public static final int RES_FONT_MENU = 1;
    public static final int RES_COVER = 2;
    public static final int RES_CURSOR_MENU = 4;
    public static final int RES_HANGMAN = 5;
    public static final int RES_BUDDY = 6;
    public static final int RES_MAX = 10;
    public static final int POPUP_TILE_SIZE = 9;
    private SSAnimation logo = null;
    /*GRAFICOS*/
    private SSAnimation cursorMenu = null;
    private SSAnimation hangman = null;
    private SSAnimation buddy = null;
    public SSFont fntMenu = null;
    public Image cover = null;
    public int coverY, coverPosY;
    /**
     * Count of resources loaded since setMaxLoadResources; it is the numerator of the loading bar.
     */
    private int stateLoading = TLOADING;
    /**
     * Denominator of the loading bar; it must be non-zero before paintLoading runs, since integer
     * division by zero throws.
     */
    private int maxLoadResources = 0;
    public SSResourceManager resManager;
    /**
     * Pixel pitch of the paper lines, set once the menu font loads, for example font height 14
     * plus spacing 2 gives 16.
     */
    private int lineHeight;
    /**
     * Number of horizontal ruled lines, 416 / lineHeight, so 26 at a pitch of 16; also the paper's
     * height in lines for layout.
     */
    private int linesPaper;
    /**
     * Number of vertical ruled lines, 352 / lineHeight - 1, so 21 at a pitch of 16, drawn from x =
     * 2 * lineHeight.
     */
    private int linesPaperX;
    //FRAMES HANGMAN ANIM
    public static final int HANGMAN_INIT =  0;
    /**
     * Frames 0 to 7 of the hangman animation are the growing figure and 8 the win pose; the same
     * animation also holds the cursor frames below.
     */
    public static final int HANGMAN_DEAD =  7;
    public static final int HANGMAN_WIN =   8;
    /*FRAME CURSOR ANIM*/
    public static final int CURSOR_ERROR =  9;//YEAH IS OVER 8! BE WARE OF MATH CONSIDERATIONS TO YOUR GAME!
    public static final int CURSOR_SELECT = 10;//YEAH IS OVER 8(x2)! BE WARE OF MATH CONSIDERATIONS TO YOUR GAME!

    /**
     * The engine must be a Canvas subclass, because load and unload cast it to Canvas to force a
     * repaint.
     */
    public GameCanvas(GameEngine ge) {
        this.ge = ge;
        resManager = new SSResourceManager();
    }

    /**
     * Resets the counter as well, so the bar restarts at empty for each new batch of loads.
     */
    public void setMaxLoadResources(int max) {
        maxLoadResources = max;
        stateLoading = 0;
    }

    /**
     * Creates the requested asset, then counts it and repaints at once with serviceRepaints, so
     * the loading screen shows progress between blocking loads.
     */
    public void loadResource(int resource) {

        switch (resource) {
            case RES_SPLASH:
                logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
                break;
            case RES_FONT_MENU:
                fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
                /*CALCULATE GLOBALS NEEDED*/
                lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
                linesPaper = 416 / lineHeight ;
                linesPaperX = 352 / lineHeight -1;
                break;
            case RES_COVER:
                cover = resManager.getImage("cover.png");
                break;
            case RES_CURSOR_MENU:
                cursorMenu = new SSAnimation(resManager.getResourceAsStream("menucursor.lqa"));
                break;
            case RES_HANGMAN:
                hangman = new SSAnimation(resManager.getResourceAsStream("hangman.lqa"));
                break;
            case RES_BUDDY:
                buddy = new SSAnimation(resManager.getResourceAsStream("buddy.lqa"));
                break;
        }
        resourceLoaded();
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();
    }

    public void resourceLoaded() {
        stateLoading++;
    }

    /**
     * Only the splash, font and cover references are dropped; other ids just trigger the garbage
     * collector and a repaint.
     */
    public void unloadResource(int resource) {
        switch (resource) {
            case RES_SPLASH:
                logo = null;
                break;
            case RES_FONT_MENU:
                fntMenu = null;
                break;
            case RES_COVER:
                cover = null;
                break;
        }
        System.gc();
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();
    }
    /**
     * The cover is centred on the screen midpoint, over the freshly painted paper.
     */
    public void paintCover(Graphics g) {
        paintPaper(g);
        g.drawImage(cover, 176, 208,Graphics.HCENTER | Graphics.VCENTER);
    }

    /**
     * Needs both the font and cover loaded; coverY is the top edge of a vertically centred cover,
     * for example 208 - 116 / 2 = 150, and paintMenuTitle reads it.
     */
    public void calculatePosYCover() {
        coverPosY = (416 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength-2 ))/2;
        coverY = 208 - cover.getHeight() / 2;
    }


    public void paintInGameMenu(Graphics g) {
        paintPaper(g);
        paintLettersTop(g);

        /*OPTIONS CENTERED BETWEEN THE LETTERS AND THE BOTTOM OF THE HANGMAN*/
        int actualY,actualX;
        int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);

        int topLine = 3;
        int bottomLine = 2 + ge.lettersGame.length  + heightHangman / lineHeight + 1;

        actualX = 176;
        // Options are centred on x 176 with the cursor on the selected one, and the word row is
        // still drawn below them.
        actualY = getYfromLinePaper(topLine + (bottomLine-topLine)/2 - ge.maxOptions/2);
        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), actualX, actualY,Graphics.TOP | Graphics.HCENTER);
            if (i == ge.optionActual) {
                paintCursorMenu(g, actualX, actualY + fntMenu.getFontHeight() / 2);
            }
            actualY += lineHeight;
        }
        paintWord(g);

    }
    /**
     * Draw order matters: paper first, then letters, cursor, message, hangman and word on top.
     */
    public void paintGame(Graphics g) {
        /*PAPPER + LETTERS + HANGMAN + ACTUAL WHOLE WORD*/
        paintPaper(g);
        paintLettersTop(g);

        /*PAINT CURSOR ONE SECOND AFTER THE HANGMAN ANIMATION STARTS*/
        if ((ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR) && (ge.state == GameEngine.STATE_GAME)) {
            paintCursor(g, ge.cursorX, ge.cursorY);
        }
        paintMessage(g);
        paintHangman(g);
        paintWord(g);
    }

    /**
     * Lays the secret word out one slot per letter, each slot lineHeight + spacing wide, showing
     * '_' where actualWordOpenLetter is false.
     */
    private void paintWord(Graphics g) {
        int actualX=0;
        int actualY=0;


        int heightHangman=hangman.getFrameHeight(HANGMAN_INIT);

        actualY = getYfromLinePaper((416 - (416 - (heightHangman + ge.lettersGame.length )) / 2) / lineHeight + 2);

        // Centres the row; 6 letters at a slot of 18 pixels take 108, so the first letter starts
        // at (352 - 108) / 2 = 122.
        actualX = (352 - ge.actualWordLength * (lineHeight + fntMenu.getLineSpacing())) / 2;

        for (int i = 0; i < ge.actualWordLength; i++) {
            char letter;
            if (ge.actualWordOpenLetter[i]) {
                letter = ge.actualWord.charAt(i);
            } else {
                letter = '_';
            }

            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), actualX, actualY, Graphics.TOP | Graphics.LEFT);
            actualX += lineHeight+fntMenu.getLineSpacing();
        }
    }

    /**
     * The message box fills the space right of the hangman, one line pitch clear of it and of the
     * right edge, and is as tall as the hangman frame with text vertically centred.
     */
    private void paintMessage(Graphics g) {
        int messageX = 0, messageY = 0, widthBox = 0, heightBox = 0;
        /*IS BETWEEN HANGMAN AND PAPPER RIGTH AREA*/

        /*DISTANCE AREA TO HANGMAN*/
        messageX = getXfromLinePaper() + lineHeight + hangman.getFrameWidth(HANGMAN_INIT) + lineHeight;
        messageY = getYfromLinePaper(2 + ge.lettersGame.length);

        /*DISTANCE AREA*/
        widthBox = 352 - messageX-lineHeight;
        heightBox = hangman.getFrameHeight(HANGMAN_INIT);
        fntMenu.drawString(g, ge.message.toCharArray(), messageX, messageY,widthBox,heightBox, Graphics.VCENTER | Graphics.LEFT);


    }

    private void paintHangman(Graphics g) {
        /*DISTANCE TOP TO LETTERS STANND*/
        int actualX = getXfromLinePaper() + lineHeight;
        int actualY = getYfromLinePaper(2 + ge.lettersGame.length);
        hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis() - ge.timeHangman, actualX, actualY, false);
    }

    /**
     * Rebuilds the glyph position used by paintLettersTop for row letterY and column letterX, then
     * adds half the glyph width, so the cursor is centred on the letter. The y offset of half the
     * font height plus 2 matches the cross mark over used letters.
     */
    private void paintCursor(Graphics g, int letterX, int letterY) {
        int actualX, actualY;
        actualY = getYfromLinePaper(1) + fntMenu.getFontHeight() / 2+2;/*2 OFFSET*/
        /*PUT X IN CENTER OF LINE ACTUAL ANMOUNT WORDS*/
        actualX = (352 - ge.lettersGame[letterY].length * (lineHeight + fntMenu.getLineSpacing())) / 2 + (lineHeight + fntMenu.getLineSpacing()) / 2;
        /*ADD SIZE OF ACTUALS LETTERS BEFORE ACTUAL LETTER*/
        actualX += (lineHeight + fntMenu.getLineSpacing()) * letterX + fntMenu.getLineWidth(String.valueOf(ge.lettersGame[letterY][letterX]).toCharArray()) / 2;
        /*PUT y IN CENTER OF LINE ACTUAL TOTAL HEIGHT*/
        actualY += (lineHeight * letterY);

        // Uses the cursor frame held inside the hangman animation, timed by the absolute clock so
        // it keeps looping.
        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), actualX, actualY, true);
    }

    private void paintLettersTop(Graphics g) {
        int actualY, actualX, letterHeight, letterWidth;

        actualY = getYfromLinePaper(1);
        /*MOVE TO X CENTER*/
        for (int j = 0; j < ge.lettersGame.length; j++) {
            actualX = (352 - ge.lettersGame[j].length * (lineHeight + fntMenu.getLineSpacing())) / 2 + (lineHeight + fntMenu.getLineSpacing()) / 2;
            letterHeight = fntMenu.getFontHeight();

            for (int i = 0; i < ge.lettersGame[j].length; i++) {
                fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), actualX, actualY, Graphics.TOP | Graphics.LEFT);
                if (ge.lettersClosed[j][i]) {
                    letterWidth = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray());
                    hangman.drawAnimation(g, CURSOR_ERROR, 0, actualX + letterWidth/2, actualY + letterHeight / 2 + 2, false);
                }
                actualX += lineHeight + fntMenu.getLineSpacing();
            }
            actualY += lineHeight;
        }

    }
    /**
     * Many screens set their own clip, so painters reset it to the full screen before drawing.
     */
    private void resetClip(Graphics g) {
        g.setClip(0, 0, 352, 416);
    }

    /**
     * Plays logo frame 0 at the screen centre over a uniform fill; the splash resource must be
     * loaded first.
     */
    public void paintSplash(Graphics g) {
        /*PAINT LOGO*/
        g.setColor(16777215);
        g.fillRect(0, 0, 352, 416);

        logo.drawAnimation(g, 0, System.currentTimeMillis(), 176, 208, true);
    }

    /**
     * Drawn 20 pixels above the top that calculatePosYCover stored, so that method must run first
     * or the cover lands at y -20.
     */
    private void paintMenuTitle(Graphics g) {


        resetClip(g);
        g.drawImage(cover, 176, coverY - 20,Graphics.TOP | Graphics.HCENTER);

    }

    /**
     * Draws horizontal rules every lineHeight from y = lineHeight down, vertical rules from x = 2
     * * lineHeight, then the margin at x = lineHeight in a third colour. At pitch 16 that is rules
     * at 16 to 416 and 32 to 352, with the margin at 16.
     */
    private void paintPaper(Graphics g) {
        resetClip(g);


        /*PAINTING PAPPER, BACKGROUND AND LINES*/
        g.setColor(16777215);
        g.fillRect(0, 0, 352, 416);
        g.setColor(13028043);
        int yPaint = lineHeight;
        for (int i = 0; i < linesPaper; i++) {
            g.drawLine(0, yPaint, 352, yPaint);
            yPaint += lineHeight;
        }

        int xPaint = lineHeight * 2;
        for (int i = 0; i < linesPaperX; i++) {
            g.drawLine(xPaint, 0, xPaint, 416);
            xPaint += lineHeight;
        }


        /*MARGIN LINE*/
        g.setColor(16231138);
        g.drawLine(lineHeight, 0, lineHeight, 416);

    }

    /**
     * Later layers paint over earlier ones: paper, then cover, buddy and finally the menu items.
     */
    public void paintMainMenu(Graphics g) {

        /*BACKGROUND/PAPPER, COVER, BUDDY AND MENU ITEMS*/
        paintPaper(g);
        paintMenuTitle(g);

        /*PAINT BUDDY*/
        if (this.ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
            paintBuddy(g);
        } else {
            paintBuddy(g);
        }

        paintMenuItems(g);

    }

    public void paintWaitingBluetooth(Graphics g, String text) {
        paintPaper(g);
        paintMenuTitle(g);
        int yPaint = getYfromLinePaper((linesPaper - ((coverY+cover.getHeight())/lineHeight)) / 2 + ((coverY+cover.getHeight())/lineHeight) - 2);
        fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight()*2, yPaint,352 - fntMenu.getFontHeight()*4,416,Graphics.TOP | Graphics.HCENTER);
    }
    
    public void paintMoreGames(Graphics g, String text){
        paintPaper(g);
        paintMenuTitle(g);
        
        int yPaint = getYfromLinePaper(linesPaper/2+1);
        fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight()*2, yPaint,352 - fntMenu.getFontHeight()*4,416,Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * The buddy's centre y is the middle of the menu block: the first menu line plus half of
     * maxItemMenuLength lines. It is drawn at fixed x 264.
     */
    private void paintBuddy(Graphics g) {
        resetClip(g);
        int xPaint;
        int yPaint;
        xPaint = getXfromLinePaper();//LEFT MARGIN X
        yPaint = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-2);
        yPaint += (ge.maxItemMenuLength * lineHeight) / 2;
        xPaint = buddy.getFrameWidth(0);
        xPaint = 352 - xPaint + xPaint / 4;
        buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, 352 - 88, yPaint, true);

    }
    private int getYfromLinePaper(int linePaper) {
        return lineHeight * linePaper + fntMenu.getLineSpacing() - 1;
    }
    /**
     * X of the first text column right of the margin rule, 18 at pitch 16 and spacing 2.
     */
    private int getXfromLinePaper() {
        return lineHeight + fntMenu.getLineSpacing();
    }

    private void paintCursorMenu(Graphics g, int x, int y) {
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
    }

    /**
     * Items are left-aligned one line pitch right of the margin and start maxItemMenuLength + 2
     * lines above the paper bottom, so a full menu ends two lines from the bottom. The cursor is
     * centred on the selected item's text width.
     */
    private void paintMenuItems(Graphics g) {
        resetClip(g);
        int actualX, actualY;
        actualX = getXfromLinePaper() + lineHeight;
        //IN CATEGORY MENU PAINT A TITLE FIRST
        if(this.ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY){
        actualY = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-4);
        actualY = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-2);
        fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), actualX, actualY,Graphics.TOP | Graphics.LEFT);
        actualY += lineHeight;
        actualY += lineHeight;
        }else{
        actualY = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-2);
        }
        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), actualX, actualY, Graphics.TOP | Graphics.LEFT);
            if (i == ge.optionActual) {
                int wString = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
                paintCursorMenu(g, actualX+wString/2, actualY + fntMenu.getFontHeight() / 2);
            }
            actualY += lineHeight;
        }
    }


   /**
    * Parallel tables indexed by language number 0 to 3; each array must have MAX_LANGUAGES
    * entries.
    */
   public static final String[] CHOOSE_YOUR_LANGUAGE={"SELECCIONE IDIOMA:","CHOOSE YOUR LANGUAGE:","WÄHLEN SIE IHRE SPRACHE:","CHOISIR VOTRE LANGUE:"};
   public static final String[] LANGUAGES    ={"ESPAÑOL","ENGLISH","DEUTSCH","FRENCH"};
   public static final String[] LANGUAGES_OK ={"ACEPTAR","ACCEPT","ANNEHEM","ACCEPTER"};

    public static final int MAX_LANGUAGES =4;
    public static final int FLAG_W=29;
    public static final int FLAG_H=20;
    public static final int FLAG_GAP=5;
    public static final int FLAG_TEXT_Y=10;
    public static final int FLAG_TEXT_HEIGHT_Y=50;
    public static final int FLAG_X=161;
    public static final int FLAG_Y=188;

     /**
      * The prompt is drawn in the highlighted language, two line pitches above the first name. The
      * names are centred on x 176, stepping down FLAG_H + FLAG_GAP = 25 pixels, with the cursor
      * behind the selected one.
      */
     public void paintLanguageMenu(Graphics g, int languageSelected) {
        paintPaper(g);
  //PAINT TXT LANGUAGE ACTUAL int languageSelected
        fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[languageSelected].toCharArray(), 176, FLAG_Y-(fntMenu.getFontHeight()+fntMenu.getLineSpacing())*2, Graphics.TOP | Graphics.HCENTER);
        int flagX=176;
        int flagY=FLAG_Y;

        for (int i=0;i<MAX_LANGUAGES;i++)
        {
            g.setClip(0, 0, 352, 416);

            if(i==languageSelected){
            paintCursorMenu(g,flagX,flagY+fntMenu.getFontHeight()/2);
            }

            fntMenu.drawString(g,LANGUAGES[i].toCharArray(),flagX,flagY,Graphics.TOP | Graphics.HCENTER);
  
        flagY+=FLAG_H+FLAG_GAP;
        }
    }

    /**
     * The language menu's accept key reads ge.optionActual as a language index, so it must stay
     * within 0 to 3.
     */
    public void paintLanguageIconsBottom(Graphics g) {
        fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 414, Graphics.BOTTOM | Graphics.LEFT);

 }
    /**
     * Left key text is anchored bottom-left at the text margin and right key text bottom-right at
     * the mirrored margin, both ending at y 414.
     */
    public void paintIconsBottom(Graphics g) {
        if (ge.iconLeft != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[TYES+ge.iconLeft].toCharArray(), getXfromLinePaper(), 414, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (ge.iconRight != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[TYES+ge.iconRight].toCharArray(), 352 - getXfromLinePaper(), 414, Graphics.BOTTOM | Graphics.RIGHT);

        }

    }
    /**
     * The box spans the paper between the side margins and is one font height tall, one line above
     * the middle. The fill width is stateLoading * (wBox - 2) / maxLoadResources, so with wBox 316
     * and 3 of 6 loaded it is 314 * 3 / 6 = 157. The font is needed for the layout, and the label
     * appears only once the language strings exist.
     */
    public void paintLoading(Graphics g) {
        /*PAINT A BOX IN MIDDLE OF SCREEN PAPPER*/

        int wBox = 352 - getXfromLinePaper() * 2;
        int hBox = fntMenu.getFontHeight();
        int xBox = (352 - wBox) / 2;
        int yBox = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing() / 2+1;/*JUST 1 LINE*/
        paintPaper(g);
        resetClip(g);

       //DRAW BOX
        g.setColor(16755421);
        g.drawRect(xBox, yBox, wBox-1, hBox-1);

        g.setColor(7233214);
        g.fillRect(xBox+1, yBox+1, (stateLoading * (wBox-2)) / maxLoadResources, hBox-2);
        if (fntMenu!= null) {
            if(ge.lang!= null) {
            fntMenu.drawString(g, ge.lang[GameCanvas.TLOADING].toCharArray(), 176, getYfromLinePaper(linesPaper / 2 - 1), Graphics.TOP | Graphics.HCENTER);
            }
        }
    }

    /**
     * Three line pitches of height are reserved, so at pitch 16 the text area is 368 pixels, or 23
     * lines. ge.maxLines is set to the wrapped line count in ge.lineData minus that, for example
     * 40 - 23 = 17, giving the scroll limit. Drawing starts at ge.lineActual.
     */
    public void paintHelp(Graphics g) {
        int paintY = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
        int paintHeight = 416-(fntMenu.getFontHeight() + fntMenu.getLineSpacing())*3;

        paintPaper(g);
        ge.maxLines = ge.lineData.length - (paintHeight / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
        fntMenu.drawFastString(g,ge.lang[THELPTEXT].toCharArray(),ge.lineData,paintY,paintY,352,Graphics.TOP | Graphics.LEFT,ge.lineActual,paintHeight / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
    }

    /**
     * Reserves two line pitches and shows one line fewer than fit, for example (416 - 32) / 16 - 1
     * = 23 lines, and updates ge.maxLines the same way as the help screen.
     */
    public void paintAbout(Graphics g) {
        int paintY = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
        int paintHeight = 416-(fntMenu.getFontHeight() + fntMenu.getLineSpacing())*2;
        int paintLines =  (paintHeight / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()))-1;
        paintPaper(g);
        
        ge.maxLines = ge.lineData.length - paintLines;
        fntMenu.drawFastString(g,ge.lang[TABOUTTEXT].toCharArray(),ge.lineData,paintY,paintY,352,Graphics.TOP | Graphics.LEFT,ge.lineActual,paintLines);
    }

    /**
     * The question goes in a box 322 pixels wide with 15 pixel margins, four lines tall, starting
     * at the middle paper line.
     */
    public void paintQuestion(Graphics g, String question) {
        int paintY = getYfromLinePaper(linesPaper / 2);
        paintPaper(g);
        fntMenu.drawString(g, question.toCharArray(), 15,paintY,322,lineHeight*4,Graphics.TOP | Graphics.HCENTER);
    }

   /**
    * Each writeWord entry is a flat index into the letter grid, split into row and column using
    * the length of row 0, for example 20 with 9 letters per row gives row 2, column 2. This
    * assumes every row has that length. The row is centred on numLetters slots at y 208, with a
    * '_' one font height below each letter and the cursor under the letter at indexWriteWord.
    */
   public void paintWriteWord(Graphics g) {
        paintPaper(g);
        int actualX=0;
        int actualY=0;
        //WE NEED PAINT UNDER LETTERS FOR SOME CURSOR AND BARS
        actualX=0;
        actualY=208;
        int actualYBars=actualY+fntMenu.getFontHeight();
        actualX=(352 - GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing())) / 2;
        for(int i=0;i<GameEngine.writeWord.length;i++){

            int iY = GameEngine.writeWord[i] / ge.lettersGame[0].length;
            int iX = GameEngine.writeWord[i] - (iY * ge.lettersGame[0].length);
            /*LETTER YOU NEED WRITE, WITH A BAR UNDER IT*/
            char letter= ge.lettersGame[iY][iX];

            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), actualX, actualY, Graphics.TOP | Graphics.LEFT);
            fntMenu.drawString(g, String.valueOf('_').toCharArray(), actualX, actualYBars, Graphics.TOP | Graphics.LEFT);

            if (GameEngine.indexWriteWord == i)
            {
                hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), actualX + fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2, actualY + (fntMenu.getFontHeight()+fntMenu.getLineSpacing()) / 2+fntMenu.getFontHeight(), true);
            }

            actualX += lineHeight+fntMenu.getLineSpacing();
        }
    }

    /**
     * The title is three line pitches above the middle line and the four length choices, 5 to 8
     * letters, follow one pitch apart. The cursor marks the option whose position, 0 to 3, equals
     * ge.optionActual.
     */
    public void paintCFGGame(Graphics g) {

        int paintY = getYfromLinePaper(linesPaper / 2);
        int offsetY = (fntMenu.getFontHeight() + fntMenu.getLineSpacing());
        paintPaper(g);
        /*TITLE*/
        fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(), 15, paintY- offsetY -offsetY-offsetY, 322,lineHeight*3,Graphics.TOP | Graphics.HCENTER);

         //OPTIONS MENU
        fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(), 15, paintY, 322,lineHeight*3,Graphics.TOP | Graphics.HCENTER);

        if(0 == ge.optionActual){
        paintCursorMenu(g, 176, paintY+fntMenu.getFontHeight()/2);
        }
        paintY += offsetY;

        fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(), 15, paintY, 322,lineHeight*3,Graphics.TOP | Graphics.HCENTER);

        if(1 == ge.optionActual){
        paintCursorMenu(g, 176, paintY+fntMenu.getFontHeight()/2);
        }
        
        paintY += offsetY;


        fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(), 15, paintY, 322,lineHeight*3,Graphics.TOP | Graphics.HCENTER);      


        if(2 == ge.optionActual){
        paintCursorMenu(g, 176, paintY+fntMenu.getFontHeight()/2);
        }

        paintY += offsetY;

        fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(), 15, paintY, 322,lineHeight*3,Graphics.TOP | Graphics.HCENTER);
        if(3 == ge.optionActual){
        paintCursorMenu(g, 176, paintY+fntMenu.getFontHeight()/2);
        }

    }

}
