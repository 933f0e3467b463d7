/*
 * Draws every screen of a hangman game (splash, loading bar, menus, help and about text, letter
 * grid, hangman and hidden word) into a 128-pixel-wide MIDP area, using 140 pixels of height for
 * most screens and the full 160 for the splash. Resources are loaded one at a time:
 * setMaxLoadResources resets a counter, and each loadResource call advances it and forces a
 * repaint, so paintLoading can show progress. Nearly every screen first draws a ruled "paper"
 * background whose row pitch comes from the menu font, so RES_FONT_MENU must be loaded before any
 * paint method except paintSplash. Game data such as the letter grid, word, menu options,
 * selection and language strings is read from the GameEngine fields, and nothing is kept here
 * except resources and layout numbers.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Renderer holding the loaded animations, font and cover image, with paint methods the engine
 * calls for each screen; the engine reference is cast to Canvas for repaints, so it must be a
 * Canvas at run time.
 */
public class GameCanvas {
	
	/**
	 * Reference to all parameters and variables of game
	 */
	private GameEngine ge;
	
	/**
	 * Loading text
	 * */
	public static final int TLOADING 		 = 0;
	
	/**
	 * Constants from TLOADING to TALPHABET are indices into ge.lang, the string table of the
	 * current language.
	 */
	public static final int TSTART 			 = 1;
	
	public static final int THELP 			 = 2;
	
	public static final int TABOUT 			 = 3;
	
	public static final int TEXIT 			 = 4;
	
	public static final int TLANGUAGE 		 = 5;
	
	public static final int TSOUND 			 = 6;
	
	public static final int TON 			 = 7;
	
	public static final int TOFF 			 = 8;
	
	/**
	 * Help text
	 * */
	public static final int THELPTEXT 		 = 9;
	
	/**
	 * About text
	 * */
	public static final int TABOUTTEXT 		 = 10;
	
	/**
	 * Sound question text
	 * */
	public static final int TSOUNDQUESTION 	 = 11;
	
	/**
	 * TYES through TRANDOM (12 to 17) sit in the same order as ICON_YES through ICON_RANDOM (0 to
	 * 5); paintIconsBottom adds an icon id to TYES to find a label, so ICON_OK (2) reads
	 * ge.lang[14], TOK.
	 */
	public static final int TYES 			 = 12;
	
	public static final int TNO 			 = 13;
	
	public static final int TOK 			 = 14;
	
	public static final int TBACK 			 = 15;
	
	public static final int TMENU 			 = 16;

	public static final int TRANDOM 		 = 17;
	
	public static final int T1PLAYER 		 = 18;
	
	public static final int T2PLAYERS 	     = 19;
	
	public static final int TJOINGAME 	     = 20;
	
	public static final int TCREATEGAME 	 = 21;
	
	public static final int TCHOOSELETTER 	 = 22;
	
	public static final int TWIN			 = 23;
	
	public static final int TLOSE			 = 24;
	
	public static final int TNEWGAME		 = 25;
	
	public static final int TCONTINUE	 	 = 26;
	
	public static final int TWAITINGCLIENT	 = 27;
	
	public static final int TSEARCHINGSERVER = 28;
	
	public static final int TCHOOSESERVER 	 = 29;
	
	public static final int TDISCONECT 		 = 30;
	
	public static final int TWAITOPONENT 	 = 31;
	
	public static final int TOPONENTLOSE 	 = 32;
	
	public static final int TOPONENTWIN 	 = 33;
	
	public static final int TWELOSE 	 = 34;
	
	public static final int TWEWIN 	 = 35;
	
	public static final int TERROR 	 = 36;
	
	public static final int TNOSERVER 	 = 37;
	
	/**
	 * paintCFGGame shows T5LETTERS, T6LETTERS, T7LETTERS and T8LETTERS as options 0 to 3.
	 */
	public static final int T6LETTERS 			= 38;
	public static final int T7LETTERS 			= 39;
	public static final int T8LETTERS 			= 40;
	
