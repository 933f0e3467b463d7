/*
 * Draws every screen of a hangman game on a fixed 176x220 pixel area, reading all game state from
 * the GameEngine passed in and asking that same object, cast to Canvas, to repaint. Resources come
 * in through setMaxLoadResources followed by one loadResource call per id, and each call advances
 * the counter that paintLoading turns into a progress bar. Loading the menu font sets lineHeight,
 * which lays out the ruled notebook background drawn by paintPaper and which getYfromLinePaper and
 * getXfromLinePaper use to turn paper line numbers into pixels. Every screen except the splash
 * therefore needs the font loaded first. The cover-based screens also need calculatePosYCover to
 * have run after the cover and font are loaded.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas principal del juego, se encarga de manejar los graficos del juego
 */

public class GameCanvas {

	/**
	 * Source of all painted state (letters, word, menu options, language strings, timers);
	 * loadResource and unloadResource cast it to Canvas, so it must be a Canvas subclass or those
	 * casts throw ClassCastException.
	 */
	private GameEngine ge;

	// Definicion de idiomas
	public static final int TLOADING = 0;
	/**
	 * Indices into ge.lang, the table of strings for the current language; TLOADING is 0 and the
	 * rest follow in steps of one.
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
	 * TYES through TRANDOM follow the ICON_* order, so paintIconsBottom can use TYES + icon as the
	 * label index; for example ICON_OK (2) gives 14, TOK.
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

	// Iconos
	public static final int ICON_NO_ICON = -1;
	/**
	 * Values of ge.iconLeft and ge.iconRight; ICON_NO_ICON (-1) means that softkey label is not
	 * drawn.
	 */
	public static final int ICON_YES = 0;
	public static final int ICON_NO = 1;
	public static final int ICON_OK = 2;
	public static final int ICON_BACK = 3;
	public static final int ICON_MENU = 4;
	public static final int ICON_RANDOM = 5;

	// Resources
	public static final int RES_SPLASH = 0;
	/**
	 * Resource ids for loadResource and unloadResource; an id with no case, such as 3, loads
	 * nothing but still advances the loading counter.
	 */
	public static final int RES_FONT_MENU = 1;
	public static final int RES_COVER = 2;
	public static final int RES_CURSOR_MENU = 4;
	public static final int RES_HANGMAN = 5;
	public static final int RES_BUDDY = 6;
	public static final int RES_MAX = 10;

	public static final int POPUP_TILE_SIZE = 9;

	// Imágenes
	private SSAnimation logo = null;
	private SSAnimation cursorMenu = null;
	private SSAnimation hangman = null;
	private SSAnimation buddy = null;
	public SSFont fntMenu = null;
	public Image cover = null;
	/**
	 * Set by calculatePosYCover: coverY is the top edge used by paintMenuTitle, and coverPosY is
	 * half the height left below the menu's first line.
	 */
	public int coverY;
	public int coverPosY;

	/**
	 * Resources loaded since the last setMaxLoadResources; paintLoading divides by
	 * maxLoadResources, so that must be set to a non-zero value before the loading screen is
	 * painted.
	 */
	private int stateLoading = 0;
	private int maxLoadResources = 0;

	public SSResourceManager resManager;

	/**
	 * Pixel pitch of the paper rules, equal to font height plus line spacing; linesPaper is how
	 * many rules fit in 220 pixels, and linesPaperX is how many fit in 176 pixels, minus one. With
	 * height 12 and spacing 2: lineHeight 14, linesPaper 15, linesPaperX 11.
	 */
	private int lineHeight;
	private int linesPaper;
	private int linesPaperX;

	// Hangman states
	public static final int HANGMAN_INIT = 0;
	/**
	 * Animation indices inside hangman.lqa: hangmanState picks a pose, and the two cursor entries
	 * mark rejected letters and the current selection.
	 */
	public static final int HANGMAN_DEAD = 7;
	public static final int HANGMAN_WIN = 8;
	public static final int CURSOR_ERROR = 9;
	public static final int CURSOR_SELECT = 10;

