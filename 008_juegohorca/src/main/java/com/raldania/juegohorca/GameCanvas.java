/*
 * Draws the hangman game's screens into a fixed 128 by 128 pixel area: the loading bar, splash
 * logo, ruled-paper background, menus, help and about text, questions, language picker,
 * word-length setup, word entry and the in-game board with letter grid, hangman and hidden word.
 * Resources come through an SSResourceManager and are kept in fields by loadResource, which also
 * counts progress for paintLoading and forces a synchronous repaint of the engine, cast to Canvas.
 * Painters read the GameEngine's public state (menus, options, letter grid, word, timers) and
 * write back only ge.maxLines. The menu font must be loaded before most painters run, since it
 * sets lineHeight, the pitch on which the paper grid and text rows are laid out.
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
   * Engine whose public fields drive most of the drawing; it must also be a Canvas, because
   * loadResource and unloadResource cast it to one to repaint.
   */
  private GameEngine              ge;
  //indices de los lenguages

  public static final int TLOADING = 0;
  /**
   * Indices into the ge.lang text table; TYES to TRANDOM (12 to 17) are in the same order as
   * ICON_YES to ICON_RANDOM (0 to 5), which paintIconsBottom relies on.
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

  //iconos de los botones
  public static final int ICON_NO_ICON = -1;
  /**
   * Button label offsets: paintIconsBottom draws ge.lang[TYES + icon], so ICON_BACK 3 gives index
   * 15, TBACK; the value -1 skips the label entirely.
   */
  public static final int ICON_YES = 0;
  public static final int ICON_NO = 1;
  public static final int ICON_OK = 2;
  public static final int ICON_BACK = 3;
  public static final int ICON_MENU = 4;
  public static final int ICON_RANDOM = 5;

//variables lodead resources
  public static final int RES_SPLASH = 0;
  /**
   * Resource ids for loadResource and unloadResource; id 3 has no case in either, so loading it
   * only advances the progress counter.
   */
  public static final int RES_FONT_MENU = 1;
  public static final int RES_COVER = 2;
  public static final int RES_CURSOR_MENU = 4;
  public static final int RES_HANGMAN = 5;
  public static final int RES_BUDDY = 6;

  public static final int RES_MAX = 10;

//Animation to use
  private SSAnimation logo         = null;
  /**
   * Animations read from .lqa streams by loadResource; they stay null until their resource is
   * loaded, so each painter that uses one must only run after that load.
   */
  private SSAnimation cursorMenu   = null;
  private SSAnimation hangman      = null;
  private SSAnimation buddy        = null;

  /**
   * Menu font; its height and spacing set lineHeight and, through it, the whole paper and text
   * layout.
   */
  public SSFont       fntMenu      = null;

  public Image        cover        = null;
  /**
   * Set by calculatePosYCover: coverY is the top of the cover when it is centred on the 128-pixel
   * height, coverPosY is half the free space above the menu block.
   */
  public int          coverY;
  public int          coverPosY;

  //Estado de carga
  private int       stateLoading   = 0;
  /**
   * Loading progress: stateLoading counts resources loaded since setMaxLoadResources,
   * maxLoadResources is the expected total, and paintLoading fills the bar by their ratio.
   */
  private int       maxLoadResources = 0;

  //Manejador de recursos
  public SSResourceManager resManager;

//variables papel
  private int         lineHeight;
  /**
   * Filled in when the font loads: lineHeight is font height plus spacing, linesPaper is how many
   * rows fit in 128 pixels and linesPaperX is one fewer vertical rule; a height of 8 and spacing
   * of 2 give 10, 12 and 11.
   */
  private int       linesPaper;
  private int       linesPaperX;

// contantes animaciones
  public static final int HANGMAN_INIT  = 0;
  /**
   * Sequence indices inside the hangman animation; CURSOR_ERROR and CURSOR_SELECT live in that
   * same animation and are drawn as the crossed-out letter mark and the letter cursor.
   */
  public static final int HANGMAN_DEAD  = 7;
  public static final int HANGMAN_WIN   = 8;
  public static final int CURSOR_ERROR  = 9;
  public static final int CURSOR_SELECT  = 10;