	public static final int TCFGGAME 			= 41;
	public static final int TMOREGAMES 			= 42;
	public static final int TMOREGAMESTEXT 		= 43;
	public static final int TCHOOSECATEGORY 	= 44;
	public static final int TCATEGORY1 			= 45;
	public static final int TCATEGORY2 			= 46;
	public static final int TCATEGORY3 			= 47;
	public static final int TCATEGORY4 			= 48;
	public static final int T5LETTERS 			= 49;
	
	
	public static final int TDEVICES 					= 50;
	public static final int TSERVICES 					= 51;
	public static final int TALPHABET 					= 52;
	
	/*-----------------------------------------------------*/
	//Icons
	
	/**
	 * No icon
	 * */
	public static final int ICON_NO_ICON                    = -1;
	
	/**
	 * Yes icon
	 * */
	public static final int ICON_YES						= 0;
	
	/**
	 * No icon
	 * */
	public static final int ICON_NO 						= 1;
	
	/**
	 * Ok icon
	 * */
	public static final int ICON_OK 						= 2;
	
	/**
	 * Back icon
	 * */
	public static final int ICON_BACK 						= 3;
	
	/**
	 * Menu icon
	 * */
	public static final int ICON_MENU 						= 4;
	
	/**
	 * Adding ICON_RANDOM (5) to TYES gives 17, TRANDOM, so keep both runs aligned when adding
	 * icons.
	 */
	public static final int ICON_RANDOM 					= 5;
	
	
	
    /**
     * Ids passed to loadResource and unloadResource; an id with no case, such as 3, still advances
     * the loading counter.
     */
    public static final int RES_SPLASH			  = 0;
    public static final int RES_FONT_MENU		  = 1;
    public static final int RES_COVER			  = 2;
    public static final int RES_CURSOR_MENU		  = 4;
    public static final int RES_HANGMAN			  = 5;
    public static final int RES_BUDDY			  = 6;
    public static final int RES_MAX 			  = 10;
	
	public static final int POPUP_TILE_SIZE = 9;
	
    private SSAnimation logo = null;
    private SSAnimation cursorMenu = null;
    private SSAnimation hangman = null;
    private SSAnimation buddy = null;
    
    public SSFont fntMenu = null;
	public Image cover = null;
	
	/**
	 * coverY is the top of the cover when centered on y 70, set by calculatePosYCover and read by
	 * paintWaitingBluetooth.
	 */
	public int coverY;
    public int coverPosY;
    
    /**
     * Number of loadResource calls since the last setMaxLoadResources; paintLoading divides by
     * maxLoadResources, which must be non-zero by then.
     */
    private int stateLoading = 0;
    private int maxLoadResources = 0;
    

    
    public SSResourceManager resManager;
    
    /**
     * Pixel pitch of the ruled paper (font height plus line spacing), zero until the font is
     * loaded; linesPaper and linesPaperX count the horizontal and vertical rules it yields.
     */
    private int lineHeight;
    private int linesPaper;
    private int linesPaperX;
    
    /**
     * Animation indices inside hangman.lqa: paintHangman draws ge.hangmanState, crossed-out grid
     * letters use CURSOR_ERROR and the selection marker uses CURSOR_SELECT.
     */
    public static final int HANGMAN_INIT   = 0;
    public static final int HANGMAN_DEAD   = 7;
    public static final int HANGMAN_WIN    = 8;
    public static final int CURSOR_ERROR   = 9;
    public static final int CURSOR_SELECT  = 10;
    
    public GameCanvas(GameEngine ge) {
		this.ge = ge;
		resManager = new SSResourceManager();
	}
    
	/**
	 * Call before a batch of loadResource calls so the loading bar starts empty and fills as the
	 * counter reaches maxResources.
	 */
	public void setMaxLoadResources( int maxResources )
	{
		maxLoadResources = maxResources;
		stateLoading = 0;
	}
	
