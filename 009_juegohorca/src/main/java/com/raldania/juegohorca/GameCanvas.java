package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas dedicated to drawing everything in the game using high level
 * abstraction.
 */
public class GameCanvas {

    /**
     * Pointer to main class
     */
    private GameEngine ge;

    // /////////////////////////////////////////////////////////////////////////
    // STRINGS
    // /////////////////////////////////////////////////////////////////////////
    public static final int TLOADING = 0;
    public static final int TSTART = 1;
    public static final int THELP = 2;
    public static final int TABOUT = 3;
    public static final int TEXIT = 4;
    public static final int TLANGUAGE = 5;
    public static final int TSOUND = 6;
    public static final int TON = 7;
    public static final int TOFF = 8;
    public static final int THELPTEXT = 9;
    public static final int TABOUTTEXT = 10;
    public static final int TSOUNDQUESTION = 11;
    public static final int TYES = 12;
    public static final int TNO = 13;
    public static final int TOK = 14;
    public static final int TBACK = 15;
    public static final int TMENU = 16;
    public static final int TRANDOM = 17;
    public static final int T1PLAYER = 18;
    public static final int T2PLAYERS = 19;
    public static final int TJOINGAME = 20;
    public static final int TCREATEGAME = 21;
    public static final int TCHOOSELETTER = 22;
    public static final int TWIN = 23;
    public static final int TLOSE = 24;
    public static final int TNEWGAME = 25;
    public static final int TCONTINUE = 26;
    public static final int TWAITINGCLIENT = 27;
    public static final int TSEARCHINGSERVER = 28;
    public static final int TCHOOSESERVER = 29;
    public static final int TDISCONECT = 30;
    public static final int TWAITOPONENT = 31;
    public static final int TOPONENTLOSE = 32;
    public static final int TOPONENTWIN = 33;
    public static final int TWELOSE = 34;
    public static final int TWEWIN = 35;
    public static final int TERROR = 36;
    public static final int TNOSERVER = 37;
    public static final int T6LETTERS = 38;
    public static final int T7LETTERS = 39;
    public static final int T8LETTERS = 40;
    public static final int TCFGGAME = 41;
    public static final int TMOREGAMES = 42;
    public static final int TMOREGAMESTEXT = 43;
    public static final int TCHOOSECATEGORY = 44;
    public static final int TCATEGORY1 = 45;
    public static final int TCATEGORY2 = 46;
    public static final int TCATEGORY3 = 47;
    public static final int TCATEGORY4 = 48;
    public static final int T5LETTERS = 49;
    public static final int TDEVICES = 50;
    public static final int TSERVICES = 51;
    public static final int TALPHABET = 52;

    // /////////////////////////////////////////////////////////////////////////
    // ICONS
    // /////////////////////////////////////////////////////////////////////////
    public static final int ICON_NO_ICON = -1;
    /**
     * These values are added to TYES to pick the soft key text, so their order must match TYES,
     * TNO, TOK, TBACK, TMENU and TRANDOM.
     */
    public static final int ICON_YES = 0;
    public static final int ICON_NO = 1;
    public static final int ICON_OK = 2;
    public static final int ICON_BACK = 3;
    public static final int ICON_MENU = 4;
    public static final int ICON_RANDOM = 5;

    // /////////////////////////////////////////////////////////////////////////
    // MEDIA
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Splash screen animation
     */
    private SSAnimation logo = null;

    /**
     * Menu cursor animation
     */
    private SSAnimation cursorMenu = null;

    /**
     * Contains all the animations for the hangman and word areas
     */
    private SSAnimation hangman = null;

    /**
     * Robot man
     */
    private SSAnimation buddy = null;

    /**
     * Menu font
     */
    public SSFont fntMenu = null;

    // /////////////////////////////////////////////////////////////////////////
    // RESOURCE MANAGEMENT
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Resource identifiers. The first resources will be always the ones directly needed to show
     * the splash and some dialogs.
     */
    public static final int RES_SPLASH = 0;
    public static final int RES_FONT_MENU = 1;
    public static final int RES_COVER = 2;
    public static final int RES_CURSOR_MENU = 4;
    public static final int RES_HANGMAN = 5;
    public static final int RES_BUDDY = 6;
    public static final int RES_MAX = 10;
    public static final int POPUP_TILE_SIZE = 9;