// variables banderas de la lista de idiomas
  public static final int MAX_LANGUAGES = 4;
  /**
   * MAX_LANGUAGES bounds the loop in paintLanguageMenu and matches the four entries of each
   * language text array below.
   */
  public static final int FLAG_W        = 18; //ancho de la bandera
  public static final int FLAG_H        = 12; //alto dela bandera
  public static final int FLAG_GAP      = 5;  //distancia entre banderas
  public static final int FLAG_TEXT_Y   = 5;
  public static final int FLAG_TEXT_HEIGHT_Y   = 30;  //alto del texto de descripcion del idioma
  public static final int FLAG_X = 55;        //posicion X inicial de la primera bandera
  public static final int FLAG_Y = 50;        //posicion Y inicial de la primera bandera

//variables para el buddy
  public static final int POPUP_TILE_SIZE  = 9;


//**********************************************************************************************************/
//**************************************Constructor*********************************************************/
//**********************************************************************************************************/
  public GameCanvas(GameEngine ge) {
    this.ge = ge;
    // Created here, so loadResource can be called right after construction.
    resManager = new SSResourceManager();
  }

  /**
   * Starts a new loading run; paintLoading divides by this total, so it must be positive before
   * the loading screen is painted.
   */
  public void setMaxLoadResources(int maxLoadResources) {
    this.maxLoadResources = maxLoadResources;
    stateLoading = 0;
  }

//**********************************************************************************************************/
//******************************************Load Resources**************************************************/
//**********************************************************************************************************/
  public void loadResource(int resource) {

    // Unknown ids such as 3 load nothing but still advance the counter; afterwards the engine is
    // repainted and serviceRepaints blocks until that paint is done, so the bar shows the new
    // progress before the next load begins.
    switch (resource) {
      case RES_SPLASH:
        logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
        break;
      case RES_FONT_MENU:
        fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
        // Row pitch used everywhere for layout, e.g. height 8 plus spacing 2 gives 10, so 128 / 10
        // gives 12 rows and 11 vertical rules.
        lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
        linesPaper = 128 / lineHeight;
        linesPaperX = 128 / lineHeight - 1;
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

    //Recurso cargado
    resourceLoaded();

    ((Canvas) ge).repaint();
    ((Canvas) ge).serviceRepaints();
  }

  /**
   * Advances the loading bar by one step; loadResource calls it once per call, and being public
   * lets other code count steps that load nothing here.
   */
  public void resourceLoaded() {
    stateLoading++;
  }

//**********************************************************************************************************/
//****************************************Unload Resources**************************************************/
//**********************************************************************************************************/
  public void unloadResource(int resource) {
    // Only the splash logo, font and cover are dropped; the other animations stay loaded, and once
    // the font is dropped any painter that uses fntMenu must not run.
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

    // Asks the VM to reclaim the objects just released, then repaints synchronously so the screen
    // reflects the change.
    System.gc();

    ((Canvas) ge).repaint();
    ((Canvas) ge).serviceRepaints();
  }

//**********************************************************************************************************/
//******************************************Paint Cover*****************************************************/
//**********************************************************************************************************/
  public void paintCover(Graphics g) {
    paintPaper(g);
    // 64, 64 is the centre of the 128-pixel square, so the cover is centred on the paper.
    g.drawImage(cover, 64, 64, Graphics.HCENTER|Graphics.VCENTER);
  }

  public void calculatePosYCover() {
    // Needs both font and cover loaded; the menu block starts on row linesPaper -
    // maxItemMenuLength - 2, e.g. 12 - 4 - 2 = 6 with lineHeight 10 and spacing 2 gives y 61, so
    // coverPosY = (128 - 61) / 2 = 33.
    coverPosY = ((128 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2)) / 2);
    coverY = (64 - cover.getHeight()/2);
  }

