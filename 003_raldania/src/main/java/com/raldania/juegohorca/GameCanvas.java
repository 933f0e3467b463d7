/*
 * Draws every screen of a 130 by 130 pixel hangman game onto a MIDP Graphics, reading all game
 * state from the shared GameEngine and keeping only loaded resources and layout metrics of its
 * own. Resources are loaded one id at a time through loadResource, which bumps the loading counter
 * and forces a synchronous repaint so paintLoading can show progress between loads. Loading the
 * menu font fixes lineHeight, and most layouts are expressed in ruled-paper lines converted to
 * pixels by getYfromLinePaper. Each paint method starts with paintPaper, so the font must be
 * loaded before any of them runs.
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

    /***
     * Lista de textos que se utilizan en el juego.
     */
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
    /* ICON  */
    public static final int TYES = 12;
    public static final int TNO = 13;
    public static final int TOK = 14;
    public static final int TBACK = 15;
    public static final int TMENU = 16;
    public static final int TRANDOM = 17;
    /* JUEGO */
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
    /***
     * Iconos que se utilizan en el juego.
     */
    public static final int ICON_NO_ICON = -1;
    public static final int ICON_YES = 0;
    public static final int ICON_NO = 1;
    public static final int ICON_OK = 2;
    public static final int ICON_BACK = 3;
    public static final int ICON_MENU = 4;
    public static final int ICON_RANDOM = 5;

    /***
     * Lista de Recursos que se utilizan en el juego.
     */
    public static final int RES_SPLASH = 0;
    public static final int RES_FONT_MENU = 1;
    public static final int RES_COVER = 2;
    public static final int RES_CURSOR_MENU = 4;
    public static final int RES_HANGMAN = 5;
    /* Recursor BUDDY */
    public static final int RES_BUDDY = 6;

    /* Cantidad maxima de RES utilizados */
    public static final int RES_MAX = 10;
    /***
     * Tamaño de las tiles del PopUp
     */
    public static final int POPUP_TILE_SIZE = 9;

    /***
     * Recursos de Graficos Animados
     */
    private SSAnimation logo = null;
    private SSAnimation cursorMenu = null;
    private SSAnimation hangman = null;
    private SSAnimation buddy = null;
    /***
     * Recursos Graficos
     */
    /* FUENTES */
    public SSFont fntMenu = null;
    /* GRAFICOS */
    public Image cover = null;
    /**
     * Top pixel that centres the cover vertically around y 65, set by calculatePosYCover.
     */
    public int coverY;
    public int coverPosY;

    /**
     * Count of loadResource calls since setMaxLoadResources; paintLoading divides it by
     * maxLoadResources to size the bar.
     */
    private int stateLoading = 0;
    private int maxLoadResources = 0;

    public SSResourceManager resManager;
    /**
     * Font height plus line spacing, the pitch of every ruled line and letter cell; zero until
     * RES_FONT_MENU is loaded.
     */
    private int lineHeight;
    /**
     * Number of horizontal rules that fit in 130 pixels, e.g. 130 / 10 gives 13.
     */
    private int linesPaper;
    /**
     * Number of vertical rules; one fewer because they start two cells in from the left edge.
     */
    private int linesPaperX;

    /***
     * Recursos Dinamicos
     */

    public static final int HANGMAN_INIT = 0;
    public static final int HANGMAN_DEAD = 7;
    public static final int HANGMAN_WIN = 8;
    public static final int CURSOR_ERROR = 9;
    public static final int CURSOR_SELECT = 10;

    /* Carateristicas de las Banderas ( usadas en el Idioma) */

    public static final int MAX_LANGUAGES = 4;

    public static final int FLAG_W = 18;
    public static final int FLAG_H = 12;
    public static final int FLAG_GAP = 5;
    public static final int FLAG_TEXT_Y = 5;
    public static final int FLAG_TEXT_HEIGHT_Y = 30;
    public static final int FLAG_X = 56;
    public static final int FLAG_Y = 43 + 8;

    /***
     * Constructor de la clase.
     * @param ge es el momo EngineGame del objeto principal de la clase
     *           Game.
     */
    public GameCanvas(GameEngine ge) {
        this.ge = ge;
        resManager = new SSResourceManager();
    }

    /**
     * Must be called with a non-zero count before paintLoading runs, because the progress width
     * divides by it; it also restarts the counter.
     */
    public void setMaxLoadResources(int maxLoadResources) {
        this.maxLoadResources = maxLoadResources;
        stateLoading = 0;
    }

    /****
     * Carga el Recurso marcado en resource.
     * @param resource es el tipo de Recurso a cargar.
     */
    public void loadResource(int resource) {
        // Each branch replaces the field that the paint methods read; a repeated id simply reloads
        // it.
        switch (resource) {
            case RES_SPLASH:
                logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
                break;

            case RES_FONT_MENU:
                fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
                // The derived metrics below depend on the font, so layouts are only valid after
                // this resource. With font height 8 and spacing 2, lineHeight is 10, linesPaper 13
                // and linesPaperX 12.
                lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
                linesPaper = 130 / lineHeight;
                linesPaperX = (130 / lineHeight) - 1;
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
            default:
                break;
        }
        // Counted even for unknown ids so the progress bar still advances. The engine object is
        // cast to Canvas, so it must be a Canvas at runtime; serviceRepaints blocks until the
        // loading screen has been painted.
        resourceLoaded();
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();
    }

    public void resourceLoaded() {
        stateLoading++;
    }

    /***
     * Descarga de memoria el Recurso marcado por resource.
     * @param resource es el tipo de Recurso a Descargar.
     */
    public void unloadResource(int resource) {
        // Only the splash, font and cover references are dropped; other ids just trigger the
        // collection and repaint below.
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
            default:
                break;
        }
        // Clearing the references first lets the garbage collector reclaim the images before the
        // next screen is drawn.
        System.gc();
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();
    }

    public void paintCover(Graphics g) {
        paintPaper(g);
        // Cover is centred on the screen centre, 65 by 65.
        g.drawImage(cover, 65, 65, Graphics.VCENTER | Graphics.HCENTER);

    }

    /**
     * Needs both the font and the cover loaded. coverPosY halves the space left below the top row
     * of the menu block; coverY places the cover's middle at y 65.
     */
    public void calculatePosYCover() {
        coverPosY = (130 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2)) / 2;
        coverY = 65 - (cover.getHeight() / 2);
    }

    public void paintInGameMenu(Graphics g) {

        paintPaper(g);
        paintLettersTop(g);

        // The hangman's first frame height fixes how many paper lines the gallows occupies. With 4
        // letter rows, height 40 and lineHeight 10, lineBottom is 2 + 4 + 4 + 1 = 11.
        int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);

        int lineTop = 3;
        int lineBottom = (2 + ge.lettersGame.length) + heightHangman / lineHeight + 1;


        int x = 65;
        int y = getYfromLinePaper(lineTop + ((lineBottom - lineTop) / 2) - ge.maxOptions / 2);

        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.HCENTER | Graphics.TOP);
            if (i == ge.optionActual) {
                paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2);
            }

            y += lineHeight;
        }


        paintWord(g);

    }

    public void paintGame(Graphics g) {

        paintPaper(g);
        paintLettersTop(g);

        // The letter cursor stays hidden until TIME_HANGMAN_ERROR has passed since timeHangman,
        // and then only in STATE_GAME, so a wrong-guess animation plays without it.
        if (ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR) {
            if (ge.state == GameEngine.STATE_GAME) {
                paintCursor(g, ge.cursorX, ge.cursorY);
            }
        }
        paintMessage(g);
        paintHangman(g);

        paintWord(g);


    }

    private void paintWord(Graphics g) {

        int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);

        // Places the word below the letter grid and gallows. With gallows height 40, 4 rows and
        // lineHeight 10: (130 - 43) / 10 = 8, getYfromLinePaper(8) = 81, plus 12 gives 93.
        int y = getYfromLinePaper((130 - (130 - (heightHangman + ge.lettersGame.length)) / 2) / lineHeight) + 12;

        char letter;
        // Shifts shorter words right by 5 pixels per missing letter against an 8-letter width,
        // e.g. 6 letters start at x 15.
        int x = 5 + (5 * (8 - ge.actualWord.length()));

        for (int i = 0; i < ge.actualWordLength; i++) {
            // Letters not yet revealed are drawn as underscores.
            if (ge.actualWordOpenLetter[i] == true) {
                letter = ge.actualWord.charAt(i);
            } else {
                letter = '_';
            }

            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            x += lineHeight + fntMenu.getLineSpacing();
        }

    }

    private void paintMessage(Graphics g) {

    }

    private void paintHangman(Graphics g) {
        int x = (130 - hangman.getFrameWidth(HANGMAN_INIT)) / 2;
        // Gallows sits just below the last letter row; x is centred on the first frame's width.
        int y = getYfromLinePaper(ge.lettersGame.length) + 4;

        x = (130 - hangman.getFrameWidth(HANGMAN_INIT)) / 2;


        // Frame is the engine's hangmanState, timed from timeHangman so each state's animation
        // starts when it was entered.
        hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis() - ge.timeHangman, x, y, false);
    }

    private void paintCursor(Graphics g, int cursorX, int cursorY) {
        // Mirrors the grid layout of paintLettersTop: cells start at x 15 and step lineHeight, and
        // the mark is centred on the glyph under cursorX in row cursorY.
        int y = getYfromLinePaper(0) + (fntMenu.getFontHeight()) / 2 + 2;
        int x = 15;

        x += (lineHeight) * cursorX + (fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray()) / 2);
        y += (lineHeight) * cursorY;

        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x, y, true);

    }

    private void paintLettersTop(Graphics g) {
        int x;
        int y = getYfromLinePaper(0) + 2;

        int dx = lineHeight;
        for (int j = 0; j < ge.lettersGame.length; j++) {
            x = 15;
            for (int i = 0; i < ge.lettersGame[j].length; i++) {
                fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
                // Closed letters get the CURSOR_ERROR mark centred on the glyph, drawn at time 0
                // so it does not animate.
                if (ge.lettersClosed[j][i]) {
                    int width = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray());
                    hangman.drawAnimation(g, CURSOR_ERROR, 0, (x + width / 2), y + (fntMenu.getFontHeight()) / 2 + 2, false);
                }
                x += dx;

            }
            y += lineHeight;
        }

    }

    private void resetClip(Graphics g) {
        // Restores the full 130 by 130 clip before drawing images and menus.
        g.setClip(0, 0, 130, 130);

    }


    /***
     * Pinta el Contenido del SpashScreen
     * @param g el el Objeto grafico para dibujar el splash
     */
    public void paintSplash(Graphics g) {

        g.setColor(0xffffff);
        g.fillRect(0, 0, 130, 130);
        // Logo frame 0 is centred horizontally at x 65, y 43, animated by wall-clock time.
        logo.drawAnimation(g, 0, System.currentTimeMillis(), 130 / 2, 43, true);
    }


    private void paintMenuTitle(Graphics g) {

        resetClip(g);

        g.drawImage(cover, 65, coverY - 8, Graphics.HCENTER | Graphics.TOP);

    }


    /**
     * Draws the ruled background that every other screen starts with. Before the font is loaded
     * linesPaper and linesPaperX are 0, so only the white fill and a margin line at x 0 appear.
     */
    private void paintPaper(Graphics g) {

        resetClip(g);
        /* Fondo blanco */
        g.setColor(0xffffff);
        g.fillRect(0, 0, 130, 130);
        g.setColor(0xC6CACB);
        // Horizontal rules start one lineHeight down, so paper line n has its rule at (n + 1) *
        // lineHeight.
        int y = lineHeight;

        for (int i = 0; i < linesPaper; i++) {
            g.drawLine(0, y, 130, y);
            y += lineHeight;
        }


        int x = lineHeight * 2;
        for (int i = 0; i < linesPaperX; i++) {
            g.drawLine(x, 0, x, 130);
            x += lineHeight;
        }

        // Pink margin line one cell in from the left.
        g.setColor(0xF7AAE2);
        g.drawLine(lineHeight, 0, lineHeight, 130);

    }


    /***
     * Pinta el Contenido del Menu Principal
     * @param g el el Objeto grafico para dibujar el menu
     */
    public void paintMainMenu(Graphics g) {
        paintPaper(g);
        paintMenuTitle(g);
        // The buddy animation is drawn unless the category menu is shown or the highlighted
        // option's text equals the create-game or join-game label.
        if (ge.menuActual != GameEngine.MENU_CHOOSE_CATEGORY) {
            if (!ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TCREATEGAME])
                    && !ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TJOINGAME])) {
                paintBuddy(g);

            }
        }

        paintMenuItems(g);
    }


    public void paintWaitingBluetooth(Graphics g, String text) {

        paintPaper(g);
        paintMenuTitle(g);


        int y = getYfromLinePaper(((linesPaper - (coverY + cover.getHeight()) / lineHeight) / 2) +
                (coverY + cover.getHeight()) / lineHeight - 2);


        // Text wraps inside a box inset by two font heights on each side.
        fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight() * 2, y, 130 - fntMenu.getFontHeight() * 4, 130, Graphics.HCENTER | Graphics.TOP);

    }

    public void paintMoreGames(Graphics g, String text) {

        paintPaper(g);
        paintMenuTitle(g);


        // Text starts one line below the middle of the paper.
        int y = getYfromLinePaper((linesPaper) / 2 + 1);


        fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight() * 2, y, 130 - fntMenu.getFontHeight() * 4, 130, Graphics.HCENTER | Graphics.TOP);

    }


    private void paintBuddy(Graphics g) {
        resetClip(g);
        getXfromLinePaper();
        // Centres the buddy vertically on the menu block: top line linesPaper - maxItemMenuLength
        // - 2 plus half the block's height, at fixed x 97.
        int y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2) + (ge.maxItemMenuLength * lineHeight) / 2;
        buddy.getFrameWidth(0);

        buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, 97, y, true);
    }


    private int getYfromLinePaper(int lineNumber) {
        return lineNumber * lineHeight + fntMenu.getLineSpacing() - 1;
    }


    /**
     * Left text inset, one cell past the margin line plus the font spacing.
     */
    private int getXfromLinePaper() {
        return lineHeight + fntMenu.getLineSpacing();
    }

    private void paintCursorMenu(Graphics g, int x, int y) {
        // Menu cursor frame 0, centred on x and y and animated by wall-clock time.
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);

    }

    private void paintMenuItems(Graphics g) {
        int x, y;

        resetClip(g);

        x = getXfromLinePaper() + lineHeight;
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
            y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 4);
            y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2);
            fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        } else {
            y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 1);
        }
        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);

            // The cursor is centred on the highlighted item's rendered width, not on the column.
            if (i == ge.optionActual) {
                int length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
                paintCursorMenu(g, x + length / 2, y + fntMenu.getFontHeight() / 2);
            }
            y += lineHeight;
        }
    }


    /**
     * Indexed by language position; all three tables must keep MAX_LANGUAGES entries in the same
     * order.
     */
    public static final String CHOOSE_YOUR_LANGUAGE[] = {"SELECCIONE IDIOMA:", "CHOOSE YOUR LANGUAGE:", "WÄHLEN SIE IHRE SPRACHE:", "CHOISIR VOTRE LANGUE:"};

    public static final String LANGUAGES[] = {"ESPAÑOL", "ENGLISH", "DEUTSCH", "FRENCH"};
    public static final String LANGUAGES_OK[] = {"ACEPTAR", "ACCEPT", "ANNEHEM", "ACCEPTER"};


    public void paintLanguageMenu(Graphics g, int optionSelected) {
        paintPaper(g);
        // The heading is shown in the language currently highlighted, so optionSelected must be
        // below MAX_LANGUAGES. It sits two line heights above the first option.
        fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(), 65, FLAG_Y - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.HCENTER | Graphics.TOP);
        int y = FLAG_Y;
        for (int i = 0; i < MAX_LANGUAGES; i++) {
            g.setClip(0, 0, 130, 130);
            if (i == optionSelected) {
                paintCursorMenu(g, 65, y + fntMenu.getFontHeight() / 2);
            }
            fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 65,
                    y,
                    Graphics.HCENTER | Graphics.TOP);
            // Language options are spaced a fixed 17 pixels apart, independent of the font.
            y += 17;
        }


    }

    public void paintLanguageIconsBottom(Graphics g) {
        // Uses the engine's current option as a language index, so it must stay below
        // MAX_LANGUAGES while this screen is shown.
        fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(),
                128,
                Graphics.BOTTOM | Graphics.LEFT);
    }

    public void paintIconsBottom(Graphics g) {

        // Each side label is drawn only when an icon is set; its text is lang[TYES + icon],
        // aligned to the bottom-left or bottom-right inset.
        if (ge.iconLeft != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[GameCanvas.TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(),
                    128,
                    Graphics.BOTTOM | Graphics.LEFT);

        }

        if (ge.iconRight != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[GameCanvas.TYES + ge.iconRight].toCharArray(), 130 - getXfromLinePaper(),
                    128,
                    Graphics.BOTTOM | Graphics.RIGHT);
        }


    }

    public void paintLoading(Graphics g) {

        // Bar spans the width between the two insets. With inset 12 it is 106 wide and the fill is
        // stateLoading * 104 / maxLoadResources, e.g. 3 of 6 gives 52.
        int width = 130 - (getXfromLinePaper() * 2);
        int height = fntMenu.getFontHeight();
        int x = (130 - width) / 2;
        int y = getYfromLinePaper((linesPaper / 2)) - (fntMenu.getLineSpacing() / 2) + 1;


        paintPaper(g);
        resetClip(g);


        g.setColor(0xFFAADD);
        g.drawRect(x, y, width - 1, height - 1);

        g.setColor(0x6E5EBE);
        g.fillRect(x + 1, y + 1, ((stateLoading * (width - 2)) / maxLoadResources), height - 2);

        // The label is skipped while the font or language table is not yet available.
        if ((fntMenu != null) && (ge.lang != null)) {
            fntMenu.drawString(g, ge.lang[GameCanvas.TLOADING].toCharArray(), 65, getYfromLinePaper((linesPaper / 2) - 1), Graphics.HCENTER | Graphics.TOP);
        }
    }

    /***
     * Pinta el Contenido de la ayuda del juego
     * @param g el el Objeto grafico para dibujar la ayuda
     */
    public void paintHelp(Graphics g) {

        // Three line heights are kept as margin. With lineHeight 10 this leaves 100 pixels, so 10
        // lines are visible and maxLines, the last scroll start, is lineData.length - 10.
        final int margenW = 130 - ((fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 3);
        int y = fntMenu.getFontHeight() + (fntMenu.getLineSpacing() * 2);

        paintPaper(g);

        ge.maxLines = ge.lineData.length - (margenW / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
        // Draws from line ge.lineActual, with both x and y starting at one font height plus two
        // spacings.
        fntMenu.drawFastString(g, ge.lang[GameCanvas.THELPTEXT].toCharArray(), ge.lineData, y, y, 130, Graphics.TOP | Graphics.LEFT, ge.lineActual, (margenW / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())));
    }

    /***
     * Pinta el Contenido de los creditos del juego.
     * @param g el el Objeto grafico para dibujar los creditos
     */
    public void paintAbout(Graphics g) {
        // Only two line heights of margin here, so with lineHeight 10 there are 11 lines; one
        // fewer is drawn, and maxLines adds one to compensate.
        final int margenW = 130 - ((fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2);
        int y = fntMenu.getFontHeight() + (fntMenu.getLineSpacing() * 2);

        paintPaper(g);

        ge.maxLines = ge.lineData.length - (margenW / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) + 1;
        fntMenu.drawFastString(g, ge.lang[GameCanvas.TABOUTTEXT].toCharArray(), ge.lineData, y, y, 130, Graphics.TOP | Graphics.LEFT, ge.lineActual, (margenW / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) - 1);
    }

    public void paintQuestion(Graphics g, String text) {


        // The question wraps inside a box 100 wide and four lines tall, starting on the middle
        // paper line.
        int y = getYfromLinePaper(linesPaper / 2);

        paintPaper(g);
        fntMenu.drawString(g, text.toCharArray(), 15, y, 100, lineHeight * 4, Graphics.HCENTER | Graphics.TOP);

    }


    public void paintWriteWord(Graphics g) {

        char letter;

        paintPaper(g);

        int indexX = 0;
        int indexY = 0;
        int y = 65;
        // Each letter is drawn with an underscore one font height below it.
        int yDown = y + fntMenu.getFontHeight();

        // Centres numLetters cells, each lineHeight plus spacing wide, across the 130 pixel width.
        int x = (130 - (GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing()))) / 2;
        for (int i = 0; i < GameEngine.writeWord.length; i++) {

            // writeWord holds flat indices into the letter grid: row = index / row length, column
            // = the remainder. With rows of 7, index 17 is row 2, column 3.
            indexY = (GameEngine.writeWord[i] / ge.lettersGame[0].length);
            indexX = (GameEngine.writeWord[i] - (indexY * ge.lettersGame[0].length));
            letter = ge.lettersGame[indexY][indexX];
            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown, Graphics.TOP | Graphics.LEFT);
            // The selection mark is drawn under the letter being edited, between the letter and
            // its underscore.
            if (GameEngine.indexWriteWord == i) {
                hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x + (fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2), y + ((fntMenu.getFontHeight() + fntMenu.getLineSpacing()) / 2) + fntMenu.getFontHeight(), true);
            }
            x += lineHeight + fntMenu.getLineSpacing();
        }
    }


    public void paintCFGGame(Graphics g) {

        // The four word-length options are drawn from the middle line down, one line apart, with
        // the heading three line heights above the first.
        int y = getYfromLinePaper(linesPaper / 2);
        int heightLine = fntMenu.getFontHeight() + fntMenu.getLineSpacing();

        paintPaper(g);


        fntMenu.drawString(g, ge.lang[GameCanvas.TCFGGAME].toCharArray(), 15, y - (heightLine) - (heightLine) - (heightLine), 100, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);

        fntMenu.drawString(g, ge.lang[GameCanvas.T5LETTERS].toCharArray(), 15, y, 100, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
        // The cursor marks whichever option index equals optionActual, 0 to 3 for 5 to 8 letters.
        if (0 == ge.optionActual) {
            paintCursorMenu(g, 65, y + fntMenu.getFontHeight() / 2);

        }

        y += heightLine;
        fntMenu.drawString(g, ge.lang[GameCanvas.T6LETTERS].toCharArray(), 15, y, 100, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
        if (1 == ge.optionActual) {
            paintCursorMenu(g, 65, y + fntMenu.getFontHeight() / 2);

        }
        y += heightLine;
        fntMenu.drawString(g, ge.lang[GameCanvas.T7LETTERS].toCharArray(), 15, y, 100, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
        if (2 == ge.optionActual) {
            paintCursorMenu(g, 65, y + fntMenu.getFontHeight() / 2);

        }
        y += heightLine;
        fntMenu.drawString(g, ge.lang[GameCanvas.T8LETTERS].toCharArray(), 15, y, 100, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
        if (3 == ge.optionActual) {
            paintCursorMenu(g, 65, y + fntMenu.getFontHeight() / 2);
        }

    }


}