    /**
     * State of the loading process
     */
    private int stateLoading = 0;

    /**
     * Amount of resources defined for the current batch
     */
    private int maxLoadResources = 0;

    /**
     * SuperSplit resource manager
     */
    public SSResourceManager resManager;

    /**
     * Height of a line in the paper
     */
    private int lineHeight;

    /**
     * Number of lines in the paper
     */
    private int linesPaper;

    /**
     * Number of vertical lines
     */
    private int linesPaperX;

    // /////////////////////////////////////////////////////////////////////////
    // HANGMAN
    // /////////////////////////////////////////////////////////////////////////
    public static final int HANGMAN_INIT = 0;
    /**
     * These are animation indices in the hangman sheet. The X mark and the selection cursor come
     * from the same sheet.
     */
    public static final int HANGMAN_DEAD = 7;
    public static final int HANGMAN_WIN = 8;
    public static final int CURSOR_ERROR = 9;
    public static final int CURSOR_SELECT = 10;

    // /////////////////////////////////////////////////////////////////////////
    // LANGUAGES
    // /////////////////////////////////////////////////////////////////////////
    public static final int MAX_LANGUAGES = 4;
    public static final int FLAG_W = 29;
    public static final int FLAG_H = 20;
    public static final int FLAG_GAP = 5;
    public static final int FLAG_TEXT_Y = 10;
    public static final int FLAG_TEXT_HEIGHT_Y = 50;
    public static final int FLAG_X = 73;
    public static final int FLAG_Y = 82;

    /**
     * Creates a new instance of the GameCanvas class
     */
    public GameCanvas(GameEngine ge) {
        // remember the reference to the main class
        this.ge = ge;

        // create the resource manager
        resManager = new SSResourceManager();
    }

    /**
     * Defines the amount of resources to load
     */
    public void setMaxLoadResources(int _maxLoadResources) {
        // A new batch restarts the progress count from zero.
        maxLoadResources = _maxLoadResources;
        stateLoading = 0;
    }

    /**
     * Loads a resource
     */
    public void loadResource(int resource) {

        // Resource ids with no case here, such as 3 or 7 to 9, still advance the loading count, so
        // the bar always moves once per call.
        switch (resource) {
        case GameCanvas.RES_SPLASH:
            logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
        break;

        case GameCanvas.RES_FONT_MENU:
            fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
            
            // One paper line is a font line plus its spacing, and 176 x 204 is the drawing area
            // used throughout. With font height 10 and spacing 2, lineHeight is 12, there are 204
            // / 12 = 17 ruled lines, and 176 / 12 - 1 = 13 vertical lines. Everything that
            // measures lines needs this font loaded first.
            lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
            linesPaper = 204 / lineHeight;
            linesPaperX = 176 / lineHeight - 1;
        break;

        case GameCanvas.RES_COVER:
            cover = resManager.getImage("cover.png");
        break;

        case GameCanvas.RES_CURSOR_MENU:
            cursorMenu = new SSAnimation(resManager.getResourceAsStream("menucursor.lqa"));
        break;

        case GameCanvas.RES_HANGMAN:
            hangman = new SSAnimation(resManager.getResourceAsStream("hangman.lqa"));
        break;

        case GameCanvas.RES_BUDDY:
            buddy = new SSAnimation(resManager.getResourceAsStream("buddy.lqa"));
        break;
        }

        // advance loading process
        resourceLoaded();

        // call repaint to show some kind of loading animation
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();
    }

    /**
     * Resource has been loaded
     */
    public void resourceLoaded() {
        // mark a new resource as loaded
        stateLoading++;
    }