//*********************************************************************************************************/
//********************************************Menu en juego************************************************/
//*********************************************************************************************************/
  public void paintInGameMenu(Graphics g) {
    //pintar el papel
    paintPaper(g);

    //pintar ABC
    paintLettersTop(g);

    int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);

    int lineTop = 3;
    // The board spans from row 3 down to the row below the letter grid and hangman; with 3 grid
    // rows, a 40-pixel hangman and lineHeight 10 that is 2 + 3 + 4 + 1 = 10.
    int lineBottom = 2 + ge.lettersGame.length + (heightHangman/lineHeight) + 1;

    int x = 64;
    // Centres the options on that span: the middle row is 3 + (10 - 3) / 2 = 6, and 3 options
    // start one row earlier, on row 5.
    int y = getYfromLinePaper(lineTop + ((lineBottom - lineTop)/2) - (ge.maxOptions/2));

    // Dibuja las opciones del menu
    for (int i = 0; i < ge.maxOptions; i++) {
      fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.HCENTER
                         | Graphics.TOP);

      // Si la opcion esta seleccionada se coloca el cursor
      if (i == ge.optionActual) {
        // The cursor is centred on the highlighted option, horizontally on x 64 and vertically on
        // the middle of the text row.
        paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2);
      }

      y += lineHeight;
    }

    // The hidden word stays visible under the in-game menu.
    paintWord(g);
  }

//*********************************************************************************************************/
//********************************************Game******************************************************/
//*********************************************************************************************************/
  public void paintGame(Graphics g) {
    //pintar el papel
    paintPaper(g);

    //pintar ABC
    paintLettersTop(g);

    // el cursor aparece un segundo despues del ultimo cambio del ahorcado
    if ((ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR) && (ge.state == GameEngine.STATE_GAME)) {
      // Comparing against lastProcessTime hides the cursor while the latest hangman change is
      // still showing, and outside STATE_GAME the cursor never appears.
      paintCursor(g, ge.cursorX, ge.cursorY);
    }

    paintMessage(g);

    //Pintar el ahorcado
    paintHangman(g);

    //pintar palabra solucion
    paintWord(g);
  }

// paint word to discover
  private void paintWord(Graphics g) {
    int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);
    // Places the word below the grid and hangman block centred on the screen: a 40-pixel hangman
    // and 3 rows give 128 - (128 - 43) / 2 = 86, which becomes row 86 / 10 + 1 = 9 when lineHeight
    // is 10.
    int hangBottom = 128 - (128 - (heightHangman + ge.lettersGame.length))/2;

    int y = getYfromLinePaper((hangBottom/lineHeight) + 1);
    // Shorter words start further right, 5 pixels per letter under 8: a 6-letter word starts at x
    // 15, an 8-letter word at x 5.
    int x = 5 + 5*(8-ge.actualWord.length());

    for (int i = 0; i < ge.actualWordLength; i++) {
      char letter;
      // Letters not yet guessed are shown as an underscore.
      if (ge.actualWordOpenLetter[i]) {
        letter = ge.actualWord.charAt(i);
      }
      else {
        letter = '_';
      }

      fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y,
                           Graphics.LEFT | Graphics.TOP);

      // Letters are spaced by one row pitch plus the font spacing, the same step paintWriteWord
      // uses.
      x += lineHeight + fntMenu.getLineSpacing();
    }
  }

  private void paintMessage(Graphics g) {
  }

// pinta el ahorcado
  private void paintHangman(Graphics g) {
    int x = (128 - hangman.getFrameWidth(HANGMAN_INIT))/2;
    // Just below the letter grid, 4 pixels under the top of the row after its last line, centred
    // horizontally by the frame width.
    int y = getYfromLinePaper(ge.lettersGame.length) + 4;

    x = (128 - hangman.getFrameWidth(HANGMAN_INIT))/2;
    // Time is measured from ge.timeHangman, so the sequence chosen by ge.hangmanState plays from
    // its start after each change.
    hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis() - ge.timeHangman, x, y, false);
  }

// pinta el cursor
  private void paintCursor(Graphics g, int cursorX, int cursorY) {
    // Follows the layout of paintLettersTop: grid starts at x 15 and on row 0, and each cell is
    // lineHeight wide and tall; the cursor is set on the middle of the letter at column cursorX
    // and row cursorY.
    int y = getYfromLinePaper(0) + fntMenu.getFontHeight() / 2 + 2;
    int x = 15;

    x += lineHeight*cursorX + fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray())/2;
    y += lineHeight*cursorY;

    // Absolute time is passed, so the cursor animation keeps running rather than restarting.
    hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x, y, true);
  }