	public GameCanvas(GameEngine ge) {
		super();
		this.ge = ge;
		resManager = new SSResourceManager();
	}

	/**
	 * Starts a new loading run by resetting the progress count to zero.
	 */
	public void setMaxLoadResources(int max) {
		maxLoadResources = max;
		stateLoading = 0;
	}

	public void loadResource(int resource) {

		switch (resource) {
		case RES_SPLASH:
			logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
			break;
		case RES_FONT_MENU:
			fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
			// All layout in this class depends on these three values, so no paint method except
			// paintSplash can run before the font is loaded.
			lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
			linesPaper = 220 / (lineHeight);
			linesPaperX = 176 / lineHeight - 1;
			break;
		case RES_COVER:
			cover = resManager.getImage("cover.png");
			break;
		case RES_CURSOR_MENU:
			cursorMenu = new SSAnimation(resManager
					.getResourceAsStream("menucursor.lqa"));
			break;
		case RES_HANGMAN:
			hangman = new SSAnimation(resManager
					.getResourceAsStream("hangman.lqa"));
			break;
		case RES_BUDDY:
			buddy = new SSAnimation(resManager
					.getResourceAsStream("buddy.lqa"));
			break;
		}
		// The counter advances for every id, matched or not. The forced repaint and
		// serviceRepaints let the progress bar redraw before the caller loads the next resource.
		resourceLoaded();

		((Canvas) ge).repaint();
		((Canvas) ge).serviceRepaints();
	}

	public void resourceLoaded() {
		stateLoading++;
	}