	/**
	 * Builds the object for one resource id, bumps the loading counter and repaints synchronously,
	 * so the loading screen advances after each load.
	 */
	public void loadResource( int resource )
    {
        
        switch( resource )
        {
            case RES_SPLASH: {
                logo = new SSAnimation( resManager.getResourceAsStream( "logo.lqa" ) );
                break;
            }
            case RES_FONT_MENU: {
            	fntMenu = new SSFont( resManager.getResource( "fontMenu.ssf" ) );
            	// Example: font height 8 and spacing 2 give lineHeight 10, linesPaper 140/10 = 14
            	// and linesPaperX 128/10 - 1 = 11.
            	lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
                linesPaper = 140 / lineHeight ;
                linesPaperX = 128 / lineHeight  - 1; 
                
                break;
            }
            case RES_HANGMAN: {
            	hangman = new SSAnimation( resManager.getResourceAsStream( "hangman.lqa" ) );
             	break;
             }
            case RES_BUDDY: {
            	buddy= new SSAnimation( resManager.getResourceAsStream( "buddy.lqa" ) );
            	break;
            }
            case RES_COVER: {
            	cover = resManager.getImage( "cover.png" );
            	break;
            }
            case RES_CURSOR_MENU: {
            	cursorMenu = new SSAnimation( resManager.getResourceAsStream( "menucursor.lqa" ) );
            	break;
            }
            default: {
            	
            	break;
            }
        }

        // Runs for unknown ids too, so the bar counts every call, not only the resources actually
        // built.
        resourceLoaded();
        
        ((Canvas)ge).repaint();
        ((Canvas)ge).serviceRepaints();
    }
    
    public void resourceLoaded() {
    	stateLoading++;
    }

    /**
     * Drops only the splash logo, the font and the cover; other ids are ignored apart from the gc
     * hint and repaint.
     */
    public void unloadResource( int resource )
    {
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

        System.gc();
        
        ((Canvas)ge).repaint();
        ((Canvas)ge).serviceRepaints();
    }
    
    
    public void paintCover(Graphics g)
    {
    	// Cover is centered on (64, 70), the middle of the 128x140 paper.
    	paintPaper(g);
    	g.drawImage(cover, 64, 70, Graphics.HCENTER | Graphics.VCENTER);
    }
    
    
    public void calculatePosYCover() {
        // Needs the cover and font loaded. coverY centers the image on y 70, so a 40-pixel-high
        // cover gives 70 - 20 = 50.
        coverPosY = ( ( 140 - getYfromLinePaper(linesPaper-ge.maxItemMenuLength-2) ) ) / 2;
        coverY = 70 - (cover.getHeight()) / 2;
    }
    