// pinta el ABC con las letras tachadas
  private void paintLettersTop(Graphics g) {
    // Letters are laid out on a grid starting at x 15, one lineHeight per column and per row.
    int y = getYfromLinePaper(0) + 2;
    int x;
    int dx = lineHeight;

    for (int j = 0; j < ge.lettersGame.length; j++) {
      x = 15;

      for (int i = 0; i < ge.lettersGame[j].length; i++) {
        fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);

        // pinta letra tachada
        if (ge.lettersClosed[j][i]) {
          int width = fntMenu.getLineWidth(String.valueOf(
              ge.lettersGame[j][i]).toCharArray());
          // Time 0 draws a fixed frame of the error mark over each letter flagged in
          // lettersClosed, offset to the letter's middle.
          hangman.drawAnimation(g, CURSOR_ERROR, 0, x + width / 2,
                                y + fntMenu.getFontHeight() / 2 + 2, false);
        }

        x += dx;
      }

      y += lineHeight;
    }
  }

//*******************************************************************************************************/
//*******************************************Utility*****************************************************/
//*******************************************************************************************************/
  private void resetClip(Graphics g){
    // Restores the clip to the whole 128 by 128 area so later drawing is not cut by a clip left
    // from earlier drawing.
    g.setClip(0, 0,
                128, 128);

  }

//*******************************************************************************************************/
//*******************************************Splash Screen***********************************************/
//*******************************************************************************************************/
  public void paintSplash(Graphics g) {
   // pinta el fondo
   g.setColor(0xFFFFFF);
   // Clears the screen before the logo, which is drawn centred at 64, 64 with absolute time.
   g.fillRect(0, 0, 128, 128);

   // Pinta logo
   logo.drawAnimation(g, 0, System.currentTimeMillis(), 64, 64, true);
  }

//*******************************************************************************************************/
//******************************************Main Menu****************************************************/
//*******************************************************************************************************/
// pinta el titulo del menu principal
    private void paintMenuTitle(Graphics g) {
      // Only resets the clip; no title is drawn.
      resetClip(g);

    }

//**********************************Paint Paper**************************************/
  private void paintPaper(Graphics g) {
    // Clears the whole area, so it must come first in any painter that uses it.
    resetClip(g);

    //pintar el fondo del papel
    g.setColor(0xFFFFFF);
    g.fillRect(0, 0, 128, 128);
    //pintar las lineas del papel
    g.setColor(0xC6CACB);

    int y = lineHeight;
    // Horizontal rules one lineHeight apart starting at y = lineHeight; with lineHeight 10 they
    // fall at 10 through 120.
    for (int i = 0; i < linesPaper; i++) {
      g.drawLine(0, y, 128, y);
      y += lineHeight;
    }

    // Vertical rules start at twice lineHeight, e.g. 20 through 120 for lineHeight 10, leaving the
    // first column for the margin line drawn next at x = lineHeight.
    int x = lineHeight * 2;
    for(int i = 0; i < linesPaperX; i++) {
      g.drawLine(x, 0, x, 128);
      x += lineHeight;
    }

    //pintar la raya rosada del papel
    g.setColor(0xF7AAE2);
    g.drawLine(lineHeight, 0, lineHeight, 128);
  }


//***********************************Paint Main Menu*********************************/
  public void paintMainMenu(Graphics g) {
    paintPaper(g);

    paintMenuTitle(g);

    // The buddy is shown on the category menu and on other menus unless the highlighted option's
    // text equals the create or join game label in the current language.
    if(ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
      paintBuddy(g);
    } else if ((!ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TCREATEGAME])) &&
               !ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TJOINGAME])) {
      paintBuddy(g);
    }

    paintMenuItems(g);
  }

