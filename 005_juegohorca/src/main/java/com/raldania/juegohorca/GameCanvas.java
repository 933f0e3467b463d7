/*
 * Draws every screen of a hangman game onto a 128 by 116 drawing area with MIDP Graphics, reading
 * all game state from the GameEngine passed to the constructor. Resources are loaded one id at a
 * time through loadResource, which advances the loading-bar counter and forces a repaint so
 * progress shows between blocking loads. Most paint methods need the menu font and the hangman
 * animation loaded first, because line positions come from lineHeight and linesPaper, which are
 * computed when the font loads. Each screen starts with paintPaper, the ruled-paper background,
 * then places text and animations on paper lines through getYfromLinePaper.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas {


    /**
     * Engine holding all game state read while painting; it is also cast to Canvas for repaint
     * calls, so at runtime it must be a Canvas subclass.
     */
    private GameEngine ge;
    // CONSTANTES MENU Y ETIQUETAS DE TEXTOS
    public static final int TLOADING = 0;
    /**
     * These values index the engine's lang string array, so their order must match the order of
     * the loaded texts.
     */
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

    /**
     * paintIconsBottom reads ge.lang[TYES + icon], so this run must stay in step with the ICON_
     * constants: ICON_BACK 3 gives 15, which is TBACK.
     */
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

    // CONSTANTES ICONOS
    public static final int ICON_NO_ICON = -1;
    /**
     * Soft-key label ids, offset from TYES to find their text; ICON_NO_ICON hides that side's
     * label.
     */
    public static final int ICON_YES = 0;
    public static final int ICON_NO = 1;
    public static final int ICON_OK = 2;
    public static final int ICON_BACK = 3;
    public static final int ICON_MENU = 4;
    public static final int ICON_RANDOM = 5;

    // CONSTANTES RECURSOS (ANIMACIONES, IMAGENES, ETC..)
    public static final int RES_SPLASH = 0;
    /**
     * Ids understood by loadResource and unloadResource; an id not matched in the switch still
     * counts as one loaded step.
     */
    public static final int RES_FONT_MENU = 1;
    public static final int RES_COVER = 2;
    public static final int RES_CURSOR_MENU = 4;
    public static final int RES_HANGMAN = 5;
    public static final int RES_BUDDY = 6;
    public static final int RES_MAX = 10;
    
    public static final int POPUP_TILE_SIZE = 9;

    // VARIABLES PARA MENU
    private SSAnimation logo = null;
    private SSAnimation cursorMenu = null;
    private SSAnimation hangman = null;
    private SSAnimation buddy = null;
    /**
     * Public so the engine can use the font and cover directly; both stay null until their
     * resource id is loaded.
     */
    public SSFont fntMenu = null;
    public Image cover = null;
    /**
     * Set by calculatePosYCover; coverY is the top edge that centres the cover image on y 58, and
     * paintMenuTitle draws from it.
     */
    public int coverY;
    public int coverPosY;

    // ESTADOS PARA PANTALLA DE CARGA
    private int stateLoading = 0;
    /**
     * Divisor for the loading bar's fill width, so it must be set to a non-zero count through
     * setMaxLoadResources before paintLoading runs.
     */
    private int maxLoadResources = 0;

    // RESOURCE MANAGER
    public SSResourceManager resManager;

    // VARIABLES PARA DIBUJAR EL FONDO DE PANTALLA
    private int lineHeight;
    /**
     * Number of horizontal and vertical ruled lines, derived from lineHeight when the font loads;
     * layout code counts positions in these lines.
     */
    private int linesPaper;
    private int linesPaperX;

    // CONSTANTES PARA DIBUJAR EL HANGMAN
    public static final int HANGMAN_INIT          = 0;
    /**
     * Animation indices in the hangman file: hangmanState picks one of these frames, and further
     * indices are used as cursors.
     */
    public static final int HANGMAN_DEAD          = 7;
    public static final int HANGMAN_WIN           = 8;

    // CONSTANTES PARA LOS CURSORES
    public static final int CURSOR_ERROR = 9;
    /**
     * CURSOR_ERROR crosses out used letters and CURSOR_SELECT marks the current letter; both are
     * drawn from the hangman animation.
     */
    public static final int CURSOR_SELECT = 10;

    // VARIABLES PARA SELECCION DE IDIOMA

    public static final int MAX_LANGUAGES = 4;

    /**
     * Language flag layout; FLAG_X centres a flag of width 18 across 128 pixels, (128 - 18) / 2 =
     * 55, and FLAG_Y is also the top line of the language menu.
     */
    public static final int FLAG_W = 18;
    public static final int FLAG_H = 12;
    public static final int FLAG_GAP = 5;
    public static final int FLAG_TEXT_Y = 5;
    public static final int FLAG_TEXT_HEIGHT_Y = 5;
    public static final int FLAG_X = (128 - FLAG_W) / 2;
    public static final int FLAG_Y = 31;

    /**
     * Only creates the resource manager; every drawable stays null until loadResource is called
     * with its id.
     */
    public GameCanvas(GameEngine ge) {
        this.ge = ge;
        resManager = new SSResourceManager();
    }

    /**
     * Call this before a loading sequence, with the number of loadResource calls that will follow,
     * so the bar reaches full width on the last one.
     */
    public void setMaxLoadResources(int max) {
        this.maxLoadResources = max;
        this.stateLoading = 0;
    }

    /**
     * Creates the asset for one id, counts it as loaded, then repaints at once so the loading
     * screen updates before the next load blocks.
     */
    public void loadResource(int resource) {
        switch (resource) {
            case RES_SPLASH:
                this.logo = new SSAnimation(this.resManager.getResourceAsStream("logo.lqa"));
                break;
            case RES_FONT_MENU:
                this.fntMenu = new SSFont(this.resManager.getResource("fontMenu.ssf"));
                // Example: font height 8 and spacing 2 give lineHeight 10, linesPaper 116/10 = 11
                // and linesPaperX 128/10 - 1 = 11.
                this.lineHeight = this.fntMenu.getFontHeight() + this.fntMenu.getLineSpacing();
                this.linesPaper = (116) / this.lineHeight;
                this.linesPaperX = (128) / this.lineHeight - 1;
                break;
            case RES_COVER:
                this.cover = this.resManager.getImage("cover.png");
                break;
            case RES_CURSOR_MENU:
                this.cursorMenu = new SSAnimation(this.resManager.getResourceAsStream("menucursor.lqa"));
                break;
            case RES_HANGMAN:
                this.hangman = new SSAnimation(this.resManager.getResourceAsStream("hangman.lqa"));
                break;
            case RES_BUDDY:
                this.buddy = new SSAnimation(this.resManager.getResourceAsStream("buddy.lqa"));
                break;
        }

        // The counter advances even when the id matched no case, which keeps the bar in step with
        // the number of calls.
        resourceLoaded();
        
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();

        
    }

    public void resourceLoaded() {
        this.stateLoading++;
    }

    /**
     * Drops the field reference for the id so the object can be reclaimed, then requests garbage
     * collection and a repaint.
     */
    public void unloadResource(int resource) {
        switch (resource) {
            case RES_SPLASH:
                this.logo = null;
                break;
            case RES_FONT_MENU:
                this.fntMenu = null;
                break;
            case RES_COVER:
                this.cover = null;
                break;
            case RES_CURSOR_MENU:
                break;
        }
        
        Runtime.getRuntime().gc();
        ((Canvas) ge).repaint();        
        ((Canvas) ge).serviceRepaints();
    }

    /**
     * Dibuja la portada
     * @param g
     */
    public void paintCover(Graphics g) {
        // Centres the cover on (64, 58), the middle of the 128 by 116 area, on top of the ruled
        // paper.
        paintPaper(g);
        g.drawImage(cover, 64, 58, Graphics.VCENTER | Graphics.HCENTER);
    }

    public void calculatePosYCover() {
        // CALCULAMOS COVER POS Y
        this.coverPosY = (116 - getYfromLinePaper(this.linesPaper - ge.maxItemMenuLength - 2)) / 2;
        this.coverY = 58 - cover.getHeight() / 2;
    }

    /**
     * Paint en funcion de la opcion del juego
     * @param g
     */
    public void paintInGameMenu(Graphics g) {
        int x, y;
        int lineTop, lineBottom;
        int heightHangman;
      
        paintPaper(g);
        paintLettersTop(g);

        heightHangman =  hangman.getFrameHeight( 0 );

        lineTop = 2 + 1;
        lineBottom = 2 + ge.lettersGame.length + heightHangman / lineHeight + 1;
        x = 64;
        y = getYfromLinePaper((lineTop + (lineBottom - lineTop) / 2) - ge.maxOptions / 2);

        for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.HCENTER);

            // The cursor is centred on the text's vertical middle; x is already the centre because
            // the text is HCENTER aligned.
            if (i == ge.optionActual) {
                paintCursorMenu(g, x, y + (fntMenu.getFontHeight() / 2));
            }
            y += lineHeight;
        }

        paintWord(g);
    }

    public void paintGame(Graphics g) {
        paintPaper(g);
        paintLettersTop(g);
        // The selection cursor is hidden in the error delay after the last hangman change
        // (TIME_HANGMAN_ERROR after timeHangman), and also outside STATE_GAME.
        if ( ( ( ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR ) && 
                ( ge.state == GameEngine.STATE_GAME ) ) )
            paintCursor(g, ge.cursorX, ge.cursorY);
 
        paintMessage(g);
        paintHangman(g);
        paintWord(g);

    }

    /**
     * Draws the secret word, showing each letter whose actualWordOpenLetter flag is set and '_'
     * for the rest, laid out left to right below the hangman.
     */
    private void paintWord(Graphics g) {
        int x, y;
        int heightHangman = 0;
        char c;

        // YA QUE TENEMOS TODOS LOS GRAFICOS, COGEREMOS COMO REFERENCIA EL HANGMAN PARA CENTRAR LA PALABRA VERTICALMENTE
        heightHangman = hangman.getFrameHeight( 0 ) ;
        y = getYfromLinePaper(( 116 - (116 - ( heightHangman + ge.lettersGame.length )) / 2) / lineHeight + 1);
        // Starts 5 pixels further right for each letter below eight, so shorter words sit more
        // centred; a 6-letter word starts at x 30.
        x = 20 + ( 5 *(8 - ge.actualWord.length()) );

        for ( int i=0;  i < ge.actualWordLength; i++ ) {
            if (  ge.actualWordOpenLetter[i] ) {
                c = ge.actualWord.charAt(i);
            } else {
                c = '_';
            }

            fntMenu.drawString(g, String.valueOf(c).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            // Each slot is lineHeight plus the line spacing wide, whatever the glyph's width.
            x += lineHeight + fntMenu.getLineSpacing();
        }

        
        
    }

    private void paintMessage ( Graphics g )
    {

        
    }

    /**
     * Centres the hangman on the width of frame 0 and puts its top 4 pixels below the last letter
     * row.
     */
    private void paintHangman(Graphics g) {
        int x, y;

        x = ( 128 - hangman.getFrameWidth( 0 ))/2;
        y = getYfromLinePaper(ge.lettersGame.length) + 4;
        x = ( 128 - hangman.getFrameWidth( 0 ))/2;

        // The animation time is measured from timeHangman, so the state's frames play from their
        // start after each change.
        hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis()-ge.timeHangman, x, y, false);
        
    }

    private void paintCursor(Graphics g, int cursorX, int cursorY) {
        int x, y;

        y = getYfromLinePaper( 0 ) + fntMenu.getFontHeight() / 2 + 2;
        x = 15;

        // lettersGame is row-major, so the row index cursorY comes first; for cursorX 2 and
        // lineHeight 10, x = 15 + 20 + half the glyph width.
        x += (lineHeight * cursorX) + fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray())/2;
        y += (lineHeight) * cursorY;

        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x, y, true);


    }

    /**
     * Draws the letter grid one row per paper line, lineHeight apart on both axes, and marks each
     * letter flagged in lettersClosed.
     */
    private void paintLettersTop(Graphics g) {
        int x, y;
        int width;
        int dx = lineHeight;

        y = getYfromLinePaper(0) + 2;
        for (int j=0; j < ge.lettersGame.length; j++) {
            x = 15;
            for (int i = 0; i < ge.lettersGame[j].length; i++) {
                fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);

                if (ge.lettersClosed[j][i]) {
                    width = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray());
                    // Time 0 always picks the animation's first frame, so the cross-out mark stays
                    // still.
                    hangman.drawAnimation(g, CURSOR_ERROR, 0, x + width / 2, y + fntMenu.getFontHeight() / 2 + 2, false);
                }
                x += dx;
            }
            y += lineHeight;
        }
    }

    /**
     * Paint code calls this before drawing so an earlier clip on the shared Graphics cannot cut
     * off the full 128 by 116 area.
     */
    private void resetClip(Graphics g) {
        g.setClip(0, 0, 128, 116);
    }

    /**
     * Dibuja el Splash
     * @param g
     */
    public void paintSplash(Graphics g) {
        // Fills the whole area and draws logo animation 0 centred on (64, 58), timed by wall-clock
        // milliseconds.
        g.setColor(16777215);
        g.fillRect(0, 0, 128, 116);
        logo.drawAnimation(g, RES_SPLASH, System.currentTimeMillis(), 64, 58, true);
    }

    /**
     * Dibuja el titulo del menu
     * @param g
     */
    private void paintMenuTitle(Graphics g) {
        // Draws the cover 8 pixels above coverY, so calculatePosYCover must have run after the
        // cover was loaded.
        resetClip(g);
        g.drawImage(cover, 64, coverY - 8, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Dibuja el fondo de la pantalla
     * @param g
     */
    private void paintPaper(Graphics g) {
        // Horizontal rules start one lineHeight down, vertical rules start at twice lineHeight,
        // and the margin line at x = lineHeight is drawn last so it covers them. With lineHeight
        // 10 that gives rows at 10 to 110 and columns at 20 to 120.
        int y;
        int x;

        resetClip(g);

        // PINTAMOS EL FONDO
        g.setColor(16777215);
        g.fillRect(0, 0, 128, 116);

        // PINTAMOS LAS LINEAS HORIZONTALES
        g.setColor(13028043);
        y = lineHeight;
        for (int i = 0; i < linesPaper; i++) {
            g.drawLine(0, y, 128, y);
            y += lineHeight;
        }

        // PINTAMOS LAS LINEAS VERTICALES
        x = lineHeight * 2;
        for (int i = 0; i < linesPaperX; i++) {
            g.drawLine(x, 0, x, 116);
            x += lineHeight;
        }

        // PINTAMOS LA LINEA ROJA FINAL
        g.setColor(16231138);
        g.drawLine(lineHeight, 0, lineHeight, 116);
    }

    /**
     * Paint menu normal (Juego, Salir, etc...)
     * @param g
     */
    public void paintMainMenu(Graphics g) {
        // In the category menu the buddy animation is always drawn; in other menus it is hidden
        // while the highlighted option's text equals the create-game or join-game label in the
        // current language.
        paintPaper(g);
        paintMenuTitle(g);

        if ( ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY )
            paintBuddy(g);
        else
        {
            if ( ( !(ge.optionsMenu[ge.optionActual].equals(ge.lang[TCREATEGAME])) ) &&
                    ( !(ge.optionsMenu[ge.optionActual].equals(ge.lang[TJOINGAME])) ) )
                paintBuddy(g);
        }
        paintMenuItems(g);
    }

    public void paintWaitingBluetooth(Graphics g, String msg) {
        int y;

        paintPaper(g);
        paintMenuTitle(g);

        y = getYfromLinePaper(( ((linesPaper - ((coverY+cover.getHeight())/lineHeight))/2) + ((coverY+cover.getHeight())/lineHeight) ) - 2);
        // The text wraps in a box that leaves two font heights free on each side, centred on that
        // box.
        fntMenu.drawString(g, msg.toCharArray(), fntMenu.getFontHeight()*2, y, 128-fntMenu.getFontHeight()*4, 116, Graphics.TOP | Graphics.HCENTER);
    }


    public void paintMoreGames(Graphics g, String msg) {
        int y;

        paintPaper(g);
        paintMenuTitle(g);

        // Starts the message one line below the middle line, wrapped in the same box as
        // paintWaitingBluetooth.
        y = getYfromLinePaper((linesPaper / 2) + 1);
        fntMenu.drawString(g, msg.toCharArray(), fntMenu.getFontHeight()*2, y, 128-fntMenu.getFontHeight()*4, 116, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Dibuja la animacion de buddy
     * @param g
     */
    private void paintBuddy(Graphics g) {
        // Draws the buddy at x 96, centred vertically on the block of maxItemMenuLength lines that
        // holds the menu items, and times it from timeHangman.
        int y;

        resetClip(g);

        y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 1) + (ge.maxItemMenuLength * lineHeight / 2);

        buddy.drawAnimation(g, 0, System.currentTimeMillis()-ge.timeHangman, 96, y, true);
    }

    /**
     * Nos devuelve la coordenada Y en funcion del numero de linia de papel que se quiera
     * @param lineNumber Numero de linea de papel
     * @return Coordenada Y
     */
    private int getYfromLinePaper(int lineNumber) {
        return (lineNumber * lineHeight) + fntMenu.getLineSpacing() - 1;
    }

    /**
     * Left text margin: one lineHeight past the margin line plus the font spacing, and the same
     * for every call.
     */
    private int getXfromLinePaper() {
        return (lineHeight) + fntMenu.getLineSpacing();
    }

    /**
     * Dibuja el cursor del menu
     * @param g
     * @param x Coordenada X
     * @param y Coordenada Y
     */
    private void paintCursorMenu(Graphics g, int x, int y) {
        // Frame timing comes from the wall clock, so every menu cursor animates in step.
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
    }

    /**
     * Dibuja el menu de opciones
     * @param g
     */
    private void paintMenuItems(Graphics g) {
        // Items end maxItemMenuLength lines up from the bottom, starting two lines above that
        // block. In the category menu the heading takes the first line, the items move one line
        // down, and x moves one font height left.
        int x, y, length;

        resetClip(g);

        x = getXfromLinePaper() + lineHeight;
        
        if ( ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY ) {
            x = getXfromLinePaper() + lineHeight - fntMenu.getFontHeight();
            y = getYfromLinePaper( linesPaper - ge.maxItemMenuLength - 4 );
            y = getYfromLinePaper( linesPaper - ge.maxItemMenuLength - 2 );
            fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            y += lineHeight;
        } else {
            y = getYfromLinePaper( linesPaper - ge.maxItemMenuLength - 2 );
        }
        
       for (int i = 0; i < ge.maxOptions; i++) {
            fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
            if (i == ge.optionActual) {
                length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
                paintCursorMenu(g, x + (length / 2), y + (fntMenu.getFontHeight() / 2));
            }
            y += lineHeight;
        }
        
    }

    /**
     * Uses ge.optionActual as the language index, so it must be between 0 and 3 while this label
     * is shown.
     */
    public void paintLanguageIconsBottom(Graphics g) {
        fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 116 - 2, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Draws the left and right soft-key labels 2 pixels above the bottom edge, aligned to the text
     * margin on each side.
     */
    public void paintIconsBottom(Graphics g) {

        if (ge.iconLeft != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(), 116 - 2, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (ge.iconRight != ICON_NO_ICON) {
            fntMenu.drawString(g, ge.lang[TYES + ge.iconRight].toCharArray(), 128 - getXfromLinePaper(), 116 - 2, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Dibuja el loading con el texto y una barra de carga
     * Graphics Object
     * @param g
     */
    public void paintLoading(Graphics g) {
        // Bar width is 128 minus twice the text margin. The fill is stateLoading * (width - 2) /
        // maxLoadResources, so with width 104 and 3 of 6 resources loaded it is 51 pixels.
        int width;
        int height, x, y;
        final int border = 1;

        // The font must already be loaded here, because the bar geometry calls fntMenu before the
        // null check that guards only the text.
        width = 128 - getXfromLinePaper() * 2;
        height = fntMenu.getFontHeight();
        x = (128 - width) / 2;
        y = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing() / 2 + 1;


        paintPaper(g);
        resetClip(g);

        // PINTAMOS EL BORDE DE LA BARRA DE PROGRESO
        g.setColor(16755421);
        g.drawRect(x, y, width - 1, height - 1);

        // PINTAMOS LA BARRA DE PROGRESO
        g.setColor(7233214);
        g.fillRect(x + border, y + border, (stateLoading * (width - 2) / maxLoadResources), height - (border * 2));

        // PINTAMOS EL TEXTO DE CARGANDO
        if (fntMenu != null && ge.lang != null) {
            fntMenu.drawString(g, ge.lang[TLOADING].toCharArray(), 64, getYfromLinePaper(linesPaper / 2 - 1), Graphics.TOP | Graphics.HCENTER);
        }

    }

    /**
     * Dibuja el texto de la ayuda
     * Graphics Object
     * @param g
     */
    public void paintHelp(Graphics g) {
        // Keeps three rows free at the bottom. The visible row count is y divided by the row
        // height, and maxLines is total wrapped lines minus that count. Example: row height 10, y
        // = 86, 8 rows visible, 20 lines give a scroll limit of 12 for lineActual.
        int y = 116 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 3;
        int posXText = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;

        paintPaper(g);

        ge.maxLines = ge.lineData.length - y / (fntMenu.getFontHeight() + fntMenu.getLineSpacing());
        fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(), ge.lineData, posXText, posXText, 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, y / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
    }

    /**
     * Dibuja el texto de acerca de
     * Graphics Object
     * @param g
     */
    public void paintAbout(Graphics g) {
        // Same scheme as paintHelp with two rows kept free; one row fewer is drawn and maxLines is
        // one higher, so the scroll limit matches.
        int y = 116 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2;
        int posXText = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;

        paintPaper(g);

        ge.maxLines = ge.lineData.length - y / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) + 1;
        fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(), ge.lineData, posXText, posXText, 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, (y / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) - 1);
    }

    /**
     * Dibuja un texto y el fondo de papel
     * @param g
     * @param text Texto a dibujar
     */
    public void paintQuestion(Graphics g, String text) {
        // Wraps the text in a 98-pixel-wide box starting at x 15 on the middle paper line, at most
        // four lines tall.
        int y = getYfromLinePaper( linesPaper / 2 );

        paintPaper(g);
        fntMenu.drawString(g, text.toCharArray(), 8 + 7, y, 98, lineHeight * 4, Graphics.TOP | Graphics.HCENTER);
    }

    /**
     * Dibuja la palabra aleatoria para escribir la palabra
     * @param g
     */
    public void paintWriteWord(Graphics g) {
        // writeWord holds flat grid indices; row = index / row length and column = the remainder,
        // so with 9 letters per row index 20 is row 2, column 2. The word is centred from
        // numLetters slot widths, and each letter sits above its own underscore.
        int posXText, posYText;
        int posYUnder;
        int i, indexX, indexY;
        char letter;

        paintPaper(g);

        indexX = indexY = 0;
        posYText = 116 / 2;
        posYUnder = posYText + fntMenu.getFontHeight();
        posXText = (128 - ge.numLetters * (lineHeight + fntMenu.getLineSpacing())) / 2;

        for (i = 0; i < ge.writeWord.length; i++) {
            indexY = ge.writeWord[i] / ge.lettersGame[0].length;
            indexX = ge.writeWord[i] - indexY * ge.lettersGame[0].length;
            letter = ge.lettersGame[indexY][indexX];
            fntMenu.drawString(g, String.valueOf(letter).toCharArray(), posXText, posYText, Graphics.TOP | Graphics.LEFT);
            fntMenu.drawString(g, String.valueOf('_').toCharArray(), posXText, posYUnder, Graphics.TOP | Graphics.LEFT);

            // The cursor sits between the letter and its underscore, under the letter at
            // indexWriteWord.
            if (ge.indexWriteWord == i) {
                hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), posXText + fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2, posYText + (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) / 2 + fntMenu.getFontHeight(), true);
            }
            posXText += lineHeight + fntMenu.getLineSpacing();

        }

    }

    /**
     * Shows the game-setup title three rows above the middle line and the word-length choices 5,
     * 6, 7 and 8 one row apart; ge.optionActual 0 to 3 chooses which one carries the cursor.
     */
    public void paintCFGGame(Graphics g)
        {
            int y = getYfromLinePaper( linesPaper / 2 );
            int height = fntMenu.getFontHeight() + fntMenu.getLineSpacing();

            paintPaper(g);
            fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(), 8 + 7, y - height - height -height, 98, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
            fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(), 8 + 7, y, 98, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);

            if ( 0 == ge.optionActual )
            {
                paintCursorMenu( g, 64, y + (fntMenu.getFontHeight() / 2) );
            }

            y += height;
            fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(), 8 + 7, y, 98, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);

            if ( 1 == ge.optionActual )
            {
                paintCursorMenu( g, 64, y + (fntMenu.getFontHeight() / 2) );
            }

            y += height;
            fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(), 8 + 7, y, 98, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);

            if ( 2 == ge.optionActual )
            {
                paintCursorMenu( g, 64, y + (fntMenu.getFontHeight() / 2) );
            }

            y += height;
            fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(), 8 + 7, y, 98, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);

            if ( 3 == ge.optionActual )
            {
                paintCursorMenu( g, 64, y + (fntMenu.getFontHeight() / 2) );
            }

        }




    /**
     * These tables are parallel and indexed by language option 0 to 3, matching MAX_LANGUAGES.
     */
    public static final String[] CHOOSE_YOUR_LANGUAGE = {"SELECCIONE IDIOMA:", "CHOOSE YOUR LANGUAGE:", "WÄHLEN SIE IHRE SPRACHE:", "CHOISIR VOTRE LANGUE:"};
    public static final String[] LANGUAGES = {"ESPAÑOL", "ENGLISH", "DEUTSCH", "FRENCH"};
    public static final String[] LANGUAGES_OK = {"ACEPTAR", "ACCEPT", "ANNEHEM", "ACCEPTER"};


    /**
     * The title is drawn in the highlighted language two rows above FLAG_Y, and the four names
     * follow 17 pixels apart at y 31, 48, 65 and 82.
     */
    public void paintLanguageMenu(Graphics g, int iOptionSelected) {
        paintPaper(g);

        // PINTA EL TITULO DE LA VENTANA
        fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[iOptionSelected].toCharArray(), 64, FLAG_Y - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.TOP | Graphics.HCENTER);

        // PINTA LAS OPCIONES
        int y = FLAG_Y;

        for (int i = 0; i < MAX_LANGUAGES; i++) {
            resetClip(g);

            // DIBUJA EL CURSOR
            if (i == iOptionSelected) {
                paintCursorMenu(g, 64, y + (fntMenu.getFontHeight() / 2));
            }

            // DIBUJA EL TEXTO
            fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 64, y, Graphics.TOP | Graphics.HCENTER);

            // INCREMETAMOS VALORES
            y += 17;



        }

    }

}
