/*
 * Draws every screen of a hangman game on a fixed 240x320 surface styled as ruled notebook paper,
 * reading all game state from the GameEngine it holds and casting that engine to Canvas to force
 * repaints. Resources are loaded one index at a time through loadResource, which caches each one
 * and advances a counter that paintLoading turns into a progress bar. Loading the menu font fixes
 * lineHeight and the paper line counts, which almost every painter uses through getYfromLinePaper
 * and getXfromLinePaper, so the font must be loaded before any screen but the splash. Each public
 * paint method starts by redrawing the paper and then layers cover, text, cursors and animations
 * on top.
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
     * Indexes into the engine's ge.lang string table; TYES through TRANDOM keep the same order as
     * the ICON_ values, because paintIconsBottom reads ge.lang[TYES + icon].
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

    /**
     * Offsets added to TYES to pick a soft-key label, so ICON_OK (2) reads ge.lang[14], which is
     * TOK; ICON_NO_ICON means that side of the bottom bar is left empty.
     */
    public static final int ICON_NO_ICON = -1;
    public static final int ICON_YES = 0;
    public static final int ICON_NO = 1;
    public static final int ICON_OK = 2;
    public static final int ICON_BACK = 3;
    public static final int ICON_MENU = 4;
    public static final int ICON_RANDOM = 5;

    /**
     * Slots in resCached handled by the switch in loadResource; any index must stay below RES_MAX
     * or the cache lookup throws.
     */
    public static final int RES_SPLASH = 0;
    public static final int RES_FONT_MENU = 1;
    public static final int RES_COVER = 2;
    public static final int RES_CURSOR_MENU = 4;
    public static final int RES_HANGMAN = 5;
    public static final int RES_BUDDY = 6;
    public static final int RES_MAX = 10;

    public static final int POPUP_TILE_SIZE = 9;

    private SSAnimation logo;
    private SSAnimation cursorMenu;// cursor del menu
    private SSAnimation hangman;
    private SSAnimation buddy;

    public SSFont fntMenu;
    public Image cover;
    public int coverY;// posicion inical cover, sale del exterior horizontal
    public int coverPosY;// posicion de la portada dentro de las lineas de papel

    /**
     * Counts loadResource calls, including calls for resources that were already cached, and is
     * the numerator of the loading bar in paintLoading.
     */
    private int stateLoading = 0;// indice para la barra de carga de recursos
    private int maxLoadResources = 0;// medida de la barra

    /**
     * One flag per RES_ index; once set, loadResource skips the actual load for that index.
     */
    private boolean[] resCached = new boolean[RES_MAX];
    public SSResourceManager resManager = null;

    private int lineHeight;// altura de una linea de papel en pixels
    private int linesPaper;// numero de lineas Horizontales
    private int linesPaperX;// numero de lineas Verticales

    /**
     * Sequence indexes inside hangman.lqa; HANGMAN_INIT's frame height drives most of the in-game
     * layout, and ge.hangmanState is passed as the sequence to draw.
     */
    public static final int HANGMAN_INIT = 0;
    public static final int HANGMAN_DEAD = 7;
    public static final int HANGMAN_WIN = 8;

    // CURSORS
    public static final int CURSOR_ERROR = 9;
    public static final int CURSOR_SELECT = 10;

    // SETTINGS FLAGS
    public static final int MAX_LANGUAGES = 4; // MÁXIMO DE IDIOMAS POSIBLES
    public static final int FLAG_W = 29; // ANCHO DE CADA BANDERA
    public static final int FLAG_H = 20; // ALTO DE CADA BANDERA
    public static final int FLAG_GAP = 5; // ESPACIO ENTRE CADA BANDERA
    public static final int FLAG_TEXT_Y = 10; // POSICION VERTICAL TEXTO DE LA OPCION (ARRIBA DE LA BANDERA)
    public static final int FLAG_TEXT_HEIGHT_Y = 50; // ALTURA PARA TEXTO DE LA OPCION (POR SI OCUPA VARIOS RENGLONES)
    public static final int FLAG_X = 105; // POSICION X INICIAL DE LA PRIMER BANDERA
    public static final int FLAG_Y = 140; // POSICION Y INICIAL DE LA PRIMER BANDERA

    /**
     * Only creates the resource manager; nothing is loaded until loadResource is called for each
     * index.
     */
    public GameCanvas(GameEngine ge) {
        this.ge = ge;
        resCached = new boolean[RES_MAX];
        resManager = new SSResourceManager();

    }

    /**
     * Starts a new loading batch; maxLoadResources is the divisor of the bar width in
     * paintLoading, so it must be nonzero before that screen is painted.
     */
    public void setMaxLoadResources(int maxLoadResources) {
        this.maxLoadResources = maxLoadResources;
        stateLoading = 0;
    }

    /**
     * Loads the resource for one RES_ index the first time it is requested and repaints so the
     * loading bar shows progress; repeat calls only advance the counter.
     */
    public void loadResource(int resource) {
        boolean resourceLoaded = false;
        if (!resCached[resource]) {
            resourceLoaded = true;
            resCached[resource] = true;

            switch (resource) {// declara el recurso, tambien se puede usar las
                                // excepciones para saber si cargo bien o mal...

                case RES_COVER:// portada
                    cover = resManager.getImage("cover.png");

                    break;
                case RES_FONT_MENU:// font principal
                    fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
                    // One paper line is a text line plus its spacing; every row, cursor and word
                    // position is a multiple of this value.
                    lineHeight = fntMenu.getFontHeight()
                            + fntMenu.getLineSpacing();
                    // Example: font height 14 and spacing 2 give lineHeight 16, so 320/16 = 20
                    // horizontal lines and 240/16 - 1 = 14 vertical lines, the last of which lands
                    // on x = 240.
                    linesPaper = 320 / lineHeight;
                    linesPaperX = 240 / lineHeight - 1;
                    break;
                case RES_CURSOR_MENU:// cursor de los menus
                    cursorMenu = new SSAnimation(resManager
                            .getResourceAsStream("menucursor.lqa"));
                    break;
                case RES_HANGMAN:// animaciones del juego
                    hangman = new SSAnimation(resManager
                            .getResourceAsStream("hangman.lqa"));
                    break;
                case RES_BUDDY:// muñeco del menu
                    buddy = new SSAnimation(resManager
                            .getResourceAsStream("buddy.lqa"));
                    break;
                case RES_SPLASH:// splash inicial
                    logo = new SSAnimation(resManager
                            .getResourceAsStream("logo.lqa"));
                    break;
            }
        }

        // The counter advances even when nothing was loaded, so the bar fills completely only if
        // the batch makes exactly maxLoadResources calls.
        resourceLoaded();

        // Si se leyo el datos del manager en memoria => se debe actualizar la
        // barra de carga
        if (resourceLoaded) {
            ((Canvas) ge).repaint();
            ((Canvas) ge).serviceRepaints();
        }

    }

    /**
     * Also callable on its own to count a loading step that does not go through loadResource.
     */
    public void resourceLoaded() {
        stateLoading++;// elemento cargando + 1;
    }

    /**
     * Only forces an immediate repaint of the engine's canvas; the cache flags and loaded objects
     * are left as they are.
     */
    public void unloadResource(int resource) {
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();
    }

    public void paintCover(Graphics g) {
        paintPaper(g);
        g.drawImage(cover, 240 / 2, 320 / 2, Graphics.HCENTER
                | Graphics.VCENTER);
    }

    /**
     * Needs the cover, the font and ge.maxItemMenuLength set. Example with lineHeight 16, spacing
     * 2, linesPaper 20 and 5 menu items: getYfromLinePaper(13) = 209, so coverPosY = (320 - 209) /
     * 2 = 55; a 100-pixel cover gives coverY = 160 - 50 = 110, centred on the screen.
     */
    public void calculatePosYCover() {
        coverPosY = (320 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength
                - 2)) / 2;
        coverY = 320 / 2 - cover.getHeight() / 2;
    }

    public void paintInGameMenu(Graphics g) {

        paintPaper(g);
        paintLettersTop(g);

        // se calcula la posicion de inicio del juego
        int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);
        int lineTop = 3;
        int lineBottom = 2 + ge.lettersGame.length;
        lineBottom += heightHangman / lineHeight + 1;
        int x = 240 / 2;
        int y = getYfromLinePaper(lineTop + (lineBottom - lineTop) / 2
                - (ge.maxOptions) / 2);

        // Dibujar las opciones de la pausa
        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y,
                    Graphics.HCENTER | Graphics.TOP);
            // dibuja el cursor si se requiere
            if (i == ge.optionActual)
                paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2);
            y += lineHeight;
        }

        // Pinta la palabra ya escrita
        paintWord(g);

    }

    /**
     * Painting order sets the layering: paper, alphabet grid and its error marks, selection
     * cursor, message, hangman animation, then the word.
     */
    public void paintGame(Graphics g) {
        paintPaper(g);
        paintLettersTop(g);

        // el cursor solo se pinta pasado un segundo desde el ultimo cambio
        // del ahorcado y en el estado de juego
        if (ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR
                && ge.state == GameEngine.STATE_GAME) {
            // Hidden for GameEngine.TIME_HANGMAN_ERROR milliseconds after ge.timeHangman changes,
            // and in every state other than STATE_GAME.
            paintCursor(g, ge.cursorX, ge.cursorY);
        }

        paintMessage(g);
        paintHangman(g);

        paintWord(g);
    }

    /**
     * Draws the current word below the hangman, one cell per letter, showing '_' for letters whose
     * ge.actualWordOpenLetter flag is false.
     */
    private void paintWord(Graphics g) {
        int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);
        int posY = 320 - (heightHangman + ge.lettersGame.length);
        int lineNumber = (320 - posY / 2) / lineHeight + 2;

        posY = getYfromLinePaper(lineNumber);
        // Centres the word using the same cell pitch as the alphabet grid; 6 letters at pitch 18
        // give x = (240 - 108) / 2 = 66.
        int x = (240 - (ge.actualWordLength * (lineHeight + fntMenu
                .getLineSpacing()))) / 2;

        char letter = ' ';
        for (int i = 0; i < ge.actualWordLength; i++) {
            if (ge.actualWordOpenLetter[i])
                letter = ge.actualWord.charAt(i);
            else
                letter = '_';
            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, posY,
                    Graphics.LEFT | Graphics.TOP);
            x += lineHeight + fntMenu.getLineSpacing();
        }
    }

    /**
     * Places the message text in a box to the right of the hangman, one lineHeight from it and one
     * lineHeight from the right edge, as tall as the hangman frame and with its top on the
     * hangman's top line.
     */
    private void paintMessage(Graphics g) {

        // CALCULO POSICION X
        int x = 0, y = 0, width = 0, height = 0;
        x = getXfromLinePaper();
        // Example: margin x 18, a 60-pixel hangman frame and lineHeight 16 give x = 110 and a box
        // width of 240 - 110 - 16 = 114.
        x += lineHeight + hangman.getFrameWidth(HANGMAN_INIT) + lineHeight;

        // CALCULO POSICION Y
        y = getYfromLinePaper(2 + ge.lettersGame.length);

        // CALCULO ANCHO / ALTO
        width = 240 - x - lineHeight;
        height = hangman.getFrameHeight(HANGMAN_INIT);

        // DIBUJA EL MENSAJE
        fntMenu.drawString(g, ge.message.toCharArray(), x, y, width, height,
                Graphics.LEFT | Graphics.VCENTER);

    }

    /**
     * Pinta el muñequito del juego
     * 
     * @param g
     *            Grafico
     */
    private void paintHangman(Graphics g) {
        int x = getXfromLinePaper() + lineHeight;
        int y = getYfromLinePaper(2 + ge.lettersGame.length);

        // The animation clock is the time elapsed since ge.timeHangman, not the absolute time used
        // by the cursors.
        long timerHangman = System.currentTimeMillis() - ge.timeHangman;
        hangman.drawAnimation(g, ge.hangmanState, timerHangman, x, y, false);
    }

    /**
     * Repeats the row centring of paintLettersTop and adds half the glyph width, so the cursor
     * lands on the middle of letter (cursorX, cursorY).
     */
    private void paintCursor(Graphics g, int cursorX, int cursorY) {
        int y = getYfromLinePaper(1) + fntMenu.getFontHeight() / 2 + 2;
        // Se calcula la posicion donde debe estar el cursor para poder colocarle
        int x = 240 - ge.lettersGame[cursorY].length
                * (lineHeight + fntMenu.getLineSpacing());
        x = x / 2;
        x += (lineHeight + fntMenu.getLineSpacing()) / 2;
        // Example: a 9-letter row at pitch 18 starts at (240 - 162) / 2 + 9 = 48; column 2 puts
        // the cursor at 48 + 36 plus half that letter's width.
        x += (lineHeight + fntMenu.getLineSpacing()) * cursorX
                + fntMenu.getLineWidth(String.valueOf(
                        ge.lettersGame[cursorY][cursorX]).toCharArray()) / 2;
        y += lineHeight * cursorY;

        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x,
                y, true);
    }

    private void paintLettersTop(Graphics g) {
        // Se calcula la posicion donde debe estar en LineasPaper
        int y = getYfromLinePaper(1);

        // Dibuja las letras
        for (int j = 0; j < ge.lettersGame.length; j++) {
            int x = 240 - ge.lettersGame[j].length
                    * (lineHeight + fntMenu.getLineSpacing());
            x = x / 2;
            // Adds half a cell, shifting the whole row right of the exact centre; paintCursor uses
            // the same offset, so the two stay aligned.
            x += (lineHeight + fntMenu.getLineSpacing()) / 2;
            for (int i = 0; i < ge.lettersGame[j].length; i++) {
                fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i])
                        .toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
                if (ge.lettersClosed[j][i] == true) {
                    // +2 es para bajar un poco la X
                    int width = fntMenu.getLineWidth(String.valueOf(
                            ge.lettersGame[j][i]).toCharArray());
                    // Closed letters get the CURSOR_ERROR sequence drawn at time 0, centred on the
                    // glyph.
                    hangman.drawAnimation(g, CURSOR_ERROR, 0, x + width / 2, y
                            + fntMenu.getFontHeight() / 2 + 2, false);
                }
                x += lineHeight + fntMenu.getLineSpacing();
            }
            y += lineHeight;
        }
    }

    /**
     * Restores a full-screen clip so later drawing is not limited to a region set by an earlier
     * draw.
     */
    private void resetClip(Graphics g) {
        g.setClip(0, 0, 240, 320);
    }

    /**
     * Needs only the logo animation, so it can be shown before the font exists; the animation runs
     * on absolute time.
     */
    public void paintSplash(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 240, 320);
        long timerLogo = System.currentTimeMillis();
        logo.drawAnimation(g, 0, timerLogo, 240 / 2, 320 / 2, true);
    }

    private void paintMenuTitle(Graphics g) {
        resetClip(g);
        // Draws at coverY, so calculatePosYCover must have run first.
        g.drawImage(cover, 240 / 2, coverY, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Clears to white, then draws grey ruled lines every lineHeight from y = lineHeight, grey
     * vertical lines from x = 2 * lineHeight, and finally the pink margin at x = lineHeight on top
     * of them.
     */
    private void paintPaper(Graphics g) {
        resetClip(g);
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, 240, 320);

        g.setColor(0xc6cacb);

        int y = lineHeight;
        for (int i = 0; i < linesPaper; i++) {
            g.drawLine(0, y, 240, y);
            y += lineHeight;
        }

        int x = lineHeight * 2;
        for (int i = 0; i < linesPaperX; i++) {
            g.drawLine(x, 0, x, 320);
            x += lineHeight;
        }

        g.setColor(0xf7aae2);
        x = lineHeight;
        g.drawLine(x, 0, x, 320);
    }

    /**
     * Layers paper, cover, the buddy animation and the menu options.
     */
    public void paintMainMenu(Graphics g) {
        paintPaper(g);
        paintMenuTitle(g);
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY)
            paintBuddy(g);
        else
            paintBuddy(g);
        paintMenuItems(g);
    }

    public void paintWaitingBluetooth(Graphics g, String text) {
        paintPaper(g);
        paintMenuTitle(g);
        // Counts the paper lines covered down to the cover's bottom, then picks the line halfway
        // between there and the last line. Example: coverY 40, cover height 100 and 20 lines give
        // 8 and a line of (20 - 8) / 2 + 8 = 14; the text starts two lines above it.
        int numItems = (coverY + cover.getHeight()) / lineHeight;
        int lineTop = (linesPaper - numItems) / 2 + numItems;
        int y = getYfromLinePaper(lineTop - 2);
        // The text box leaves two font heights on each side of the screen.
        fntMenu.drawString(g, text.toCharArray(),
                1 * fntMenu.getFontHeight() * 2, y,
                240 - 2 * fntMenu.getFontHeight() * 2, 320, Graphics.HCENTER
                        | Graphics.TOP);
    }

    public void paintMoreGames(Graphics g, String text) {
        paintPaper(g);
        paintMenuTitle(g);

        // Fixed to the line just below the middle of the paper, regardless of where the cover
        // ends.
        int lineTop = linesPaper / 2 + 1;
        int y = getYfromLinePaper(lineTop);
        fntMenu.drawString(g, text.toCharArray(),
                1 * fntMenu.getFontHeight() * 2, y,
                240 - 2 * fntMenu.getFontHeight() * 2, 320, Graphics.HCENTER
                        | Graphics.TOP);
    }

    private void paintBuddy(Graphics g) {
        resetClip(g);

        // Se calcula la posicion donde debe estar en LineasPaper
        // despues de todos los items
        getXfromLinePaper();
        // Aligns the buddy vertically with the middle of the menu block that paintMenuItems draws
        // from this same line, at a fixed x of 180.
        int lineTop = linesPaper - ge.maxItemMenuLength - 2;
        int y = getYfromLinePaper(lineTop) + ge.maxItemMenuLength * lineHeight
                / 2;

        buddy.getFrameWidth(0);

        long timerBuddy = System.currentTimeMillis() - ge.timeHangman;
        buddy.drawAnimation(g, 0, timerBuddy, 180, y, true);

    }

    private int getYfromLinePaper(int lineNumber) {
        int y = lineNumber * lineHeight + fntMenu.getLineSpacing() - 1;
        return y;
    }

    /**
     * Left text margin just right of the pink margin line drawn at x = lineHeight.
     */
    private int getXfromLinePaper() {
        int x = lineHeight + fntMenu.getLineSpacing();
        return x;
    }

    private void paintCursorMenu(Graphics g, int x, int y) {
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);

    }

    private void paintMenuItems(Graphics g) {
        resetClip(g);

        int x = getXfromLinePaper() + lineHeight;
        int y = 0;

        // Se calcula la posicion donde debe estar en LineasPaper
        // despues de todos los items
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
            // The category menu starts its heading two lines higher and skips two lines after it,
            // so its first option lands on the same line as in the other menus.
            y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 4);
            fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), x, y,
                    Graphics.LEFT | Graphics.TOP);
            y += lineHeight;
            y += lineHeight;
        } else {
            y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2);
        }

        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y,
                    Graphics.LEFT | Graphics.TOP);
            // dibuja el cursor si se lo requiere
            if (i == ge.optionActual) {
                // The menu cursor is centred horizontally on the selected option's text width and
                // vertically on half the font height.
                int length = fntMenu.getLineWidth(ge.optionsMenu[i]
                        .toCharArray());
                paintCursorMenu(g, x + length / 2, y + fntMenu.getFontHeight()
                        / 2);
            }

            y += lineHeight;
        }
    }
    
    /**
     * Shows the accept label in the language currently highlighted, so ge.optionActual must be 0
     * to 3 here.
     */
    public void paintLanguageIconsBottom(Graphics g) {
        fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(),
                getXfromLinePaper(), 318, Graphics.BOTTOM | Graphics.LEFT);
    }

    public void paintIconsBottom(Graphics g) {

        // HAY IZQUIERDA ?
        if (ge.iconLeft != ICON_NO_ICON) {
            // Left label is anchored bottom-left at the text margin; the right one is mirrored at
            // 240 minus that margin and anchored bottom-right.
            fntMenu.drawString(g, ge.lang[TYES + ge.iconLeft].toCharArray(),
                    getXfromLinePaper(), 318, Graphics.BOTTOM | Graphics.LEFT);
        }

        // HAY DERECHA ?
        if (ge.iconRight != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[TYES + ge.iconRight].toCharArray(),
                    240 - getXfromLinePaper(), 318, Graphics.BOTTOM
                            | Graphics.RIGHT);
        }
    }

    public void paintLoading(Graphics g) {
        // The bar spans the screen between the two text margins and sits on the middle paper line,
        // with the loading label one line above it.
        int width = 240 - 2 * getXfromLinePaper();
        int height = fntMenu.getFontHeight();
        int x = (240 - width) / 2;
        int y = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing()
                / 2 + 1;

        // Dibuja el contenedor de la barra
        paintPaper(g);

        resetClip(g);
        g.setColor(0xffaadd);
        g.drawRect(x, y, width - 1, height - 1);
        // Dibuja el avance
        g.setColor(0x6e5ebe);
        // Multiplying before dividing keeps integer precision: a 204-pixel bar with 3 of 6 steps
        // loaded fills 3 * 202 / 6 = 101 pixels.
        g.fillRect(x + 1, y + 1, stateLoading * (width - 2) / maxLoadResources,
                height - 2);

        // ge.lang may not be loaded yet in early loading; then only the bar is shown.
        if (fntMenu != null && ge.lang != null)
            fntMenu.drawString(g, ge.lang[TLOADING].toCharArray(), 240 / 2,
                    getYfromLinePaper(linesPaper / 2 - 1),
                    Graphics.HCENTER | Graphics.TOP);

    }

    // PINTAR PANTALLA DE AYUDA
    public void paintHelp(Graphics g) {

        // Reserves three text lines of the screen; the rest, divided by the text line height, is
        // how many help lines fit.
        int height = 320 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing())
                * 3;
        int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;

        paintPaper(g);

        // Stores the highest scroll offset for the engine: with 16-pixel lines, 17 lines fit in
        // 272 pixels, so 40 wrapped lines give ge.maxLines 23.
        ge.maxLines = ge.lineData.length - height
                / (fntMenu.getFontHeight() + fntMenu.getLineSpacing());

        // Draws the pre-split lines in ge.lineData starting at ge.lineActual, as many as fit in
        // the reserved height.
        fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(),
                ge.lineData, y, y, 240, Graphics.LEFT | Graphics.TOP,
                ge.lineActual, height
                        / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
    }

    // PINTAR PANTALLA DE ACERCA DE
    public void paintAbout(Graphics g) {

        // Reserves only two text lines, but draws one line fewer than fit and adds 1 to maxLines.
        int height = 320 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing())
                * 2;
        int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;

        paintPaper(g);

        // Example: 288 pixels hold 18 lines, 17 are drawn, and 40 lines give ge.maxLines = 40 - 18
        // + 1 = 23.
        ge.maxLines = ge.lineData.length - height
                / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) + 1;

        fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(),
                ge.lineData, y, y, 240, Graphics.LEFT | Graphics.TOP,
                ge.lineActual, height
                        / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())
                        - 1);
    }

    // PINTAR PREGUNTA
    public void paintQuestion(Graphics g, String text) {
        // The question text is boxed from x 15 to 225, four lines tall, starting on the middle
        // paper line.
        int lineTop = linesPaper / 2;
        int y = getYfromLinePaper(lineTop);

        paintPaper(g);
        fntMenu.drawString(g, text.toCharArray(), 15, y,
                210, lineHeight * 4, Graphics.HCENTER
                        | Graphics.TOP);
    }



    /**
     * Draws the word being composed on the middle of the screen, each chosen letter over an
     * underscore, with the cursor under position ge.indexWriteWord.
     */
    public void paintWriteWord(Graphics g) {
        paintPaper(g);

        int indexX = 0;// index para saber donde escribira (cursor), BLOQUE
        int indexY = 0;// index para saber donde escribira (cursor), LINEA

        // En que pixel-Y se lo dibuja
        int y = 320 / 2;
        int yDown = y + fntMenu.getFontHeight();
        // Se calcula la posicion donde debe estar para ser centrado
        int x = 240 - ge.numLetters * (lineHeight + fntMenu.getLineSpacing());
        // Centres on ge.numLetters cells, not on how many entries ge.writeWord holds.
        x = x / 2;

        char letter;
        // Dibuja las letras
        for (int i = 0; i < ge.writeWord.length; i++) {
            // ge.writeWord holds flat indexes into the alphabet grid, read as if every row had the
            // length of row 0; with 9 letters per row, index 20 gives row 2 and column 20 - 18 =
            // 2.
            indexY = ge.writeWord[i] / ge.lettersGame[0].length;
            indexX = ge.writeWord[i] - (indexY * ge.lettersGame[0].length);
            letter = ge.lettersGame[indexY][indexX];

            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y,
                    Graphics.LEFT | Graphics.TOP);
            fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown,
                    Graphics.LEFT | Graphics.TOP);
            // The cursor sits below the underscore, half a text line under the letter's row plus
            // one font height, centred on the letter's width.
            if (ge.indexWriteWord == i)
                hangman.drawAnimation(
                        g,
                        CURSOR_SELECT,
                        System.currentTimeMillis(),
                        x
                                + fntMenu.getLineWidth(String.valueOf(letter)
                                        .toCharArray()) / 2,
                        y
                                + (fntMenu.getFontHeight() + fntMenu
                                        .getLineSpacing()) / 2
                                + fntMenu.getFontHeight(), true);
            x += lineHeight + fntMenu.getLineSpacing();

        }
    }

    /**
     * Shows the title three text lines above the middle paper line, then the 5 to 8 letter options
     * one text line apart; ge.optionActual 0 to 3 maps to 5 to 8 letters.
     */
    public void paintCFGGame(Graphics g) {
        int y = getYfromLinePaper(linesPaper / 2);
        int heightLine = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
        paintPaper(g);

        fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(), 15, y
                - heightLine - heightLine - heightLine,
                210, lineHeight * 3, Graphics.HCENTER
                        | Graphics.TOP);

        fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(), 15, y,
                210, lineHeight * 3, Graphics.HCENTER
                        | Graphics.TOP);

        if (0 == ge.optionActual) {
            // x 120 is the screen centre, matching the centred option text.
            paintCursorMenu(g, 120, y + fntMenu.getFontHeight() / 2);
        }
        y += heightLine;
        fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(), 15, y,
                210, lineHeight * 3, Graphics.HCENTER
                        | Graphics.TOP);
        if (1 == ge.optionActual) {
            paintCursorMenu(g, 120, y + fntMenu.getFontHeight() / 2);
        }

        y += heightLine;
        fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(), 15, y,
                210, lineHeight * 3, Graphics.HCENTER
                        | Graphics.TOP);

        if (2 == ge.optionActual) {
            paintCursorMenu(g, 120, y + fntMenu.getFontHeight() / 2);
        }

        y += heightLine;
        fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(), 15, y,
                210, lineHeight * 3, Graphics.HCENTER
                        | Graphics.TOP);

        if (3 == ge.optionActual) {
            paintCursorMenu(g, 120, y + fntMenu.getFontHeight() / 2);
        }
    }

    /**
     * These three tables are indexed by language option 0 to 3 in the same order and hold
     * MAX_LANGUAGES entries each.
     */
    public static final String CHOOSE_YOUR_LANGUAGE[] = { "SELECCIONE IDIOMA:",
            "CHOOSE YOUR LANGUAGE:", "WÄHLEN SIE IHRE SPRACHE:",
            "CHOISIR VOTRE LANGUE:" };
    public static final String[] LANGUAGES = { "ESPAÑOL", "ENGLISH", "DEUTSCH",
    "FRENCH" };
    public static final String[] LANGUAGES_OK = { "ACEPTAR", "ACCEPT",
        "ANNEHEM", "ACCEPTER" };

    public void paintLanguageMenu(Graphics g, int optionSelected) {
        paintPaper(g);

        // Options start at y 140 and step 25 pixels; the title is placed two text lines above the
        // first option.
        int y = 140;

        // _______________ Pintamos el titulo _______________________
        fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(),
                240 / 2, y - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2,
                Graphics.HCENTER | Graphics.TOP);

        // _______________ Pintamos las opciones _____________________________
        for (int i = 0; i < MAX_LANGUAGES; i++) {
            g.setClip(0, 0, 240, 320);

            // ------- escribe el texto centrado --------
            if (i == optionSelected) {
                // The cursor is drawn before the option text, so the text stays visible on top of
                // it.
                paintCursorMenu(g, 240 / 2, y + fntMenu.getFontHeight() / 2);
            }

            fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 240 / 2,
                    y, Graphics.HCENTER
                    | Graphics.TOP);

            y += 25;
        }

    }

}