    /**
     * Options are centered between row 3 and a bottom row below the grid and hangman. Example: 3
     * grid rows, hangman 60 high, lineHeight 10 give lineBottom 2+3+6+1 = 12; with 4 options the
     * first sits on row 3 + 4 - 2 = 5.
     */
    public void paintInGameMenu(Graphics g) {
    	int y,x;
    	paintPaper(g);
    	
    	
    	paintLettersTop(g);
    	int heightHangman = hangman.getFrameHeight(0);
    	int lineTop = 3;
		int lineBottom =  2 + ge.lettersGame.length + (heightHangman / lineHeight) + 1;
    	
    	
    	x = 64;  y = getYfromLinePaper(lineTop + (lineBottom - lineTop) / 2 - ge.maxOptions/2);
    	
    	for( int i = 0; i < ge.maxOptions; i++ )
    	{
    		fntMenu.drawString( g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.HCENTER );
    		
    		if( i == ge.optionActual )
    		{
    			paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2 );
    		}
    		y += lineHeight;
    	}
    	paintWord(g);
    }
    
    public void paintGame( Graphics g ) {
    	paintPaper(g);
    	
    	paintLettersTop(g);
    	
    	// The grid cursor stays hidden until TIME_HANGMAN_ERROR has passed since ge.timeHangman,
    	// so it does not cover the hangman's error animation, and it is drawn only in STATE_GAME.
    	if (ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR && ge.state==GameEngine.STATE_GAME) {
    		paintCursor(g , ge.cursorX , ge.cursorY);
		}
    	
    	paintMessage(g);
    	paintHangman(g);
    	paintWord(g);
    }
    
    /**
     * Draws the word in a row below the hangman; each position shows its letter if revealed in
     * actualWordOpenLetter, otherwise '_'.
     */
    private void paintWord(Graphics g) {
    	int y,x;
    	int heightHangman = hangman.getFrameHeight(0);
		// Example: hangman 60 high and 3 grid rows give lineTop (140-63)/2 = 38, lineBottom 102,
		// and with lineHeight 10 the word sits on row 11.
		int lineTop =  ( 140 -(heightHangman + ge.lettersGame.length)) /2;
		int lineBottom = 140 - lineTop;
		y = getYfromLinePaper( lineBottom / lineHeight + 1); 
    	
		// Start x shifts right by 5 pixels for each letter under 8, so a 5-letter word starts at 5
		// + 15 = 20.
		x = 5 + 5 * (8-ge.actualWord.length() );
		for (int i = 0; i < ge.actualWordLength ; i++) {
			char[] letter = new char[1];
			
			if( ge.actualWordOpenLetter[i]==true ) {
				letter[0] = ge.actualWord.charAt(i);
			} else {
				letter[0] = '_';
			}
			fntMenu.drawString( g, (String.valueOf(letter)).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT );
			x+=lineHeight+fntMenu.getLineSpacing();
		}
    }
    
    private void paintMessage(Graphics g) {
    }
    /**
     * Centers the hangman horizontally and places it 4 pixels below the last grid row; elapsed
     * time since ge.timeHangman is the animation clock.
     */
    private void paintHangman(Graphics g) {
        int x,y;
        
        x = (128 - hangman.getFrameWidth(0)) / 2;
        y = getYfromLinePaper(ge.lettersGame.length) + 4;
        x = (128 - hangman.getFrameWidth(0)) / 2;

        hangman.drawAnimation(g, ge.hangmanState , System.currentTimeMillis() - ge.timeHangman  , x, y, false);
    }
    
    /**
     * Finds the pixel center of grid cell (cursorX column, cursorY row) with the same 15-pixel
     * left edge and lineHeight step that paintLettersTop uses, so the marker sits on that letter.
     */
    private void paintCursor(Graphics g , int cursorX, int cursorY) {
    	int x, y;
    	
    	y	= getYfromLinePaper(0) + fntMenu.getFontHeight() / 2 + 2;
        x 	= 15;
        
        x = x + (lineHeight * (cursorX) + fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray()) / 2 );
        y = y + (lineHeight * (cursorY) );
        
    	hangman.drawAnimation(g, GameCanvas.CURSOR_SELECT, System.currentTimeMillis() , x, y, true);
    
    }
    
    /**
     * Draws ge.lettersGame row by row from x 15, one lineHeight per cell, and overlays the
     * CURSOR_ERROR mark, at time 0, on each letter flagged in lettersClosed.
     */
    private void paintLettersTop(Graphics g) {
        int y,x;
        
        y	= getYfromLinePaper(0) + 2;
        x 	= lineHeight;
        int dx = x;

       
        for (int j = 0; j < ge.lettersGame.length ; j++) {
        	x = 15;
          	for (int i = 0; i < ge.lettersGame[j].length ; i++) {
          		fntMenu.drawString( g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT );
          		if( ge.lettersClosed[j][i]==true ) {
          			int width = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray());
          			hangman.drawAnimation(g, GameCanvas.CURSOR_ERROR, 0 , x + width / 2, y + fntMenu.getFontHeight() / 2 + 2, false);
          		}
          		x = x + dx;
          	}
          	y = y + lineHeight;
          	
		}
        
    }
    
    /**
     * Restricts drawing to the 128x140 paper area; only paintSplash sets a 160-pixel clip.
     */
    private void resetClip(Graphics g) {
    	g.setClip(0, 0, 128, 140);
    }
    
    /**
     * Needs only the logo, not the font: fills the full 160 pixels black, whitens the top 140,
     * leaving a black band at the bottom, and centers the logo near (64, 65).
     */
    public void paintSplash( Graphics g )
    {
    	g.setColor( 0x000000 );
    	
    	g.setClip(0, 0, 128, 160);
        g.fillRect(0, 0, 128, 160);
        
        g.setColor( 0xFFFFFF );

        g.fillRect(0, 0, 128, 140);
    	
        logo.drawAnimation(g, 0, System.currentTimeMillis()  , 64, 65, true);
    }
    
    /**
     * Draws the cover centered horizontally, half a font height below the top.
     */
    private void paintMenuTitle(Graphics g) {
    	resetClip(g);

    	g.drawImage(cover, 64, fntMenu.getFontHeight()/2, Graphics.HCENTER | Graphics.TOP  );
    }
    
    /**
     * With lineHeight 10, this draws horizontal rules at y 10 to 140, vertical rules from x 20 to
     * 120, and a pink margin at x 10; any screen painted over it depends on the font-derived
     * sizes.
     */
    private void paintPaper( Graphics g ) {
    	resetClip(g);
        //Blank page background
        g.setColor( 0xFFFFFF );      
        g.fillRect(0, 0, 128, 140);
    
        //Horizontal lines
        g.setColor( 0xC6CACB );
        int y = lineHeight;
        for (int i = 0; i < linesPaper; i++) {
        	g.drawLine(0, y, 128 , y);
        	y += lineHeight;
		}
        //Vertical lines
        int x = lineHeight*2;
        for (int i = 0; i < linesPaperX; i++) {
        	g.drawLine(x, 0, x , 140);
        	x += lineHeight;
		}
        //Margin line
        g.setColor( 0xF7AAE2 );
        g.drawLine(lineHeight, 0, lineHeight , 140);
    }

    
    
    /**
     * Outside the category menu the buddy is hidden when the highlighted option's text equals the
     * join-game or create-game string; the match is on text from ge.lang, not on option ids.
     */
    public void paintMainMenu( Graphics g ) {
    	
    	paintPaper(g);
    	
    	paintMenuTitle(g);
    	
    	if ( !(ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) ) {
    
    		if( ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TJOINGAME]) || 
    				ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TCREATEGAME])) {
    			
    		} else {
    			paintBuddy(g);
    		}
    	} else {
    		paintBuddy(g);
    	}
    	
    	paintMenuItems(g);

    }
    
    public void paintWaitingBluetooth( Graphics g, String text ) {
    	paintPaper(g);
    	paintMenuTitle(g);
    	// Needs coverY from calculatePosYCover. Example: coverY 50, cover 40 high, lineHeight 10
    	// give 9 cover rows; with 14 paper rows the text row is (14-9)/2 + 9 - 2 = 9.
    	int y = getYfromLinePaper((linesPaper - (coverY + cover.getHeight())/ lineHeight)/2 + 
    			((coverY + cover.getHeight())/ lineHeight)- 2);
    	
    	// This drawString variant takes a box width, here 128 minus four font heights, starting
    	// two font heights from the left.
    	fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight() * 2 , y, 
    			128 - fntMenu.getFontHeight()*4 , 140, Graphics.HCENTER | Graphics.TOP );
    }
    
    public void paintMoreGames( Graphics g, String text ) {
    	paintPaper(g);
    	paintMenuTitle(g);
    	int y = getYfromLinePaper(linesPaper/2 + 1);
    	
    	fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight() * 2 , y, 
    			128 - fntMenu.getFontHeight()*4 , 140, Graphics.HCENTER | Graphics.TOP );
    }
    
    /**
     * Places the buddy at x 96, vertically halfway through the block of menu item rows that
     * paintMenuItems uses.
     */
    private void paintBuddy( Graphics g ) {
    	resetClip(g);
    	int x,y;
    	x =  getXfromLinePaper(); 
    	y = getYfromLinePaper(linesPaper-ge.maxItemMenuLength - 2) + ((ge.maxItemMenuLength * lineHeight) / 2);
        
        x = 96;
        
        buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman  , x, y, true);
    }
    
 
    /**
     * Converts a paper row to a pixel y just below that row's rule: row 3 with lineHeight 10 and
     * spacing 2 gives 30 + 2 - 1 = 31.
     */
    private int getYfromLinePaper(int lineNumber) {
    	return (lineNumber * lineHeight) + fntMenu.getLineSpacing() -1;
    }
    /**
     * Left text edge just right of the margin line drawn at x = lineHeight.
     */
    private int getXfromLinePaper() {
    	return lineHeight + fntMenu.getLineSpacing();
    }
    
    /**
     * Uses the absolute clock as animation time, so the cursor animates continuously without a
     * reset.
     */
    private void paintCursorMenu(Graphics g, int x, int y) {
    	cursorMenu.drawAnimation(g, 0, System.currentTimeMillis() , x, y, true);
    }
    
    /**
     * Items are aligned to the bottom of the page: they start maxItemMenuLength + 1 rows above the
     * last rule, and the category menu puts its heading on the row above the first item.
     */
    private void paintMenuItems(Graphics g) {
    	int y,x,length;
    	resetClip(g);

    	x = getXfromLinePaper() + lineHeight;
    	
    	
    	if ( ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY ) {
    		y = getYfromLinePaper(linesPaper-ge.maxItemMenuLength - 4);
    		
    		y = getYfromLinePaper(linesPaper-ge.maxItemMenuLength - 3);
			fntMenu.drawString(g, ge.lang[GameCanvas.TCHOOSECATEGORY].toCharArray(), x, y, 
          			Graphics.TOP | Graphics.LEFT );
    		y +=lineHeight;
        
    	} else {
    		y = getYfromLinePaper(linesPaper-ge.maxItemMenuLength - 1);
    	}
        
        
		
    	// The cursor is drawn on the center of the highlighted item's text, using its measured
    	// width.
    	for( int i = 0; i < ge.maxOptions; i++ )
    	{
    		fntMenu.drawString( g, ge.optionsMenu[i].toCharArray(), x, y,Graphics.TOP | Graphics.LEFT  );
    		
    		if( i == ge.optionActual )
    		{
    			length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
    			paintCursorMenu(g, x + length / 2, y + fntMenu.getFontHeight() / 2);
    		}
    		y += lineHeight;
    	}
    	
    }

    
    
   
    
    /**
     * Labels the left key with "accept" in the language under the cursor, so optionActual must be
     * 0 to 3 here.
     */
    public void paintLanguageIconsBottom( Graphics g )
    {
        fntMenu.drawString( g, LANGUAGES_OK[ ge.optionActual ].toCharArray(),  getXfromLinePaper(), 138, Graphics.BOTTOM | Graphics.LEFT );
    }
    
    /**
     * A side whose icon is ICON_NO_ICON gets no label; the right label is right-aligned, mirroring
     * the left margin.
     */
    public void paintIconsBottom( Graphics g )
    {
        if ( ge.iconLeft != GameCanvas.ICON_NO_ICON){
			//Left icon
			fntMenu.drawString( g, ge.lang[TYES + ge.iconLeft].toCharArray(),  getXfromLinePaper(), 138, Graphics.BOTTOM | Graphics.LEFT );
           
		 }
		 
		 if ( ge.iconRight != GameCanvas.ICON_NO_ICON)    {
			//Right icon
			fntMenu.drawString( g, ge.lang[TYES + ge.iconRight].toCharArray(), 128-getXfromLinePaper(), 138, Graphics.BOTTOM | Graphics.RIGHT );
		 }
		 
    }
    
    /**
     * Example: text x 12 gives a bar 104 wide; with 3 of 6 resources loaded the fill is 3 * 102 /
     * 6 = 51 pixels inside the 1-pixel border.
     */
    public void paintLoading( Graphics g )
    {
        int x,y;
    	
    	int widthRect = 128 - getXfromLinePaper()*2;
    	int heightRect = fntMenu.getFontHeight();
        x = (128 - widthRect) / 2;
        y = getYfromLinePaper(linesPaper/2) - fntMenu.getLineSpacing() / 2 + 1;
        paintPaper(g);
        resetClip(g);
        
        g.setColor( 0xFFAADD );
        g.drawRect(x, y, widthRect - 1, heightRect - 1);
        
        g.setColor( 0x6E5EBE );
        g.fillRect( x + 1, y + 1, ((stateLoading * (widthRect - 2))/ (maxLoadResources)), heightRect - 2  );
        // The caption is drawn only once both the font and ge.lang exist.
        if( fntMenu != null && ge.lang != null )
        {
            	fntMenu.drawString( g, ge.lang[ GameCanvas.TLOADING ].toCharArray(), 64, getYfromLinePaper((linesPaper/2)-1),
                                Graphics.TOP | Graphics.HCENTER );
        }
    }

    /**
     * Three rows are kept free, so with font 8 and spacing 2 the text starts at 12 and 110/10 = 11
     * lines show from ge.lineActual; ge.maxLines is set to the line count beyond one screen.
     */
    public void paintHelp( Graphics g )
    {
    	int lineInit = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
    	int maxClipText =  140 - ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) * 3;
		paintPaper( g );
		
        ge.maxLines = ge.lineData.length - maxClipText / ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() );
       
        fntMenu.drawFastString(g, ge.lang[GameCanvas.THELPTEXT].toCharArray(), ge.lineData, lineInit ,
        		lineInit , 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, 
        		maxClipText / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())
        );
    }

    /**
     * Keeps only two rows free but draws one row fewer than fits: 120/10 = 12 rows gives 11 lines
     * shown, and ge.maxLines becomes length - 12 + 1.
     */
    public void paintAbout( Graphics g )
    {
    	int lineInit = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
    	int maxClipText =  140 - ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) * 2;
    	paintPaper( g );
		
        ge.maxLines = ge.lineData.length - maxClipText / ( fntMenu.getFontHeight() + fntMenu.getLineSpacing() ) + 1;
       
        fntMenu.drawFastString(g, ge.lang[GameCanvas.TABOUTTEXT].toCharArray(), ge.lineData, lineInit ,
        		lineInit , 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, 
        		maxClipText / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) - 1
        );
    }
    
    /**
     * The question is drawn from the middle paper row in a 98-pixel-wide box starting at x 15,
     * four rows high.
     */
    public void paintQuestion( Graphics g, String question)
    {
    	int y = getYfromLinePaper( linesPaper/2 );
    	
        paintPaper( g );
        fntMenu.drawString( g, question.toCharArray(), 15, y, 98, lineHeight *4, 
        		Graphics.HCENTER | Graphics.TOP );
    }
    
    /**
     * Each writeWord entry is a flat grid index decoded as row = index / rowLength and column =
     * remainder; with 7 letters per row, 17 gives row 2, column 3. Example: 6 letters, lineHeight
     * 10, spacing 2 center the word from x (128-72)/2 = 28.
     */
    public void paintWriteWord( Graphics g )
    {
    	  paintPaper( g );
    	  int indexX = 0;
    	  int indexY = 0;
    	  
    	  int y = 70;
    	  int yDown = y + fntMenu.getFontHeight();
    	  int x =  (128 - (GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing()))) / 2;
    	  for (int i = 0; i < GameEngine.writeWord.length; i++) {
    		indexY = GameEngine.writeWord[i] / ge.lettersGame[0].length;
      		indexX = GameEngine.writeWord[i] - ( indexY * ge.lettersGame[0].length );
      		char letter = ge.lettersGame[indexY][indexX];
      		fntMenu.drawString( g, String.valueOf(letter).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT );
      		fntMenu.drawString( g, String.valueOf('_').toCharArray(), x, yDown, Graphics.TOP | Graphics.LEFT );

      		// The selection marker is drawn under the letter at GameEngine.indexWriteWord.
      		if(  GameEngine.indexWriteWord == i ) {
      			hangman.drawAnimation(g, GameCanvas.CURSOR_SELECT , System.currentTimeMillis() , 
          				x + fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2 , 
          				y + (fntMenu.getFontHeight() + fntMenu.getLineSpacing())/2  + fntMenu.getFontHeight(), true );
      		}
      		
      		x = x + (lineHeight + fntMenu.getLineSpacing());
      		
		}
    	
    	
    }
    
    /**
     * The title goes three rows above the middle paper row, then the 5-, 6-, 7- and 8-letter
     * choices follow one row apart, with the cursor on the entry matching ge.optionActual.
     */
    public void paintCFGGame( Graphics g ) {
    	int y = getYfromLinePaper(linesPaper/2);
    	
 
    
       int heightLine = (fntMenu.getFontHeight() + fntMenu.getLineSpacing());
       paintPaper( g );
       
       fntMenu.drawString( g, ge.lang[GameCanvas.TCFGGAME].toCharArray(), 15, y - heightLine - heightLine - heightLine, 98,lineHeight * 3, 
       		Graphics.HCENTER | Graphics.TOP );
       
       fntMenu.drawString( g, ge.lang[GameCanvas.T5LETTERS].toCharArray(), 15, y, 98,lineHeight * 3, 
           		Graphics.HCENTER | Graphics.TOP );
       
       if( 0 == ge.optionActual )
	   {
	    	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
	   }
       y += heightLine;
       
       fntMenu.drawString( g, ge.lang[GameCanvas.T6LETTERS].toCharArray(), 15, y, 98,lineHeight * 3, 
           		Graphics.HCENTER | Graphics.TOP );
       if( 1 == ge.optionActual )
	   {
	    	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
	   }
       y += heightLine;
       
       fntMenu.drawString( g, ge.lang[GameCanvas.T7LETTERS].toCharArray(), 15, y, 98,lineHeight * 3, 
           		Graphics.HCENTER | Graphics.TOP );
       if( 2 == ge.optionActual )
	   {
	    	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
	   }
       y += heightLine;
       
       fntMenu.drawString( g, ge.lang[GameCanvas.T8LETTERS].toCharArray(), 15, y, 98,lineHeight * 3, 
           		Graphics.HCENTER | Graphics.TOP );
       if( 3 == ge.optionActual )
	   {
	    	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
	   }
    
    }
    
    /** Choose your language */
    public static final String CHOOSE_YOUR_LANGUAGE[] = { "SELECCIONE IDIOMA:", "CHOOSE YOUR LANGUAGE:", "W\u00c4HLEN SIE IHRE SPRACHE:", "CHOISIR VOTRE LANGUE:", };

    /** Languages */
    public static final String LANGUAGES[] = { "ESPA\u00d1OL", "ENGLISH", "DEUTSCH", "FRENCH" , };
    
    /** Accept text per language */
    public static final String LANGUAGES_OK[] = { "ACEPTAR", "ACCEPT", "ANNEHEM", "ACCEPTER" };

    /** Max number of suppported languages */
    public static final int MAX_LANGUAGES = 4;

    /** Flag dimension */
    public static final int FLAG_W = 18;

	/** Flag dimension */
    public static final int FLAG_H = 12;
    
	/** Flag gap */
    public static final int FLAG_GAP = 5;
    
    /** Flag X position */
    public static final int FLAG_X = 55;

	/** Flag Y position */
    public static final int FLAG_Y = 56;
    
    public static final int FLAG_TEXT_Y = 5;
    
    public static final int FLAG_TEXT_HEIGHT_Y = 30;
    
    /**
     * The prompt appears in the highlighted language, two rows above y 56; the four names follow
     * 17 pixels apart from y 56, and the loop count matches the four-entry LANGUAGES array.
     */
    public void paintLanguageMenu(Graphics g, int optionSelected) {
        paintPaper( g );
        
        fntMenu.drawString( g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(), 64,
        		56 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.TOP | Graphics.HCENTER );
        
        int y = 56;
      	for( int i = 0; i < 4; i++ )
      	{
	      	g.setClip(0, 0, 128, 140);
	      	//Draw cursor on selected language
   	   		if( i == optionSelected )
   			{
   				paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
   			}

   			//Draw language name
   			fntMenu.getLineWidth(LANGUAGES[i].toCharArray());
   			fntMenu.drawString( g, LANGUAGES[i].toCharArray(), 64, y,Graphics.TOP | Graphics.HCENTER );
   			
   			y += 17;
      	}
    }

}