//********************************Pinta el mensage del bluetooth*************************/
  public void paintWaitingBluetooth(Graphics g, String text) {
    paintPaper(g);
    paintMenuTitle(g);

      // Centres the text on the rows below the cover: with coverY 34 and a 60-pixel cover the
      // cover ends on row 94 / 10 = 9, and with 12 rows that gives (12 - 9) / 2 + 9 - 2 = 8; the
      // cover must be loaded.
      int y = getYfromLinePaper( ( linesPaper - ( coverY + cover.getHeight() ) / lineHeight) / 2 + (coverY + cover.getHeight()) / lineHeight - 2);

      // The text is given a box inset by two font heights on each side, running to the bottom of
      // the screen.
      fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight()*2, y, 128 - fntMenu.getFontHeight()*4, 128,
                         Graphics.TOP | Graphics.HCENTER);
  }

  //********************************More Games*************************/
  public void paintMoreGames(Graphics g, String text) {
    paintPaper(g);
    paintMenuTitle(g);

      // Text starts one row below the middle row of the paper.
      int y = getYfromLinePaper(linesPaper/2 + 1);

      fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight()*2, y, 128 - fntMenu.getFontHeight()*4, 128,
                       Graphics.TOP | Graphics.HCENTER);
  }
 //**********************************Buddy*******************************************/
  private void paintBuddy(Graphics g) {

    resetClip(g);

    // Vertically centred on the menu block, which starts on row linesPaper - maxItemMenuLength - 2
    // and is maxItemMenuLength rows tall; x 96 keeps it on the right side.
    int y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2) + (ge.maxItemMenuLength * lineHeight)/2;

    buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, 96, y, true);
  }

//calcular Y
  private int getYfromLinePaper(int lineNumber) {
    // Top of text row lineNumber, just below its rule: row 3 with lineHeight 10 and spacing 2 is
    // 30 + 2 - 1 = 31; row 0 has no rule drawn above it.
    return (lineNumber * lineHeight) + fntMenu.getLineSpacing() - 1;
  }

  private int getXfromLinePaper() {
    // First x to the right of the margin line drawn at x = lineHeight.
    return lineHeight + fntMenu.getLineSpacing();
  }

//*****************************Paint Cursor Menu*************************************/
  private void paintCursorMenu(Graphics g, int x, int y) {
    // Absolute time keeps the cursor animation running; x and y are the centre of the highlighted
    // text.
    cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
  }

//**********************************Menu Items**************************************/
  private void paintMenuItems(Graphics g) {
    resetClip(g);

    int x = getXfromLinePaper() + lineHeight;
    int y;

    if( ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY ) {
      // With L = linesPaper - maxItemMenuLength, the category header ends up on row L - 3 and its
      // options start two rows lower on L - 1, one row below where other menus start (L - 2).
      y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 4);

      y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 3);

      fntMenu.drawString(g, ge.lang[GameCanvas.TCHOOSECATEGORY].toCharArray(),
                     x, y, Graphics.LEFT | Graphics.TOP);

      y += lineHeight;
      y += lineHeight;

    } else {
      y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2);
    }


    for (int i = 0; i < ge.maxOptions; i++) {
      fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);

      // Si la opcion esta seleccionada se coloca el cursor
      if (i == ge.optionActual) {
        int length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
        // The cursor is centred on the option's text width, since options are left-aligned.
        paintCursorMenu(g, x + length/2, y + fntMenu.getFontHeight() / 2);
      }

      y += lineHeight;
    }
  }

//***************************Paint Language Icons Bottom********************************/
  public void paintLanguageIconsBottom(Graphics g) {
    // Shows the accept label in the highlighted language, so ge.optionActual must be 0 to 3; y 126
    // with BOTTOM anchoring keeps it 2 pixels above the lower edge.
    fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 126, Graphics.LEFT | Graphics.BOTTOM);
  }