	/**
	 * Releases only the splash, font and cover references; other ids just trigger the collection
	 * hint and the repaint.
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

	public void paintCover(Graphics g) {
		paintPaper(g);
		g.drawImage(cover, 176 / 2, 220 / 2, Graphics.HCENTER | Graphics.VCENTER);
	}

	/**
	 * Requires both cover and font. coverY centres the cover vertically; for example, a 100-pixel
	 * cover gives 110 - 50 = 60.
	 */
	public void calculatePosYCover (){
			coverPosY = (220 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2)) / 2;
			coverY = 220 / 2 - cover.getHeight() / 2;

	}
	
	public void paintInGameMenu(Graphics g) {
		int x, y;
		paintPaper(g);
		paintLettersTop(g);

		// Dibujo del menu
		int heightHangman = hangman.getFrameHeight(0);
		int lineTop = 3;
		int lineBottom = 2 + ge.lettersGame.length + heightHangman / lineHeight + 1;
		x = 176 / 2;
		y = getYfromLinePaper(lineTop + ((lineBottom - lineTop) / 2) - (ge.maxOptions / 2));
		for (int i = 0; i < ge.maxOptions; i++) {
			fntMenu
					.drawString(g, ge.optionsMenu[i].toCharArray(), x, y,
							Graphics.HCENTER | Graphics.TOP);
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

		// The selection cursor stays hidden until TIME_HANGMAN_ERROR has passed since timeHangman,
		// and it is shown only in STATE_GAME.
		if (ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR
				&& ge.state == GameEngine.STATE_GAME)
			paintCursor(g, ge.cursorX, ge.cursorY);

		paintMessage(g);
		paintHangman(g);
		paintWord(g);
	}

	private void paintWord(Graphics g) {
		int x, y;
		int heightHangman = hangman.getFrameHeight(0);
		// Linea bajo el hangman
		y = 220 - (220 - (heightHangman + ge.lettersGame.length)) / 2;
		y = getYfromLinePaper(y / lineHeight + 2);

		// Each letter takes a cell of lineHeight plus spacing, and the row is centred; a position
		// whose entry in actualWordOpenLetter is false shows '_' instead of the letter.
		x = (176 - ge.actualWordLength
				* (lineHeight + fntMenu.getLineSpacing())) / 2;
		// Dibujo de la palabra actual
		for (int i = 0; i < ge.actualWordLength; i++) {
			char letter;
			if (this.ge.actualWordOpenLetter[i])
				letter = ge.actualWord.charAt(i);
			else
				letter = '_';
			fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y,
					Graphics.TOP | Graphics.LEFT);
			x += (lineHeight + fntMenu.getLineSpacing());
		}
	}

	private void paintMessage(Graphics g) {
		int x = 0, y = 0, limitX = 0, limitY = 0;

		// The message box starts one line to the right of the hangman, which itself sits one line
		// in from the margin. Its width runs to one line short of the right edge, and its height
		// equals the hangman frame, so the text is vertically centred beside the figure.
		x = getXfromLinePaper() + lineHeight
				+ hangman.getFrameWidth(GameCanvas.HANGMAN_INIT) + lineHeight;
		y = getYfromLinePaper(2 + ge.lettersGame.length);
		limitX = 176 - x - lineHeight;
		limitY = hangman.getFrameHeight(GameCanvas.HANGMAN_INIT);

		fntMenu.drawString(g, ge.message.toCharArray(), x, y, limitX, limitY,
				Graphics.VCENTER | Graphics.LEFT);

	}

	private void paintHangman(Graphics g) {
		int x = 0, y;
		// Dibujo del hangman
		x = getXfromLinePaper() + lineHeight;
		y = getYfromLinePaper(2 + ge.lettersGame.length);
		// En función del estado debe ir un frame
		hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis()
				- ge.timeHangman, x, y, false);
	}

	// Función que pinta el cursor con el teclado
	private void paintCursor(Graphics g, int cursorX, int cursorY) {
		int x, y;
		// Dibujar el cursor sobre la letra seleccionada.
		y = getYfromLinePaper(1) + fntMenu.getFontHeight() / 2 + 2;
		x = (176 - ge.lettersGame[cursorY].length
				* (lineHeight + fntMenu.getLineSpacing())) / 2
				+ (lineHeight + fntMenu.getLineSpacing()) / 2;
		x += (lineHeight + fntMenu.getLineSpacing())
				* cursorX
				+ fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray())
				/ 2;
		y += (lineHeight) * cursorY;
		hangman.drawAnimation(g, GameCanvas.CURSOR_SELECT,
				System.currentTimeMillis(), x, y, true);
	}

	private void paintLettersTop(Graphics g) {
		int x, y, width;

		y = getYfromLinePaper(1);

		for (int j = 0; j < ge.lettersGame.length; j++) {
			x = (176 - ge.lettersGame[j].length
					* (lineHeight + fntMenu.getLineSpacing())) / 2
					+ (lineHeight + fntMenu.getLineSpacing()) / 2;

			for (int i = 0; i < ge.lettersGame[j].length; i++) {
				fntMenu.drawString(g,
						String.valueOf(ge.lettersGame[j][i]).toCharArray(), x,
						y, Graphics.TOP | Graphics.LEFT);
				if (ge.lettersClosed[j][i]) {
					width = fntMenu.getLineWidth(String
							.valueOf(ge.lettersGame[j][i]).toCharArray());
					hangman
							.drawAnimation(g, GameCanvas.CURSOR_ERROR, 0L,
									x + width / 2, y
											+ fntMenu.getFontHeight() / 2 + 2,
									false);
				}
				x += (lineHeight + fntMenu.getLineSpacing());
			}
			y += (lineHeight);
		}
	}

	/**
	 * Paint methods call this before drawing so that a clip left by earlier drawing does not cut
	 * off their output.
	 */
	private void resetClip(Graphics g) {
		g.setClip(0, 0, 176, 220);
	}

	/*
	 * Function that paint the splash screen
	 */

	public void paintSplash(Graphics g) {
		g.setColor(0x000000);
		g.setClip(0, 0, 176, 220);

		g.fillRect(0, 0, 176, 220);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 176, 220);
		// The logo animation is centred horizontally and drawn 5 pixels above the vertical middle.
		logo.drawAnimation(g, 0, System.currentTimeMillis(), 176 / 2,
				220 / 2 - 5, true);
	}

	private void paintMenuTitle(Graphics g) {
		resetClip(g);

		// Depends on coverY, so calculatePosYCover must have run.
		g.drawImage(cover, 176 / 2, coverY, Graphics.HCENTER | Graphics.TOP);
	}

	/**
	 * White page, with grey horizontal rules at every multiple of lineHeight and grey vertical
	 * rules starting two line widths in. A pink margin line at x = lineHeight is drawn last so it
	 * lies over the grey rules.
	 */
	private void paintPaper(Graphics g) {
		resetClip(g);
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 176, 220);
		g.setColor(0xC6CACB);
		int y = lineHeight;

		for (int i = 0; i < linesPaper; i++) {
			// draw the other separator
			g.drawLine(0, y, 176, y);
			y += lineHeight;
		}
		// Draw the vertical lines
		int x = lineHeight * 2;
		for (int i = 0; i < linesPaperX; i++) {
			// draw the other separator
			g.drawLine(x, 0, x, 220);
			x += lineHeight;
		}
		// Margin line on the left
		g.setColor(0xF7AAE2);
		g.drawLine(lineHeight, 0, lineHeight, 220);
	}

	/*
	 * Funcion que dibuja el menú principal
	 */
	public void paintMainMenu(Graphics g) {
		// In the category menu the buddy is always drawn. Elsewhere it is hidden while the
		// highlighted option's text equals the create or join label, so the check depends on
		// optionsMenu holding exactly the ge.lang strings.
		paintPaper(g);
		paintMenuTitle(g);
		// Menu 9 always shows the buddy
		if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY)
			paintBuddy(g);
		// Otherwise we hide the buddy while create or join game is selected
		else if (!ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TCREATEGAME]) && 
			         !ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TJOINGAME]))
			paintBuddy(g);
		
		paintMenuItems(g);
	}

	public void paintWaitingBluetooth(Graphics g, String message) {
		int limitX, limitY, y;

		paintPaper(g);
		paintMenuTitle(g);

		y = getYfromLinePaper((linesPaper - ((coverY + cover.getHeight()) / lineHeight)) / 2
				+ (coverY + cover.getHeight()) / lineHeight - 2);
		
		
		limitX = 176 - fntMenu.getFontHeight() * 4;
		limitY = 220;
		// Starts two font heights from the left and is four font heights narrower than the screen,
		// which gives equal side margins.
		fntMenu.drawString(g, message.toCharArray(), fntMenu.getFontHeight() * 2,
				y, limitX, limitY, Graphics.HCENTER | Graphics.TOP);
	}

	public void paintMoreGames(Graphics g, String message) {
		int limitX, limitY, y;

		paintPaper(g);
		paintMenuTitle(g);

		// Message text begins one paper line below the middle of the page.
		y = getYfromLinePaper(linesPaper / 2 + 1);
		limitX = 176 - fntMenu.getFontHeight() * 4;
		limitY = 220;
		fntMenu.drawString(g, message.toCharArray(), fntMenu.getFontHeight() * 2,
				y, limitX, limitY, Graphics.HCENTER | Graphics.TOP);
	}

	private void paintBuddy(Graphics g) {
		int x, y;
		resetClip(g);
		x = getXfromLinePaper();
		// The vertical position matches the menu's first line plus half the menu block's height,
		// so the buddy is centred against the items. The horizontal position is then fixed at 132.
		y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2)
				+ (ge.maxItemMenuLength * lineHeight) / 2;
		x = 132; // We place the buddy on the right side of the paper
		buddy.getFrameWidth(0);
		buddy
				.drawAnimation(g, 0, System.currentTimeMillis()
						- ge.timeHangman, x, y, true);
	}
	
	private int getYfromLinePaper(int line) {
		return line * lineHeight + fntMenu.getLineSpacing() - 1;
	}

	/**
	 * First usable column, just right of the pink margin line.
	 */
	private int getXfromLinePaper() {
		return lineHeight + fntMenu.getLineSpacing();
	}

	private void paintCursorMenu(Graphics g, int x, int y) {
		cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
	}

	/**
	 * Regular menus start maxItemMenuLength + 2 lines above the bottom of the paper. The category
	 * menu starts two lines higher and puts its title there, so its items land on the same lines
	 * as a regular menu's. The cursor is centred on each option's measured width.
	 */
	private void paintMenuItems(Graphics g) {
		resetClip(g);
		int x, y;
		x = getXfromLinePaper() + lineHeight;

		if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY){
			y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 4);
			fntMenu.drawString(g, ge.lang[GameCanvas.TCHOOSECATEGORY].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
			y += (lineHeight);
			
			y += (lineHeight);
		} 
		else {
			y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2);
		}

		for (int i = 0; i < ge.maxOptions; i++) {
			fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y,
					Graphics.TOP | Graphics.LEFT);
			if (i == ge.optionActual) {
				int width = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
				paintCursorMenu(g, x + width / 2, y + fntMenu.getFontHeight() / 2);
			}
			y += lineHeight;
		}
	}

	// Constants for the flag icons
	public static final int MAX_LANGUAGES = 4;

	public static final int FLAG_W = 29;
	public static final int FLAG_H = 20;
	public static final int FLAG_GAP = 5;
	public static final int FLAG_TEXT_Y = 10;
	public static final int FLAG_TEXT_HEIGHT_Y = 50;

	public static final int FLAG_X = 73;
	public static final int FLAG_Y = 90;

	/**
	 * Shows the accept label in the currently highlighted language, bottom-left at y 218, before
	 * any game language is in ge.lang.
	 */
	public void paintLanguageIconsBottom(Graphics g) {
		int x;

		x = getXfromLinePaper();

		fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual] 
				.toCharArray(), x, 218, Graphics.BOTTOM
				| Graphics.LEFT);

	}

	public void paintIconsBottom(Graphics g) {
		int x;

		x = getXfromLinePaper();

		// Left label is left-aligned at the margin; the right one is right-aligned at the mirrored
		// position 176 - x.
		if (ge.iconLeft != ICON_NO_ICON) {
			fntMenu.drawString(g, ge.lang[GameCanvas.TYES + ge.iconLeft]
					.toCharArray(), x, 218, Graphics.BOTTOM
					| Graphics.LEFT);
		}
		if (ge.iconRight != ICON_NO_ICON) {
			fntMenu.drawString(g, ge.lang[GameCanvas.TYES + ge.iconRight]
					.toCharArray(), 176 - x, 218, Graphics.BOTTOM
					| Graphics.RIGHT);
		}
	}

	// Pantalla de carga
	public void paintLoading(Graphics g) {
		// The bar spans the width between the two margins, and its inner fill grows with
		// stateLoading / maxLoadResources. For example, an inner width of 142 with 3 of 6
		// resources loaded fills 71 pixels. The label is drawn only when both the font and ge.lang
		// are present.
		int width = 176 - getXfromLinePaper() * 2;
		int height = fntMenu.getFontHeight();
		int x = (176 - width) / 2;
		int y = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing()
				/ 2 + 1;

		paintPaper(g);

		resetClip(g);
		g.setColor(0xFFAADD);
		g.drawRect(x, y, width - 1, height - 1);
		g.setColor(0x6E5EBE);
		g.fillRect(x + 1, y + 1, ((stateLoading * (width - 2)) / maxLoadResources),
				height - 2);
		if (fntMenu != null && ge.lang != null)
			fntMenu
					.drawString(g, ge.lang[GameCanvas.TLOADING]
							.toCharArray(), 176 / 2, getYfromLinePaper(linesPaper / 2 - 1),
							Graphics.HCENTER | Graphics.TOP);
	}

	// Pantalla de ayuda
	public void paintHelp(Graphics g) {
		int heightLine = fntMenu.getFontHeight()
				+ fntMenu.getLineSpacing();
		int height, width;
		int translatedY = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
		int visibleLines;

		height = 220 - heightLine * 3;
		width = 176;

		paintPaper(g);

		// Max line depend of the visible zone
		visibleLines = height / heightLine;
		// Writes the scroll limit back to the engine: total wrapped lines minus the lines that fit
		// in the screen less three reserved lines. With heightLine 14: 178 / 14 = 12 visible, so
		// 30 lines give maxLines 18.
		ge.maxLines = ge.lineData.length - visibleLines;
		fntMenu.drawFastString(g, ge.lang[GameCanvas.THELPTEXT].toCharArray(),
				ge.lineData, translatedY, translatedY, width,
				Graphics.TOP | Graphics.LEFT, ge.lineActual, height
				/ (heightLine));

	}

	// Pantalla de acerca de
	public void paintAbout(Graphics g) {

		int heightLine = fntMenu.getFontHeight()
				+ fntMenu.getLineSpacing();
		int height, width;
		int translatedY = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
		int visibleLines;

		// Reserves two lines instead of three. Compared with paintHelp, the scroll limit here is
		// one higher and one fewer line is passed to drawFastString.
		height = 220 - heightLine * 2;
		width = 176;

		paintPaper(g);

		// Max line depend of the visible zone
		visibleLines = height / heightLine;
		ge.maxLines = ge.lineData.length - visibleLines + 1;
		fntMenu.drawFastString(g,
				ge.lang[GameCanvas.TABOUTTEXT].toCharArray(), ge.lineData,
				translatedY, translatedY, width, Graphics.TOP | Graphics.LEFT,
				ge.lineActual, height / (heightLine) - 1);

	}

	public void paintQuestion(Graphics g, String question) {
		int y, limitX, limitY;

		y = getYfromLinePaper(linesPaper / 2);
		paintPaper(g);
		// The question wraps inside a box with 15-pixel side margins and four lines of height,
		// starting at the middle paper line.
		limitX = (176 - 15 * 2);
		limitY = lineHeight * 4;

		fntMenu.drawString(g, question.toCharArray(), 15, y, limitX, limitY,
				Graphics.HCENTER | Graphics.TOP);

	}

	// Funcion que muestra la palabara a aprender
	public void paintWriteWord(Graphics g) {

		paintPaper(g);
		int indexX = 0;
		int indexY = 0;
		// Each entry in writeWord is a flat index into the letter grid, with row = index / length
		// of row 0 and column = remainder; for rows of 9, index 20 is row 2, column 2. Every row
		// is treated as having row 0's length, and centring uses numLetters.
		int y = 110;
		int yDown = y + fntMenu.getFontHeight();
		char letter = ' ';
		int x = (176 - ge.numLetters * (lineHeight + fntMenu.getLineSpacing())) / 2;
		for (int i = 0; i < ge.writeWord.length; i++) {

			indexY = ge.writeWord[i] / ge.lettersGame[0].length;
			indexX = ge.writeWord[i] - indexY * ge.lettersGame[0].length;
			letter = ge.lettersGame[indexY][indexX];
			fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y,
					Graphics.TOP | Graphics.LEFT);
			fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown,
					Graphics.TOP | Graphics.LEFT);

			// The selection cursor goes on the underscore line below the letter at indexWriteWord.
			if (ge.indexWriteWord == i) {
				hangman.drawAnimation(g, GameCanvas.CURSOR_SELECT,
						System.currentTimeMillis(),
						x + fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2,
						y + (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) / 2 + fntMenu.getFontHeight(), true);
			}
			x += (lineHeight + fntMenu.getLineSpacing());
		}
	}

	// Function that paint de type of game, 5, 6, 7 or 8 letter games
	public void paintCFGGame(Graphics g) {

		// The title sits three lines above the middle, then the 5-, 6-, 7- and 8-letter options
		// follow one line apart; optionActual 0 to 3 picks the one marked by the cursor.
		int y = getYfromLinePaper(linesPaper / 2);
		int heightLine = fntMenu.getFontHeight() + fntMenu.getLineSpacing();

		paintPaper(g);
	
		fntMenu
				.drawString(g, ge.lang[GameCanvas.TCFGGAME]
						.toCharArray(), 15, y - heightLine - heightLine - heightLine, (176 - 15 * 2),
						lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
		
		fntMenu.drawString(g, ge.lang[GameCanvas.T5LETTERS].toCharArray(),
				15, y, (176 - 15 * 2), lineHeight * 3,
				Graphics.HCENTER | Graphics.TOP);
		if (0 == ge.optionActual) {
			paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
		}
		y += heightLine;
		fntMenu.drawString(g, ge.lang[GameCanvas.T6LETTERS].toCharArray(),
				15, y, (176 - 15 * 2), lineHeight * 3,
				Graphics.HCENTER | Graphics.TOP);
		if (1 == ge.optionActual) {
			paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
		}

		y += heightLine;
		fntMenu.drawString(g, ge.lang[GameCanvas.T7LETTERS].toCharArray(),
				15, y, (176 - 15 * 2), lineHeight * 3,
				Graphics.HCENTER | Graphics.TOP);
		if (2 == ge.optionActual) {
			paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
		}

		y += heightLine;
		fntMenu.drawString(g, ge.lang[GameCanvas.T8LETTERS].toCharArray(),
				15, y, (176 - 15 * 2), lineHeight * 3,
				Graphics.HCENTER | Graphics.TOP);
		if (3 == ge.optionActual) {
			paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
		}

	}

	// Functions that paint the menu of choose your language
	public static final String[] CHOOSE_YOUR_LANGUAGE = { "SELECCIONE IDIOMA:",
			"CHOOSE YOUR LANGUAGE:", "W\u00c4HLEN SIE IHRE SPRACHE:",
			"CHOISIR VOTRE LANGUE:" };
	
	
	/**
	 * Entry i here, in CHOOSE_YOUR_LANGUAGE and in LANGUAGES_OK all refer to the same language, so
	 * the three arrays must keep the same order.
	 */
	public static final String[] LANGUAGES = { "ESPA\u00d1OL",
		"ENGLISH", "DEUTSCH",
		"FRENCH" };
	
	public static final String[] LANGUAGES_OK = { "ACEPTAR",
		"ACCEPT", "ANNEHEM",
		"ACCEPTER" };

	/**
	 * The heading is shown in the highlighted language two lines above y 90. Language names follow
	 * from y 90 in 25-pixel steps, and the cursor is drawn before the selected name so the text
	 * lies over it.
	 */
	public void paintLanguageMenu(Graphics g, int optionSelected) {

		paintPaper(g);
		// We draw the text
		fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(), 176/2, 90 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.HCENTER | Graphics.TOP);
		

		int languageX = 176/2;
		int languageY = 90;
		for (int i = 0; i < MAX_LANGUAGES; i++) {
			g.setClip(0, 0, 176, 220);
			

			if (i == optionSelected) {
				paintCursorMenu(g, languageX, languageY+ fntMenu.getFontHeight() / 2);
			}
			fntMenu.drawString(g,LANGUAGES[i].toCharArray(), languageX,
					languageY, Graphics.HCENTER | Graphics.TOP);
			languageY += 25;

		}

	}

}
