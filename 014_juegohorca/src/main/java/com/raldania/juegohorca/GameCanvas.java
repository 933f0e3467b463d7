/*
 * Draws each screen of a hangman game on a 128 by 149 area styled as ruled notebook paper, and
 * loads or releases the fonts, images and animations those screens use. Loading is driven from
 * outside: setMaxLoadResources resets a counter, and each loadResource call bumps it and forces an
 * immediate repaint, so paintLoading can show progress between loads. The paper grid comes from
 * lineHeight, which is only set once the menu font loads, and most positions go through
 * getYfromLinePaper. So the font must be loaded before any screen but the splash is painted.
 * Menus, letters, cursor, word and timing are read from the GameEngine fields at paint time.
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
	 * Engine whose public fields every paint method reads; it is also cast to Canvas to request
	 * repaints, so the instance passed in must be a Canvas.
	 */
	private GameEngine ge;
	
	private SSAnimation logo = null;
	private SSAnimation buddy = null;
	
	public SSFont fntMenu = null;
	public Image cover = null;
	/**
	 * Set by calculatePosYCover to the top edge of the cover when centred on y=74, e.g. a 40 px
	 * tall cover gives 74-20=54; paintMenuTitle draws 8 px above it.
	 */
	public int coverY;
	public int coverPosY;
	
	/**
	 * Number of resources loaded so far; paintLoading divides by maxLoadResources, so that must be
	 * set to a non-zero value before the loading screen is painted.
	 */
	private int stateLoading = 0;
	private int maxLoadResources = 0;
	
	public SSResourceManager resManager;
	
	/**
	 * Font height plus line spacing; stays zero until RES_FONT_MENU is loaded, and it is the step
	 * of every ruled line.
	 */
	private int lineHeight;
	
	/**
	 * Count of horizontal ruled lines that fit in 149 px, e.g. lineHeight 12 gives 149/12=12.
	 */
	private int linesPaper;
	
	/**
	 * Count of vertical ruled lines after the first two columns, e.g. lineHeight 12 gives
	 * 128/12-1=9.
	 */
	private int linesPaperX;
	
	/**
	 * Constructor.<br>
	 * @param ge Instancia del motor del juego.
	 */
	public GameCanvas( GameEngine ge ) {
		super();
		this.ge = ge;
		resManager = new SSResourceManager();
	}

	public void setMaxLoadResources(int maxLoadResources) {
		this.maxLoadResources = maxLoadResources;
		stateLoading = 0;
	}
	
	/**
	 * An id with no matching case still counts as loaded and still triggers the repaint.
	 * serviceRepaints waits for the paint to finish, so the loading bar is redrawn before the next
	 * resource is read.
	 */
	public void loadResource( int res ) {

		switch (res) {
			case RES_SPLASH:
				logo = new SSAnimation(resManager
						.getResourceAsStream("logo.lqa"));
				break;
			case RES_FONT_MENU:
				fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
				// The grid values are derived here, e.g. font height 10 and spacing 2 give
				// lineHeight 12, 12 horizontal lines and 9 vertical ones.
				lineHeight = fntMenu.getFontHeight()+fntMenu.getLineSpacing() ;
				linesPaper = 149 / lineHeight;
				linesPaperX = (128 / lineHeight)-1;
				break;
			case RES_COVER:
				cover = resManager.getImage("cover.png");
				break;
			case RES_CURSOR_MENU:
				cursorMenu = new SSAnimation(resManager
						.getResourceAsStream("menucursor.lqa"));
				break;
			case RES_BUDDY:
				buddy = new SSAnimation(resManager
						.getResourceAsStream("buddy.lqa"));
				break;
			case RES_HANGMAN:
				hangman = new SSAnimation(resManager
						.getResourceAsStream("hangman.lqa"));
				break;
		}
		
		// We add the resource level load.
		resourceLoaded();

		// Repaint.
		((Canvas)ge).repaint();
		((Canvas)ge).serviceRepaints();
	}

	/**
	 * Set resource as loaded to update loading bar.
	 */
	public void resourceLoaded() {
		stateLoading++;
	}

	/**
	 * Unload the unnecessary resources.
	 */
	public void unloadResource(int res) {

		switch (res) {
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

		// Repaint.
		((Canvas)ge).repaint();
		((Canvas)ge).serviceRepaints();
	}

	private SSAnimation cursorMenu = null;

	/**
	 * Besides the hangman figure, this animation also supplies the letter cursor and the
	 * crossed-out marker, drawn with CURSOR_SELECT and CURSOR_ERROR.
	 */
	private SSAnimation hangman = null;

	
	
	// values for hangman animation.
	public static final int HANGMAN_INIT = 0;
	/**
	 * Animation indices in the hangman animation; paintGame draws ge.hangmanState, while the
	 * cursor indices below are drawn from the same animation.
	 */
	public static final int HANGMAN_DEAD = 7;
	public static final int HANGMAN_WIN = 8;
	// values for cursor animation.
	public static final int CURSOR_ERROR = 9;
	public static final int CURSOR_SELECT = 10;
	
	
	/**
	 * Constants for support languages.
	 */
	public static final int TLOADING = 0;
	/**
	 * Indices into ge.lang, the table of texts for the current language.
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
	
	/**
	 * Constants for support icons.
	 */
	// Nothing to paint in anyplace.
	public static final int ICON_NO_ICON = -1;
	/**
	 * paintIconsBottom adds these to TYES, so ICON_YES maps to TYES (12), ICON_NO to TNO (13), and
	 * so on up to ICON_RANDOM to TRANDOM (17); both lists must keep the same order.
	 */
	public static final int ICON_YES = 0;
	public static final int ICON_NO = 1;
	public static final int ICON_OK = 2;
	public static final int ICON_BACK = 3;
	public static final int ICON_MENU = 4;
	public static final int ICON_RANDOM = 5;
	
	
	
	/**
	 * Ids accepted by loadResource; RES_SPLASH, RES_FONT_MENU and RES_COVER are also the ones
	 * unloadResource can release.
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
	 * Draws the cover centred on (64,74), the middle of the 128 by 149 area.
	 */
	public void paintCover( Graphics g ){
		paintPaper( g );
		g.drawImage(cover,64,74,Graphics.VCENTER|Graphics.HCENTER);
	}
	
	/**
	 * Needs the cover, the font and ge.maxItemMenuLength. coverPosY is half the space above the
	 * first menu line, e.g. lineHeight 12, spacing 2, 12 lines and 4 items give
	 * getYfromLinePaper(6)=73 and (149-73)/2=38.
	 */
	public void calculatePosYCover(){
		coverPosY = (149-getYfromLinePaper( linesPaper-ge.maxItemMenuLength-2))/2 ;
		coverY =  74 - (cover.getHeight()/2) ;
	}
	
	/**
	 * Paint the In game menu.
	 * @param g Graphics
	 */
	public void paintInGameMenu( Graphics g ){		
		paintPaper( g );
		paintLettersTop( g );
		int heightHangman = hangman.getFrameHeight(0);
		int blockSize = ge.lettersGame.length + 1 + heightHangman / lineHeight;
		int lineTop =  3 ;
		int lineBottom = 2 + blockSize ;
		
		// draw options.
		int x = 64;
		int y = getYfromLinePaper( (lineTop)+(((lineBottom-lineTop)/2)-(ge.maxOptions/2)) ) ;
		
		for (int j = 0; j < ge.maxOptions; j++) {					
			fntMenu.drawString(g, ge.optionsMenu[j].toCharArray(), x, y,
					Graphics.TOP | Graphics.HCENTER);
			if (j == ge.optionActual) {
				paintCursorMenu(g, x, y+(fntMenu.getFontHeight()/2));
			}
			y += lineHeight;
		}
		paintWord( g );
	}

	/**
	 * Paper goes first because it clears the whole area. The letter cursor is hidden for
	 * TIME_HANGMAN_ERROR ms after ge.timeHangman and shown only in STATE_GAME.
	 */
	public void paintGame( Graphics g){
		// Paint the paper.
		paintPaper( g );
		
		paintLettersTop( g );
		
		if( ( ge.lastProcessTime >= (ge.timeHangman+GameEngine.TIME_HANGMAN_ERROR) ) && ge.state == GameEngine.STATE_GAME ) {
			paintCursor( g, ge.cursorX, ge.cursorY );
		}
		
		paintMessage( g );
		
		paintHangman( g );
		
		paintWord( g );
	}
		
	/**
	 * Hidden letters are drawn as underscores. x starts at 20 and moves right 5 px for each letter
	 * under 8, e.g. a 5-letter word starts at 20+5*3=35; each letter advances lineHeight plus line
	 * spacing.
	 */
	private void paintWord( Graphics g ){			
				
		int heightHangman = hangman.getFrameHeight(0);
		int y = getYfromLinePaper( ((149 - ((149 - (heightHangman + ge.lettersGame.length)) / 2)) / lineHeight) + 1 );				
		
		int x = 20+(5* ( 8-ge.actualWord.length()))  ;		
		for (int i = 0; i < ge.actualWordLength; i++) {
			char letter = '_';
			if( ge.actualWordOpenLetter[i] ){
				letter = ge.actualWord.charAt( i) ;
			}
			fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);				
			x += (lineHeight+fntMenu.getLineSpacing());
		}	
	}
	
	private void paintMessage( Graphics g ) {
	}
	
	/**
	 * Centred by the width of the HANGMAN_INIT frame, on the ruled line just below the letter
	 * rows. The time since ge.timeHangman plays ge.hangmanState.
	 */
	private void paintHangman( Graphics g ) {			
		int x = getXfromLinePaper()+lineHeight;
		int y = getYfromLinePaper(1+ge.lettersGame.length);
		x = (128-hangman.getFrameWidth( GameCanvas.HANGMAN_INIT))/2;
		hangman.drawAnimation(g, ge.hangmanState, (System.currentTimeMillis() - ge.timeHangman), x, y, false);
	}
	
	/**
	 * Targets the centre of the letter at column cursorX, row cursorY, on the same grid as
	 * paintLettersTop: x from 15 in lineHeight steps, one ruled line per row.
	 */
	private void paintCursor(Graphics g, int cursorX, int cursorY) {
		int y = getYfromLinePaper(0) + (fntMenu.getFontHeight() / 2)+2;
		int x = 15;
		x +=  (lineHeight )*cursorX+ (fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray()))/2;
		y += (lineHeight )*cursorY;
		hangman.drawAnimation(g, CURSOR_SELECT, (System.currentTimeMillis()), x, y, true);
	}
	
	/**
	 * Draw the letters at the top of the screen.
	 *
	 * @param g Graphics to use.
	 */
	private void paintLettersTop(Graphics g) {		
		int y = getYfromLinePaper(0)+2;
		int x = 0;
		int dx = (lineHeight );
		for(int j=0; j<ge.lettersGame.length ; j++) {
		x = 15;
		for(int i=0; i<ge.lettersGame[j].length ; i++) {
			fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y,Graphics.LEFT | Graphics.TOP);
			if( ge.lettersClosed[j][i] ) {
				int w = (fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray()));
				hangman.drawAnimation(g, CURSOR_ERROR, 0L, x+(w/2), y+(fntMenu.getFontHeight()/2)+2, false);
			}
			x += dx;			
		}
		y+= lineHeight ;
		}
	}

	/**
	 * Reset the clip to screen resolution.
	 *
	 * @param g Graphics to use.
	 */
	private void resetClip(Graphics g) {
		g.setClip(0, 0, 128, 149);
	}

	/**
	 * Paint the splash screen.
	 *
	 * @param g Graphics to use.
	 */
	public void paintSplash(Graphics g) {

		// Background color.
		g.setColor(0xFFFFFF);
		g.fillRect(0, 0, 128, 149);
	
		logo.drawAnimation(g, 0, System.currentTimeMillis(), 64, 74, true);
	}
		
	private void paintMenuTitle(Graphics g) {
		resetClip(g);
		// Relies on calculatePosYCover having set coverY first.
		g.drawImage(cover, 64,  coverY-8, Graphics.TOP | Graphics.HCENTER);
		
	}
	
	/**
	 * Fills the area white and draws linesPaper horizontal lines at multiples of lineHeight.
	 * Vertical lines start at two line heights, with a pink margin at one. E.g. lineHeight 12
	 * gives rows at 12..144, columns at 24..120 and the margin at x=12.
	 */
	private void paintPaper(Graphics g) {		
		resetClip(g);							    
		// Background color.
		g.setColor(0xFFFFFF);
		// Background.
		g.fillRect(0, 0, 128, 149);
		// Lines.
		g.setColor(0xC6CACB);
		
		int y = lineHeight;
		// Horizontal position.
		for (int i = 0; i < linesPaper ; i++) {
			g.drawLine(0, y, 128, y);
			y += lineHeight;
		}
		
		int x= lineHeight*2;
		// Vertical position.
		for (int i = 0; i < linesPaperX; i++) {
			g.drawLine(x, 0, x, 149);
			x += lineHeight;
		}
		
		// Left margin.
		g.setColor(0xF7AAE2);		
		g.drawLine(lineHeight, 0, lineHeight, 149);
		
	}
	
	/**
	 * The buddy is always shown in the category menu; in other menus it is hidden while the
	 * highlighted option's text equals the create-game or join-game text of ge.lang.
	 */
	public void paintMainMenu( Graphics g) {
		paintPaper(g);
		paintMenuTitle( g );
		if( ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY ) {
			paintBuddy( g );
		} else if( 
				!ge.optionsMenu[ge.optionActual].equals(ge.lang[TCREATEGAME])
				&& !ge.optionsMenu[ge.optionActual].equals(ge.lang[TJOINGAME]) ) {		
			paintBuddy( g );
		}	
		paintMenuItems( g );
	}
	
	/**
	 * Paint the waiting screen with the given text.
	 *
	 * @param g Graphics to use.
	 */
	public void paintWaitingBluetooth(Graphics g, String text) {		
		paintPaper(g);
		paintMenuTitle( g );
		
		int y = getYfromLinePaper( ( (linesPaper - (( coverY + cover.getHeight()) / lineHeight)) / 2 )
				+ (( coverY + cover.getHeight()) / lineHeight) - 2 );		
		
		fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight()*2, y,
						128-fntMenu.getFontHeight()*4,149,Graphics.TOP | Graphics.HCENTER);
		
	}
	
	/**
	 * Text starts one ruled line below the middle line, with the same side offsets as the waiting
	 * screen.
	 */
	public void paintMoreGames(Graphics g, String text) {
		paintPaper(g);
		paintMenuTitle( g );
		
		int y = getYfromLinePaper( (linesPaper/2)+1);		
		
		fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight()*2, y,
						128-fntMenu.getFontHeight()*4,149,Graphics.TOP | Graphics.HCENTER);
		
	}
	
	/**
	 * Paint the buddy icon.
	 * @param g Graphics to use.
	 */
	private void paintBuddy( Graphics g ) {
		resetClip( g );
		
		int y = getYfromLinePaper(linesPaper-ge.maxItemMenuLength-2) + ( ge.maxItemMenuLength*lineHeight ) / 2;
		buddy.drawAnimation(g, 0, (System.currentTimeMillis() - ge.timeHangman), 96, y, true);
	}
	
	private int getYfromLinePaper( int lineNumber ) {		
		return lineNumber * lineHeight+fntMenu.getLineSpacing()-1 ;		
	}
	
	/**
	 * Fixed x just right of the margin, used as the left inset for menus, labels and the loading
	 * bar.
	 */
	private int getXfromLinePaper( ) {		
		return lineHeight+fntMenu.getLineSpacing();		
	}
	
	/**
	 * Paint the cursor option in the main menu.
	 * @param g Graphics to use.
	 * @param x Horizontal position.
	 * @param y Vertical position.
	 */
	private void paintCursorMenu(Graphics g, int x, int y) {		
		cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(),
				x, y, true);
	}
	
	/**
	 * Paint the options for the main menu.
	 *
	 * @param g Graphics to use.
	 */
	private void paintMenuItems(Graphics g) {
		
		resetClip(g);
		int x = getXfromLinePaper()+lineHeight;
		int y = 0;
		
		// Category menu: paint the title text above the options.
		if( ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY ) {
			y = getYfromLinePaper( (linesPaper-ge.maxItemMenuLength-4) );
			y = getYfromLinePaper( (linesPaper-ge.maxItemMenuLength-3) );
			fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), x, y,Graphics.TOP | Graphics.LEFT);	
			y += lineHeight;
			y += lineHeight;		
		} else {
			y = getYfromLinePaper( (linesPaper-ge.maxItemMenuLength-2) );
		}
		
		// draw options.
		for (int j = 0; j < ge.maxOptions; j++) {					
			fntMenu.drawString(g, ge.optionsMenu[j].toCharArray(), x, y,Graphics.TOP | Graphics.LEFT);
			if (j == ge.optionActual) {				
				int w = fntMenu.getLineWidth(ge.optionsMenu[j].toCharArray());				
				paintCursorMenu(g, x+(w/2), y+(fntMenu.getFontHeight()/2));
			}
			y += lineHeight;
		}
		
	}
	
	/**
	 * Paint the language accept label in the bottom of the screen.
	 *
	 * @param g Graphics to use.
	 */
	public void paintLanguageIconsBottom(Graphics g) {
		fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 147,Graphics.BOTTOM | Graphics.LEFT);		
	}
	
	/**
	 * Paint the menu buttons for the respective screens.
	 *
	 * @param g Graphics to use.
	 */
	public void paintIconsBottom( Graphics g) {
		
		if( ge.iconLeft != ICON_NO_ICON ) {
			fntMenu.drawString(g, ge.lang[TYES+ge.iconLeft].toCharArray(), getXfromLinePaper(), 147,Graphics.BOTTOM | Graphics.LEFT);
		}
				
		if( ge.iconRight != ICON_NO_ICON ) {
			fntMenu.drawString(g, ge.lang[TYES+ge.iconRight].toCharArray(), 128-getXfromLinePaper(), 147,Graphics.BOTTOM | Graphics.RIGHT);
		}
	}
	
	
	/**
	 * Paint the loading screen with a progress bar.
	 *
	 * @param g Graphics to use.
	 */
	public void paintLoading(Graphics g) {
		
		int w = 128-getXfromLinePaper()*2;
		int h = fntMenu.getFontHeight();
		int x = (128-w)/2;
		int y = getYfromLinePaper(linesPaper/2) -(fntMenu.getLineSpacing()/2)+1;
		
		paintPaper( g );
		
		// Clip for the whole screen.
		resetClip(g);

		// Progress bar.
		g.setColor(0xFFAADD);
		g.drawRect(x, y, w - 1, h - 1);

		g.setColor(0x6E5EBE);
		g.fillRect(x+1, y+1, (stateLoading * (w - 2)) / maxLoadResources, h - 2);
		
		// Loading text.
		if( fntMenu != null && ge.lang != null ) {
			fntMenu.drawString(g, ge.lang[TLOADING].toCharArray(), 64, getYfromLinePaper((linesPaper/2)-1), Graphics.TOP | Graphics.HCENTER);
		}
		
	}
	
	/**
	 * Three lines are kept for the header and bottom labels. E.g. lineHeight 12 gives h=113 and 9
	 * visible lines; with 20 entries in ge.lineData, ge.maxLines becomes 11, the highest scroll
	 * start for ge.lineActual.
	 */
	public void paintHelp(Graphics g) {
		
		int h = 149 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) *3;
		int y = 	fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
		
		paintPaper( g );
		ge.maxLines = ge.lineData.length - (h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) );
		fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(), ge.lineData, y, y, 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, (h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) ));
		
	}
	
	/**
	 * Only two lines are kept, but one fewer line is drawn than fits. E.g. lineHeight 12 gives
	 * h=125, 10 lines, 9 drawn, and 20 entries give ge.maxLines 11.
	 */
	public void paintAbout(Graphics g) {
		int h = 149 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2;
		int y = 	fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
		
		paintPaper( g );
		
		ge.maxLines = ge.lineData.length - (h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) ) + 1;
		fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(), ge.lineData, y, y, 128 , Graphics.TOP | Graphics.LEFT, ge.lineActual, ( (h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) )-1 ));
	}
	
	/**
	 * Each language array lists the same four languages in the same order, matching MAX_LANGUAGES,
	 * so one index selects the prompt, name and accept text.
	 */
	public static final String[] CHOOSE_YOUR_LANGUAGE = {
		"SELECCIONE IDIOMA:",
		"CHOOSE YOUR LANGUAGE:",
		"WÄHLEN SIE IHRE SPRACHE:",
		"CHOISIR VOTRE LANGUE:",		
	};
	public static final String[] LANGUAGES = {
		"ESPAÑOL",
		"ENGLISH",
		"DEUTSCH",
		"FRENCH",		
	};
	public static final String[] LANGUAGES_OK = {
		"ACEPTAR",
		"ACCEPT",
		"ANNEHEM",
		"ACCEPTER"		
	};
	public static final int MAX_LANGUAGES = 4;
	public static final int FLAG_W = 18;
	public static final int FLAG_H = 12;
	public static final int FLAG_GAP = 5;
	public static final int FLAG_TEXT_Y = 5;
	public static final int FLAG_TEXT_HEIGHT_Y = 30;
	public static final int FLAG_X = 55;
	public static final int FLAG_Y = 60;
	/**
	 * Text starts at the middle ruled line inside a box 98 px wide and four lines high.
	 */
	public void paintQuestion(Graphics g, String text ) {
		
		int x = 15;
		int y = getYfromLinePaper(linesPaper/2);
		paintPaper(g);
		fntMenu.drawString(g, text.toCharArray(), x, y, 98,4*lineHeight,Graphics.TOP | Graphics.HCENTER);
	}
	
	/**
	 * Paint the word being written, with the cursor under the selected letter.
	 *
	 * @param g Graphics to use.
	 */
	public void paintWriteWord(Graphics g) {
		paintPaper(g);
		int indexX = 0;
		int indexY = 0;
		int y = 74;
		int yDown = y + fntMenu.getFontHeight();
		int x = (128 - GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing())) / 2;
		for (int i = 0; i < GameEngine.writeWord.length; i++) {
			// Letter indexes are stored as row * rowLength + column.
			indexY = GameEngine.writeWord[i] / ge.lettersGame[0].length;
			// E.g. rows of 9 letters and index 20 give row 20/9=2 and column 20-18=2. This relies
			// on every row having the width of the first.
			indexX = GameEngine.writeWord[i] - indexY * ge.lettersGame[0].length;
			char letter = ge.lettersGame[indexY][indexX];
			fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
			fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown, Graphics.LEFT | Graphics.TOP);
			if( GameEngine.indexWriteWord == i ) {
				hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(),
						x+(fntMenu.getLineWidth(String.valueOf(letter).toCharArray())/2),
						y+((fntMenu.getFontHeight()+fntMenu.getLineSpacing())/2)+fntMenu.getFontHeight(), true);
			}
			x += (lineHeight+fntMenu.getLineSpacing());
		}
	}
	
	/**
	 * optSelected indexes CHOOSE_YOUR_LANGUAGE, so it must be 0..3. The prompt sits two text lines
	 * above FLAG_Y, names start at y=60 every 17 px, and the cursor is drawn behind the selected
	 * name.
	 */
	public void paintLanguageMenu(Graphics g, int optSelected ) {
		
		paintPaper(g);
		fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optSelected].toCharArray(), 64, FLAG_Y-(fntMenu.getFontHeight()+fntMenu.getLineSpacing())*2,Graphics.TOP | Graphics.HCENTER);
				
		int y = 60;

		for (int i = 0; i < MAX_LANGUAGES; ++i) {
				g.setClip(0, 0, 128, 149);

				if (i == optSelected) {
					paintCursorMenu( g, 64, y+(fntMenu.getFontHeight()/2));
				}

				fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 64, y,Graphics.TOP | Graphics.HCENTER);
				y = y + 17;
		}
	}
	
	/**
	 * Letters configuration menu.
	 *
	 * @param g Graphics to use.
	 */
	
	public void paintCFGGame(Graphics g ) {
		int x = 15;
		int y = getYfromLinePaper(linesPaper/2);
		int heightLine = fntMenu.getFontHeight()+fntMenu.getLineSpacing();
		paintPaper(g);
		fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(),x,y-heightLine-heightLine-heightLine,98,(3*lineHeight),Graphics.TOP | Graphics.HCENTER);
		fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(),x,y,98,(3*lineHeight),Graphics.TOP | Graphics.HCENTER);
		if( 0 == ge.optionActual ) {
			fntMenu.getLineWidth(ge.optionsMenu[0].toCharArray());
			paintCursorMenu( g, 64, y+(fntMenu.getFontHeight()/2));
			
		}
		y+=heightLine ;
		fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(),x,y,98,(3*lineHeight),Graphics.TOP | Graphics.HCENTER);
		if( 1 == ge.optionActual ) {
			fntMenu.getLineWidth(ge.optionsMenu[1].toCharArray());
			paintCursorMenu( g, 64, y+(fntMenu.getFontHeight()/2));
			
		}
		y+=heightLine ;
		fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(),x,y,98,(3*lineHeight),Graphics.TOP | Graphics.HCENTER);
		if( 2 == ge.optionActual ) {
			fntMenu.getLineWidth(ge.optionsMenu[2].toCharArray());
			paintCursorMenu( g, 64, y+(fntMenu.getFontHeight()/2));
			
		}
		y+=heightLine ;
		fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(),x,y,98,(3*lineHeight),Graphics.TOP | Graphics.HCENTER);
		if( 3 == ge.optionActual ) {
			fntMenu.getLineWidth(ge.optionsMenu[3].toCharArray());
			paintCursorMenu( g, 64, y+(fntMenu.getFontHeight()/2));
			
		}
	}

}