//********************************Paint Icons Bottom************************************/
   public void paintIconsBottom(Graphics g) {
     if (ge.iconLeft != GameCanvas.ICON_NO_ICON) {
       // The left label starts right of the margin line; the right one mirrors it by anchoring
       // RIGHT at 128 minus the same offset.
       fntMenu.drawString(g, ge.lang[GameCanvas.TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(), 126, Graphics.LEFT | Graphics.BOTTOM);
     }

     if (ge.iconRight != GameCanvas.ICON_NO_ICON) {
       fntMenu.drawString(g, ge.lang[GameCanvas.TYES + ge.iconRight].toCharArray(), 128 - getXfromLinePaper(), 126, Graphics.RIGHT | Graphics.BOTTOM);
     }
   }

  //***********************************Paint Loading**************************************/
  public void paintLoading(Graphics g) {
    // The bar spans the paper between equal side margins and is one font height tall, on the
    // middle row.
    int width = 128 - getXfromLinePaper() * 2;
    int height = fntMenu.getFontHeight();
    int x = (128 - width)/2;
    int y = getYfromLinePaper(linesPaper/2) - fntMenu.getLineSpacing()/2 + 1;

    paintPaper(g);
    resetClip(g);

    //Cuadro de la barra de carga
    g.setColor(0xFFAADD);
    g.drawRect(x, y, width - 1, height - 1);
    g.setColor(0x6E5EBE);
    // Multiplying before dividing keeps integer precision: inner width 106 with 3 of 6 resources
    // loaded fills 3 * 106 / 6 = 53 pixels.
    g.fillRect( x + 1, y + 1, stateLoading * (width - 2) / maxLoadResources, height - 2);


    // The label above the bar is skipped while the font or the language table is still null.
    if ( fntMenu != null ) {
      if (ge.lang != null) {
        fntMenu.drawString(   g,
                              ge.lang[GameCanvas.TLOADING].toCharArray(),
                              64,
                              getYfromLinePaper( linesPaper/2 - 1 ),
                              Graphics.HCENTER | Graphics.TOP );
      }
    }
  }

  // *****************************Paint Help************************************/
  public void paintHelp(Graphics g) {
    // Three rows are kept out of the text area; with height 8 and spacing 2 this leaves 98 pixels,
    // or 9 visible rows.
    int height = 128 - ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) * 3;
    int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
    paintPaper(g);

    // Scroll limit for ge.lineActual: wrapped lines in ge.lineData minus visible rows, e.g. 20 - 9
    // = 11.
    ge.maxLines = ge.lineData.length - (height / ( fntMenu.getFontHeight()  + fntMenu.getLineSpacing()));

    fntMenu.drawFastString( g,
                            ge.lang[ GameCanvas.THELPTEXT ].toCharArray(),
                            ge.lineData,
                            y,
                            y,
                            128,
                            Graphics.LEFT | Graphics.TOP,
                            ge.lineActual,
                            height / ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ));
  }

 // *****************************Paint About************************************/
  public void paintAbout(Graphics g) {
    // Only two rows are kept out here, but one fewer row than fits is drawn, so with height 8 and
    // spacing 2 it shows 108 / 10 - 1 = 9 rows.
    int height = 128 - ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) * 2;
    int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
    paintPaper(g);

    // The +1 offsets the row dropped below, keeping the limit equal to lines minus rows shown: 20
    // - 10 + 1 = 11.
    ge.maxLines = ge.lineData.length - (height / ( fntMenu.getFontHeight()  + fntMenu.getLineSpacing())) + 1;

    fntMenu.drawFastString( g,
                            ge.lang [ GameCanvas.TABOUTTEXT ].toCharArray(),
                            ge.lineData,
                            y,
                            y,
                            128,
                            Graphics.LEFT | Graphics.TOP,
                            ge.lineActual,
                            height / ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) - 1);
  }

  public void paintQuestion(Graphics g ,String text) {
    int y = getYfromLinePaper(linesPaper/2);

    paintPaper(g);

    // The text wraps into a box 98 pixels wide from x 15, so HCENTER puts lines around x 64,
    // starting on the middle row.
    fntMenu.drawString(g, text.toCharArray(), 15, y, 98, lineHeight * 4, Graphics.HCENTER | Graphics.TOP);
  }

  public void paintWriteWord(Graphics g) {
    paintPaper(g);

    int indexX = 0;
    int indexY = 0;
    int y = 64;
    int yDown = y + fntMenu.getFontHeight();
    // Centres the letters: numLetters steps of lineHeight plus spacing, e.g. 6 steps of 12 give
    // (128 - 72) / 2 = 28.
    int x = (128 - (GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing())))/2;

    for(int i = 0 ; i < GameEngine.writeWord.length; i++) {
      // indice lineal de la letra dentro de la tabla del ABC
      indexY = GameEngine.writeWord[i]/ge.lettersGame[0].length;
      // writeWord holds linear positions in the letter grid; with 7 columns, position 17 is row 17
      // / 7 = 2 and column 17 - 14 = 3.
      indexX = GameEngine.writeWord[i] - indexY*ge.lettersGame[0].length;

      char letter = ge.lettersGame[indexY][indexX];

      fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
      // Each letter is underlined by an underscore drawn one font height lower.
      fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown, Graphics.LEFT | Graphics.TOP);

      if( GameEngine.indexWriteWord == i ) {
        // The selected position gets the cursor centred on its letter, half a row below the
        // letter's own row.
        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x + fntMenu.getLineWidth(String.valueOf(letter).toCharArray())/2,
                              y + (fntMenu.getFontHeight() + fntMenu.getLineSpacing())/2 + fntMenu.getFontHeight(), true);
      }
      x += lineHeight + fntMenu.getLineSpacing();
    }
  }

  public void paintCFGGame(Graphics g) {
    int y = getYfromLinePaper(linesPaper / 2);
    int heightLine = fntMenu.getFontHeight() + fntMenu.getLineSpacing();

    paintPaper(g);

    //pinta la pregunta
    fntMenu.drawString(g, ge.lang[GameCanvas.TCFGGAME].toCharArray(), 15, y - heightLine - heightLine - heightLine, 98,
                       lineHeight * 3, Graphics.HCENTER | Graphics.TOP);

    fntMenu.drawString(g, ge.lang[GameCanvas.T5LETTERS].toCharArray(), 15, y, 98,
                       lineHeight * 3, Graphics.HCENTER | Graphics.TOP);

    //pinta el cursor de la opcion
    if ((0) == ge.optionActual) {
      paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
    }

    y += heightLine;

    //pinta la opcion
    fntMenu.drawString(g, ge.lang[GameCanvas.T6LETTERS].toCharArray(), 15, y, 98,
                       lineHeight * 3, Graphics.HCENTER | Graphics.TOP);

    //pinta el cursor de la opcion
    if ((1) == ge.optionActual) {
      paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
    }

    y += heightLine;

    //pinta la opcion
    fntMenu.drawString(g, ge.lang[GameCanvas.T7LETTERS].toCharArray(), 15, y, 98,
                       lineHeight * 3, Graphics.HCENTER | Graphics.TOP);

    //pinta el cursor de la opcion
    if ((2) == ge.optionActual) {
      paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
    }

    y += heightLine;

    //pinta la opcion
    fntMenu.drawString(g, ge.lang[GameCanvas.T8LETTERS].toCharArray(), 15, y, 98,
                       lineHeight * 3, Graphics.HCENTER | Graphics.TOP);

    //pinta el cursor de la opcion
    if ((3) == ge.optionActual) {
      paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
    }
  }