    /**
     * Unloads a resource and forces the garbage collector to collect the objects to obtain more
     * memory
     * 
     * @param resource id of the resource
     */
    public void unloadResource(int resource) {
        // choose the right unload parts depending on the resource
        switch (resource) {
        // Only the splash, the menu font and the cover are released here. Any paint that runs
        // after the font is unloaded must not use fntMenu.
        case GameCanvas.RES_SPLASH:
            logo = null;
        break;

        case GameCanvas.RES_FONT_MENU:
            fntMenu = null;
        break;

        case GameCanvas.RES_COVER:
            cover = null;
        break;
        }
        // collect unloaded objects
        System.gc();
        // render
        ((Canvas) ge).repaint();
        // service repaints flushes graphics
        ((Canvas) ge).serviceRepaints();
    }

    public Image cover = null;

    public int coverY;
    public int coverPosY;

    public void paintCover(Graphics g) {
        paintPaper(g);
        // cover
        g.drawImage(cover, 88, 102, Graphics.HCENTER | Graphics.VCENTER);

    }

    public void calculatePosYCover() {
        // cover menu positioning
        coverPosY = (204 - getYfromLinePaper((linesPaper - ge.maxItemMenuLength - 2))) / 2;

        // cover inGame
        coverY = 102 - (cover.getHeight() / 2);
    }

    // /////////////////////////////////////////////////////////////////////////
    // IN GAME
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Paints the in-game menu
     * 
     * @param g graphics object used to paint
     * 
     */
    public void paintInGameMenu(Graphics g) {
        int x, y;

        paintPaper(g);
        paintLettersTop(g);

        // get initial line position
        int heightHangman = hangman.getFrameHeight(GameCanvas.HANGMAN_INIT);
        int lineTop = 1 + 2; // 1 para el cover, dos para los cuadros superiores
        int lineBottom = 2 + ge.lettersGame.length + ((heightHangman) / lineHeight) + 1;

        x = 88;
        // center in paper
        y = getYfromLinePaper((lineTop) + (lineBottom - lineTop) / 2 - ge.maxOptions / 2);

        // paint all the items in the menu
        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP
                    | Graphics.HCENTER);