//*******************************************************************************************************/
//**************************************Languages Menu***************************************************/
//*******************************************************************************************************/

  // Seleccione su idioma
  public final static String CHOOSE_YOUR_LANGUAGE []= {  "SELECCIONE IDIOMA:",
                                                         "CHOOSE YOUR LANGUAGE:",
                                                         "W\u00c4HLEN SIE IHRE SPRACHE:",
                                                         "CHOISIR VOTRE LANGUE:"};

  // Los idiomas
  public final static String LANGUAGES []= {  "ESPA\u00d1OL",
                                              "ENGLISH",
                                              "DEUTSCH",
                                              "FRENCH"};

  // Texto del boton de aceptar en cada idioma
  public final static String LANGUAGES_OK[] = {
  "ACEPTAR",
  "ACCEPT",
  "ANNEHEM",
  "ACCEPTER"
  };

   /**
    * The three language arrays share their order, so optionSelected, which must be 0 to 3, picks
    * the prompt's language while the list shows all names 17 pixels apart from y 50.
    */
   public void paintLanguageMenu(Graphics g, int optionSelected) {
    paintPaper(g);

    // The prompt sits two rows above the first language name.
    fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(), 64,
                       50 - (( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) * 2 ),
                       Graphics.HCENTER | Graphics.TOP);

    int y = 50;

    for (int i = 0; i < MAX_LANGUAGES; i++) {
      // The clip is reset before each name so the cursor and text are not cut by a clip left from
      // the previous draw.
      g.setClip(0, 0,
                128, 128);

      if (i == optionSelected) {
        paintCursorMenu(g, 64, y + fntMenu.getFontHeight()/2);
      }

       fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 64, y,
                          Graphics.HCENTER | Graphics.TOP);

      y += 17;
    }
  }
}