            // only the actual option is painted with a cursor
            if (i == ge.optionActual) {
                // The cursor is centered vertically on the text line.
                paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2);
            }
            // advance to the next line
            y += lineHeight;
        }

        // print the phrase we have to guess
        paintWord(g);
    }

    public void paintGame(Graphics g) {
        paintPaper(g);
        paintLettersTop(g);

        // paint the cursor once the hangman animation has had a second to play
        if (ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR && ge.state == GameEngine.STATE_GAME) {
            paintCursor(g, ge.cursorX, ge.cursorY);
        }

        paintMessage(g);

        paintHangman(g);

        // print the phrase we have to guess
        paintWord(g);
    }

    private void paintWord(Graphics g) {
        char c;
        int x, y;

        // get initial line position
        int heightHangman = hangman.getFrameHeight(GameCanvas.HANGMAN_INIT);

        int desp = (204 - (heightHangman + ge.lettersGame.length)) / 2;

        y = getYfromLinePaper(((204 - desp) / lineHeight) + 2);
        // The word is centered using one slot of lineHeight + spacing per letter. With a slot of
        // 14 and 6 letters, x = (176 - 84) / 2 = 46.
        x = (176 - (ge.actualWordLength * (lineHeight + fntMenu.getLineSpacing()))) / 2;

        for (int i = 0; i < ge.actualWordLength; i++) {
            // check if the letter is open and select if we paint the letter
            // or the underscore
            if (ge.actualWordOpenLetter[i] == true) {
                c = ge.actualWord.charAt(i);
            } else {
                c = '_';
            }
            // draw the letter
            fntMenu.drawString(g, String.valueOf(c).toCharArray(), x, y, Graphics.TOP
                    | Graphics.LEFT);

            // advance to the next letter
            x += lineHeight + fntMenu.getLineSpacing();
        }
    }

    private void paintMessage(Graphics g) {
        int x = 0;
        int y = 0;
        int w = 0;
        int h = 0;

        // The message sits to the right of the hangman, with one lineHeight gap, and its width
        // leaves one lineHeight of margin on the right.
        x = getXfromLinePaper() + (lineHeight) + hangman.getFrameWidth(GameCanvas.HANGMAN_INIT)
                + lineHeight;
        y = getYfromLinePaper((1) + (1) + ge.lettersGame.length);
        w = 176 - x - lineHeight;
        h = hangman.getFrameHeight(GameCanvas.HANGMAN_INIT);

        fntMenu.drawString(g, ge.message.toCharArray(), x, y, w, h, Graphics.LEFT
                | Graphics.VCENTER);
    }

    private void paintHangman(Graphics g) {
        int x = 0;
        int y = 0;

        x = getXfromLinePaper() + (lineHeight);
        y = getYfromLinePaper((1) + (1) + ge.lettersGame.length);
        // The time passed is measured from timeHangman, so the hangman animation starts over when
        // timeHangman is reset.
        hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis() - ge.timeHangman, x, y,
                false);
    }

    private void paintCursor(Graphics g, int cursorX, int cursorY) {
        int x = 0;
        int y = 0;

        // This uses the same vertical offset as the X mark in paintLettersTop, so the cursor lands
        // on the middle of the letter.
        y = getYfromLinePaper(1) + fntMenu.getFontHeight() / 2 + 2;
        // calculate the position to start painting the line

        x = (176 - (ge.lettersGame[cursorY].length * (lineHeight + fntMenu.getLineSpacing()))) / 2;
        x += (lineHeight + fntMenu.getLineSpacing()) / 2;
        x += (lineHeight + fntMenu.getLineSpacing()) * cursorX;
        // get the letter to know the horizontal center
        x += fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray()) / 2;
        y += lineHeight * cursorY;

        // paint the cursor
        hangman.drawAnimation(g, GameCanvas.CURSOR_SELECT, System.currentTimeMillis(), x, y, true);
    }

    private void paintLettersTop(Graphics g) {
        int i, j, x, y;
        int mitad;
        // print letters to guess
        y = getYfromLinePaper(1);

        for (j = 0; j < ge.lettersGame.length; j++) {
            // Each row is centered on its own length, so rows of different lengths stay centered.
            x = (176 - (ge.lettersGame[j].length * (lineHeight + fntMenu.getLineSpacing()))) / 2;
            x += (lineHeight + fntMenu.getLineSpacing()) / 2;

            for (i = 0; i < ge.lettersGame[j].length; i++) {
                fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y,
                        Graphics.TOP | Graphics.LEFT);
                // letter is not active
                if (ge.lettersClosed[j][i] == true) {
                    // paint an X
                    mitad = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray()) / 2;
                    // Time 0 always shows the first frame, so the X mark does not animate.
                    hangman.drawAnimation(g, GameCanvas.CURSOR_ERROR, 0 // no anim
                            , x + mitad, y + fntMenu.getFontHeight() / 2 + 2, false);
                }

                // advance to the next letter
                x += (lineHeight + fntMenu.getLineSpacing());
            }
            y += lineHeight;
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // PAINT METHODS
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Resets the clipping region for the canvas
     */
    private void resetClip(Graphics g) {
        // remove the clipping region
        g.setClip(0, 0, 176, 204);
    }

    // paint splash screen
    public void paintSplash(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 176, 204);
        logo.drawAnimation(g, 0, System.currentTimeMillis(), 88, 102, true);
    }

    /**
     * Prints the game title centered in the screen
     */
    private void paintMenuTitle(Graphics g) {
        resetClip(g);
        // cover
        g.drawImage(cover, 88, coverY, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Paints the paper lines
     * 
     * @param g graphics object used to paint
     *            
     */
    private void paintPaper(Graphics g) {
        int i;
        int size;
        int x, y;

        resetClip(g);
        size = lineHeight;

        // white sheet
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 176, 204);

        g.setColor(0xC6CACB);

        // horizontal lines
        for (y = size, i = 0; i < linesPaper; i++) {
            g.drawLine(0, y, 176, y);
            y += size;
        }

        // vertical lines
        for (x = 2 * size, i = 0; i < linesPaperX; i++) {
            g.drawLine(x, 0, x, 204);
            x += size;
        }
        // offset line
        g.setColor(0xF7AAE2);
        g.drawLine(size, 0, size, 204);
    }

    /**
     * Prints the game menu
     * 
     * @param g graphics object used to paint
     * 
     */
    public void paintMainMenu(Graphics g) {
        // paint the paper
        paintPaper(g);

        // game title
        paintMenuTitle(g);

        // On the category menu the robot is always shown. Elsewhere it is hidden while the
        // selected option's text equals the create game or join game string.
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
            paintBuddy(g);
        } else if (!ge.optionsMenu[ge.optionActual].equals(ge.lang[TCREATEGAME]) && 
        		   !ge.optionsMenu[ge.optionActual].equals(ge.lang[TJOINGAME])) {        		
        	// paint the robot
        	paintBuddy(g);    
        }

        paintMenuItems(g);
    }

    public void paintWaitingBluetooth(Graphics g, String msg) {
        // paint the paper
        paintPaper(g);
        // game title
        paintMenuTitle(g);

        // below the cover position
        int y = getYfromLinePaper(((linesPaper - ((coverY + cover.getHeight()) / lineHeight)) / 2)
                + ((coverY + cover.getHeight()) / lineHeight) - 2);

        // The text box is inset by two font heights on each side.
        fntMenu.drawString(g, msg.toCharArray(), fntMenu.getFontHeight() * 2, y, 176 - (fntMenu.getFontHeight() * 4),
                204, Graphics.TOP | Graphics.HCENTER);
    }

    public void paintMoreGames(Graphics g, String msg) {
        // paint the paper
        paintPaper(g);
        // game title
        paintMenuTitle(g);

        // text position
        int y = getYfromLinePaper((linesPaper / 2) + 1);

        fntMenu.drawString(g, msg.toCharArray(), fntMenu.getFontHeight() * 2, y, 176 - (fntMenu.getFontHeight() * 4),
                204, Graphics.TOP | Graphics.HCENTER);
    }

    private void paintBuddy(Graphics g) {
        int x = 0;
        int y = 0;

        resetClip(g);

        x = getXfromLinePaper();
        y = getYfromLinePaper((linesPaper - ge.maxItemMenuLength - 2)) + (ge.maxItemMenuLength * lineHeight / 2);

        buddy.getFrameWidth(0);
        x = 132;

        buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, x, y, true);
    }

    private int getYfromLinePaper(int line) {
        return line * lineHeight + fntMenu.getLineSpacing() - 1;
    }

    private int getXfromLinePaper() {
        // The left text margin starts one spacing past the pink margin line, which is drawn at x =
        // lineHeight.
        return lineHeight + fntMenu.getLineSpacing();
    }

    private void paintCursorMenu(Graphics g, int x, int y) {
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
    }

    private void paintMenuItems(Graphics g) {
        int x, y;

        resetClip(g);

        x = getXfromLinePaper() + (lineHeight);
        // center in paper
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
            y = getYfromLinePaper((linesPaper - (ge.maxItemMenuLength) - 4));
            y = getYfromLinePaper((linesPaper - (ge.maxItemMenuLength) - 3));
            fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            // The second advance leaves a blank line between the heading and the first category.
            y += lineHeight;
            y += lineHeight;
        } else {
            y = getYfromLinePaper((linesPaper - (ge.maxItemMenuLength) - 2));
        }
                
        // paint all the items in the menu
        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);

            // only the actual option is painted with a cursor
            if (i == ge.optionActual) {
                int l = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
                // The cursor is centered on the item's text width.
                paintCursorMenu(g, x + l / 2, y + fntMenu.getFontHeight() / 2);
            }

            // advance to the next line
            y += lineHeight;
        }
    }

    /**
     * Paints the accept text of the selected language at the bottom left
     */
    public void paintLanguageIconsBottom(Graphics g) {
        // optionActual must be from 0 to 3 here, because it indexes the four language strings.
        fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 202,
                Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Paints the soft key texts at the bottom of the screen
     */
    public void paintIconsBottom(Graphics g) {
        if (ge.iconLeft != ICON_NO_ICON) {
            // The ICON_* ids are offsets from TYES in the string table, so ICON_YES..ICON_RANDOM
            // must stay in the same order as TYES..TRANDOM. For example, ICON_BACK 3 gives 12 + 3
            // = 15, which is TBACK. ICON_NO_ICON must be checked first, because -1 would read TOK
            // - 3 = TSOUNDQUESTION.
            fntMenu.drawString(g, ge.lang[TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(), 202,
                    Graphics.BOTTOM | Graphics.LEFT);
        }
        if (ge.iconRight != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[TYES + ge.iconRight].toCharArray(), 176 - getXfromLinePaper(), 202,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Paints the loading bar
     */
    public void paintLoading(Graphics g) {
        int width = 176 - getXfromLinePaper() * 2;
        int height = fntMenu.getFontHeight();
        int x = (176 - width) / 2;
        int y = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing() / 2 + 1;

        paintPaper(g);
        resetClip(g);

        // bar border
        g.setColor(0xFFAADD);
        g.drawRect(x, y, width - 1, height - 1);

        // bar filled with the loading progress
        g.setColor(0x6E5EBE);
        // Multiplying before dividing keeps integer precision. For example, with 140 inner pixels
        // and 3 of 7 resources loaded, the bar fills 3 * 140 / 7 = 60 px. maxLoadResources must be
        // set above zero before this paints, or the division throws.
        g.fillRect(x + 1, y + 1, stateLoading * (width - 2) / maxLoadResources, height - 2);

        if (fntMenu != null && ge.lang != null) {
            fntMenu.drawString(g, ge.lang[TLOADING].toCharArray(), 88, getYfromLinePaper(linesPaper / 2 - 1),
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * Paints the help text
     */
    public void paintHelp(Graphics g) {
        int h = 204 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 3;
        int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;

        paintPaper(g);

        // maxLines is the total wrapped lines minus the lines that fit, which is how far the text
        // can scroll. With a 12 px step, h = 204 - 36 = 168 fits 14 lines, so 30 lines give 16.
        // The result is negative when the text fits.
        ge.maxLines = ge.lineData.length - h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing());
        fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(), ge.lineData, y, y, 176,
                Graphics.TOP | Graphics.LEFT, ge.lineActual,
                h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
    }

    /**
     * Paints the about text
     */
    public void paintAbout(Graphics g) {
        int h = 204 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2;
        int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;

        paintPaper(g);

        // This screen reserves two lines instead of three but shows one line fewer, so the +1
        // keeps maxLines equal to total minus visible. With a 12 px step, 30 - 15 + 1 = 16.
        ge.maxLines = ge.lineData.length - h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) + 1;
        fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(), ge.lineData, y, y, 176,
                Graphics.TOP | Graphics.LEFT, ge.lineActual,
                h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) - 1);
    }

    /**
     * Paints a question in the middle of the paper
     */
    public void paintQuestion(Graphics g, String msg) {
        int y = getYfromLinePaper(linesPaper / 2);

        paintPaper(g);

        // The box runs from x 15 to 161, is centered, and is four lines tall.
        fntMenu.drawString(g, msg.toCharArray(), 15, y, 146, lineHeight * 4, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Paints the word being written by the player
     */
    public void paintWriteWord(Graphics g) {
        int indexX = 0;
        int indexY = 0;
        int y = 102;
        // The underscore is drawn one font height below its letter.
        int yDown = y + fntMenu.getFontHeight();
        // The word is centered using numLetters slots of lineHeight + spacing.
        int x = (176 - GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing())) / 2;

        paintPaper(g);

        for (int i = 0; i < GameEngine.writeWord.length; i++) {
            // the stored value is the linear index inside the letters table
            indexY = GameEngine.writeWord[i] / ge.lettersGame[0].length;
            indexX = GameEngine.writeWord[i] - indexY * ge.lettersGame[0].length;
            char c = ge.lettersGame[indexY][indexX];

            // draw the letter and its underscore
            fntMenu.drawString(g, String.valueOf(c).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown, Graphics.TOP | Graphics.LEFT);

            // only the actual letter is painted with a cursor
            if (GameEngine.indexWriteWord == i) {
                hangman.drawAnimation(g, GameCanvas.CURSOR_SELECT, System.currentTimeMillis(),
                        x + fntMenu.getLineWidth(String.valueOf(c).toCharArray()) / 2,
                        y + (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) / 2 + fntMenu.getFontHeight(), true);
            }

            // advance to the next letter
            x += lineHeight + fntMenu.getLineSpacing();
        }
    }

    /**
     * Paints the game configuration screen (word length)
     */
    public void paintCFGGame(Graphics g) {
        int y = getYfromLinePaper(linesPaper / 2);
        int heightLine = fntMenu.getFontHeight() + fntMenu.getLineSpacing();

        paintPaper(g);

        // The heading starts three text lines above the first option.
        fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(), 15, y - heightLine - heightLine - heightLine, 146,
                lineHeight * 3, Graphics.TOP | Graphics.HCENTER);

        fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(), 15, y, 146, lineHeight * 3,
                Graphics.TOP | Graphics.HCENTER);
        // Options 0 to 3 are the 5, 6, 7 and 8 letter choices, in that order.
        if (0 == ge.optionActual) {
            fntMenu.getLineWidth(ge.optionsMenu[0].toCharArray());
            paintCursorMenu(g, 88, y + fntMenu.getFontHeight() / 2);
        }
        y += heightLine;

        fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(), 15, y, 146, lineHeight * 3,
                Graphics.TOP | Graphics.HCENTER);
        if (1 == ge.optionActual) {
            fntMenu.getLineWidth(ge.optionsMenu[1].toCharArray());
            paintCursorMenu(g, 88, y + fntMenu.getFontHeight() / 2);
        }
        y += heightLine;

        fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(), 15, y, 146, lineHeight * 3,
                Graphics.TOP | Graphics.HCENTER);
        if (2 == ge.optionActual) {
            fntMenu.getLineWidth(ge.optionsMenu[2].toCharArray());
            paintCursorMenu(g, 88, y + fntMenu.getFontHeight() / 2);
        }
        y += heightLine;

        fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(), 15, y, 146, lineHeight * 3,
                Graphics.TOP | Graphics.HCENTER);
        if (3 == ge.optionActual) {
            fntMenu.getLineWidth(ge.optionsMenu[3].toCharArray());
            paintCursorMenu(g, 88, y + fntMenu.getFontHeight() / 2);
        }
    }

    // /////////////////////////////////////////////////////////////////////////
    // LANGUAGE
    // /////////////////////////////////////////////////////////////////////////
    public static final String[] CHOOSE_YOUR_LANGUAGE = { "SELECCIONE IDIOMA:", "CHOOSE YOUR LANGUAGE:",
            "W\u00c4HLEN SIE IHRE SPRACHE:", "CHOISIR VOTRE LANGUE:" };

    /**
     * The order must match CHOOSE_YOUR_LANGUAGE and LANGUAGES_OK, and the arrays must hold
     * MAX_LANGUAGES entries.
     */
    public static final String[] LANGUAGES = { "ESPA\u00d1OL", "ENGLISH", "DEUTSCH", "FRENCH" };

    public static final String[] LANGUAGES_OK = { "ACEPTAR", "ACCEPT", "ANNEHEM", "ACCEPTER" };

    public void paintLanguageMenu(Graphics g, int optionSelected) {
        int y;
    
        // paint the paper
        paintPaper(g);

        // The heading is shown in the language currently selected. optionSelected must be from 0
        // to 3.
        fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[ optionSelected ].toCharArray(), 88, FLAG_Y
                - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.TOP | Graphics.HCENTER);

        y = FLAG_Y;
        for (int j = 0; j < MAX_LANGUAGES; j++) {
            g.setClip(0, 0, 176, 204);

            // only the actual option is painted with a cursor
            if (j == optionSelected) {
                paintCursorMenu(g, 88, y + fntMenu.getFontHeight() / 2);
            }


            fntMenu.drawString(g, LANGUAGES[ j ].toCharArray(), 88, 
                                                y, Graphics.TOP | Graphics.HCENTER);
            // A row step of 25 equals FLAG_H + FLAG_GAP.
            y += 25;
        }
    }
}
