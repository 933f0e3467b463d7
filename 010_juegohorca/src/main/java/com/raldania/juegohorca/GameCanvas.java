/*
 * Draws every screen of the hangman game onto a 176x206 ruled-notebook background, reading all
 * state (menus, letter grid, word, hangman stage, timers) from public fields of the GameEngine
 * passed in. Images, animations and the font are loaded on demand through loadResource, which also
 * advances the counter that paintLoading turns into a progress bar. Almost all layout is measured
 * in ruled lines of height lineHeight, which exists only after RES_FONT_MENU is loaded, so the
 * font must be loaded before any paint method except paintSplash runs. The engine object is cast
 * to Canvas to request repaints, so it must be a Canvas subclass.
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
	 * Source of all game state read here; the class keeps no game state of its own besides layout
	 * values and loaded resources.
	 */
	private GameEngine ge;
	
	/**
	 * Text ids that index ge.lang; paintIconsBottom reaches TYES..TRANDOM by adding an ICON_ value
	 * to TYES, so those six ids must stay consecutive and in the same order as the icons.
	 */
	public static final int TLOADING          = 0;
	public static final int TSTART            = 1;
	public static final int THELP             = 2;
	public static final int TABOUT            = 3;
	public static final int TEXIT             = 4;
	public static final int TLANGUAGE         = 5;
	public static final int TSOUND            = 6;
	public static final int TON               = 7;
	public static final int TOFF              = 8;
	public static final int THELPTEXT         = 9;
	public static final int TABOUTTEXT        = 10;
	public static final int TSOUNDQUESTION    = 11;
	public static final int TYES              = 12;
	public static final int TNO               = 13;
	public static final int TOK               = 14;
	public static final int TBACK             = 15;
	public static final int TMENU             = 16;
	public static final int TRANDOM           = 17;
	public static final int T1PLAYER          = 18;
	public static final int T2PLAYERS         = 19;
	public static final int TJOINGAME         = 20;
	public static final int TCREATEGAME       = 21;
	public static final int TCHOOSELETTER     = 22;
	public static final int TWIN              = 23;
	public static final int TLOSE             = 24;
	public static final int TNEWGAME          = 25;
	public static final int TCONTINUE         = 26;
	public static final int TWAITINGCLIENT    = 27;
	public static final int TSEARCHINGSERVER  = 28;
	public static final int TCHOOSESERVER     = 29;
	public static final int TDISCONECT        = 30;
	public static final int TWAITOPONENT      = 31;
	public static final int TOPONENTLOSE      = 32;
	public static final int TOPONENTWIN       = 33;
	public static final int TWELOSE           = 34;
	public static final int TWEWIN            = 35;
	public static final int TERROR            = 36;
	public static final int TNOSERVER         = 37;
	public static final int T6LETTERS         = 38;
	public static final int T7LETTERS         = 39;
	public static final int T8LETTERS         = 40;
	public static final int TCFGGAME          = 41;
	public static final int TMOREGAMES        = 42;
	public static final int TMOREGAMESTEXT    = 43;
	public static final int TCHOOSECATEGORY   = 44;
	public static final int TCATEGORY1        = 45;
	public static final int TCATEGORY2        = 46;
	public static final int TCATEGORY3        = 47;
	public static final int TCATEGORY4        = 48;
	public static final int T5LETTERS         = 49;
	public static final int TDEVICES          = 50;
	public static final int TSERVICES         = 51;
	public static final int TALPHABET         = 52;
	
	/**
	 * Soft-key icon ids, used as offsets from TYES, e.g. ICON_BACK 3 gives lang[12 + 3] =
	 * lang[TBACK]; ICON_NO_ICON leaves that side blank.
	 */
	public static final int ICON_NO_ICON      = -1;
	public static final int ICON_YES          = 0;
	public static final int ICON_NO           = 1;
	public static final int ICON_OK           = 2;
	public static final int ICON_BACK         = 3;
	public static final int ICON_MENU         = 4;
	public static final int ICON_RANDOM       = 5;
	
	/**
	 * Resource ids index resCached, so each must stay below RES_MAX; an id with no case in
	 * loadResource is flagged cached and counted but loads nothing.
	 */
	public static final int RES_SPLASH        = 0;
	public static final int RES_FONT_MENU     = 1;
	public static final int RES_COVER         = 2;
	public static final int RES_CURSOR_MENU   = 4;
	public static final int RES_HANGMAN       = 5;
	public static final int RES_BUDDY         = 6;
	public static final int RES_MAX           = 10;
	
	public static final int POPUP_TILE_SIZE   = 9;

	private  SSAnimation logo         = null;
	private  SSAnimation cursorMenu 	= null;
	private  SSAnimation hangman     	= null;
	private  SSAnimation buddy     	  = null;
	
	public   SSFont fntMenu 			    = null;
	
	public   Image cover   = null;
	/**
	 * Top edge at which paintMenuTitle draws the cover; both coordinates are set by
	 * calculatePosYCover.
	 */
	public  int coverY;
	public  int coverPosY;
	
	/**
	 * Number of loadResource calls since setMaxLoadResources, used as the numerator of the loading
	 * bar.
	 */
	private  int stateLoading 		  = 0;
	private  int maxLoadResources 		= 0;
	
	
	private  boolean[] resCached;
	public   SSResourceManager resManager;	
	
	/**
	 * Pixel pitch of the ruled lines, font height plus line spacing; it stays 0 until the font
	 * loads, and paintWord divides by it.
	 */
	private   int lineHeight;
	private   int linesPaper;
	private   int linesPaperX;
	
	/**
	 * Frame sets of the hangman animation: stages run from HANGMAN_INIT to HANGMAN_DEAD, and the
	 * same animation also holds the two cursor marks CURSOR_ERROR and CURSOR_SELECT.
	 */
	public static final int HANGMAN_INIT       = 0;
	public static final int HANGMAN_DEAD       = 7;
	public static final int HANGMAN_WIN        = 8;
	
	public static final int CURSOR_ERROR       = 9;
	public static final int CURSOR_SELECT      = 10;
	
  /**
   * Only allocates the cache flags and resource manager; every image, animation and the font stay
   * null until loadResource is called for them.
   */
  public GameCanvas(GameEngine ge) {
  	this.ge				= ge;
    resCached     = new boolean[RES_MAX];
    resManager    = new SSResourceManager();
  }
  
  	/**
  	 * Starts a new loading sequence with an empty bar; the value must be non-zero because
  	 * paintLoading divides by it.
  	 */
  	public void setMaxLoadResources(int maxLoadResources) {
		this.maxLoadResources  = maxLoadResources;		
		stateLoading                = 0;
  	}
  	
  	/**
  	 * Loads each resource at most once, but counts every call toward stateLoading, so requesting
  	 * an already cached id still advances the bar; a repaint is forced only when something new was
  	 * loaded.
  	 */
  	public void loadResource(int resource) {
		boolean resourceLoaded = false;
	
  		// The flag is set before the load itself, so if creating the resource throws, later calls
  		// for that id will not try again.
  		if (!resCached[resource]) {
  			resourceLoaded = true;
  			resCached[resource] = true;
  			
  			switch(resource) {
  				case RES_SPLASH:
  					logo   = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
  					break;
  				case RES_FONT_MENU:
  					fntMenu   = new SSFont(resManager.getResource("fontMenu.ssf"));

  					// Example: font height 12 and spacing 2 give lineHeight 14, linesPaper 206 /
  					// 14 = 14 horizontal rules and linesPaperX 176 / 14 - 1 = 11 vertical rules.
  					lineHeight = (fntMenu.getFontHeight () + fntMenu.getLineSpacing());
  					linesPaper = (206) / (lineHeight);
  					linesPaperX = (176) / (lineHeight ) - 1;
  					
  					break;
  				case RES_COVER:
  					cover   = resManager.getImage("cover.png");
  					break;
  				case RES_CURSOR_MENU:
  					cursorMenu 	  = new SSAnimation(resManager.getResourceAsStream("menucursor.lqa"));
  					break;
  				case RES_HANGMAN:
  					hangman   = new SSAnimation(resManager.getResourceAsStream("hangman.lqa"));
  					break;
  				case RES_BUDDY:
  					buddy   = new SSAnimation(resManager.getResourceAsStream("buddy.lqa"));
  					break;
  			}
  		}
  		
  		resourceLoaded();
  		
  		// serviceRepaints blocks until the repaint is done, so the progress bar is shown before
  		// the next resource starts loading.
  		if(resourceLoaded) {
        ((Canvas)ge).repaint();
        ((Canvas)ge).serviceRepaints();
  		}
  	}
  	
   	public void resourceLoaded() {
  		stateLoading++;
  	}
  	
  	public void unloadResource(int resource) {
      ((Canvas)ge).repaint();
      ((Canvas)ge).serviceRepaints();
  	}
  	
  	/**
  	 * 88,103 is the center of the 176x206 screen.
  	 */
  	public void paintCover(Graphics g) {
		paintPaper(g);
		g.drawImage(cover, 88, 103, Graphics.HCENTER | Graphics.VCENTER);
	}
	
	public void calculatePosYCover() {
		coverPosY = (206 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2)) / 2;
		coverY = 103 - cover.getHeight() / 2;
	}
	
	public void paintInGameMenu(Graphics g) {
		paintPaper(g);
    	
    paintLettersTop(g);
    
    int heightHangman     = hangman.getFrameHeight(0);
    
    int lineTop = 3;
    int lineBottom = 2 + ge.lettersGame.length + (heightHangman / lineHeight) + 1;
    
    int x = 176/2;
    int y = getYfromLinePaper(lineTop + ((lineBottom - lineTop) / 2) - ge.maxOptions / 2);
            
		for(int i = 0; i < ge.maxOptions; i++) {
			fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.HCENTER | Graphics.TOP);
			
			// Options are drawn HCENTER at x, so the cursor at x sits on the middle of the
			// highlighted text.
			if(i == ge.optionActual) {
        paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2);
      }
			
			y += lineHeight;
		}
    
    paintWord(g);
	}
	
	/**
	 * Drawing order sets stacking: paper first, then letters and cursor, message, hangman, and the
	 * word last.
	 */
	public void paintGame(Graphics g) {
		paintPaper(g);
    	
    paintLettersTop(g);
    
    // The letter cursor stays hidden for TIME_HANGMAN_ERROR after the last hangman change, and
    // appears only in STATE_GAME.
    if(ge.lastProcessTime >= ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR && ge.state == GameEngine.STATE_GAME)
      paintCursor(g, ge.cursorX, ge.cursorY);
        
    paintMessage(g);
      
    paintHangman(g);
    
    paintWord(g);
	}
	
  /**
   * Places the hidden-word row on a paper line below the hangman; note heightGame adds the pixel
   * height of the hangman to a row count. Example: height 56, 3 rows, lineHeight 14 give freeY
   * 147, halfFreeY 73, line (206 - 73) / 14 + 2 = 11, y = 155.
   */
  private void paintWord(Graphics g) {
    char letter;
    
    int heightHangman     = hangman.getFrameHeight(0);
    int heightGame        = heightHangman + (ge.lettersGame.length);
    int freeY             = paperHeight - heightGame;
    int halfFreeY         = freeY / 2;
    
    int y = getYfromLinePaper(((paperHeight - halfFreeY) / lineHeight) + 2);
    
    // Centers the word using one slot per letter of lineHeight plus spacing; 6 letters at 16
    // pixels give 96, so x starts at 40.
    int x = (176 - (ge.actualWordLength * (lineHeight + fntMenu.getLineSpacing()))) / 2;
    
    for(int i = 0; i < ge.actualWordLength; i++) {
      // actualWordOpenLetter must hold at least actualWordLength flags; unrevealed positions show
      // an underscore.
      if(ge.actualWordOpenLetter[i])
        letter = ge.actualWord.charAt(i);
      else
        letter = '_';
      
      fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
      
      x += lineHeight + fntMenu.getLineSpacing();
    }
  }
  
  /**
   * Text box starts one line right of the hangman, ends one line before the right edge, shares the
   * hangman's top row and height, and centers the message vertically in it.
   */
  private void paintMessage(Graphics g) {
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0;
    x = getXfromLinePaper() + lineHeight + hangman.getFrameWidth(0) + lineHeight;
    y = getYfromLinePaper(2 + ge.lettersGame.length);
    
    width = 176 - x - lineHeight;
    height = hangman.getFrameHeight(0);
    fntMenu.drawString(g, ge.message.toCharArray(), x, y, width, height, Graphics.VCENTER | Graphics.LEFT);
  }
  
  /**
   * Animation time is measured from timeHangman, so the sequence for the current stage plays from
   * its start after each change.
   */
  private void paintHangman(Graphics g) {
    int x = getXfromLinePaper() + lineHeight;
    int y = getYfromLinePaper(2 + ge.lettersGame.length);
    
    hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis() - ge.timeHangman, x, y, false);
  }
  
  
  /**
   * Uses the same x formula as paintLettersTop, so the mark lands on the center of letter cursorX
   * in row cursorY; both must be within lettersGame.
   */
  private void paintCursor(Graphics g, int cursorX, int cursorY) {    
    // The +2 matches the offset paintLettersTop uses for its cross-out mark, so both marks line up
    // on a letter.
    int y = getYfromLinePaper(1) + fntMenu.getFontHeight() / 2 + 2;
    int x = (176 - (ge.lettersGame[cursorY].length * (lineHeight + fntMenu.getLineSpacing()))) / 2 + ((lineHeight + fntMenu.getLineSpacing()) / 2);
    
    x += (lineHeight + fntMenu.getLineSpacing()) * cursorX + fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray()) / 2;
    y += lineHeight * cursorY;
    
    hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x, y, true);
  }
	
	private void paintLettersTop(Graphics g) {
		int x = 0;
		int y = 0;
		int width = 0;
		
		y = getYfromLinePaper(1);
		
		for(int j = 0; j < ge.lettersGame.length; j++) {
			// Example: 9 letters at a 16-pixel pitch take 144 pixels, so x starts at (176 - 144) /
			// 2 + 8 = 24.
			x = (176 - (ge.lettersGame[j].length * (lineHeight + fntMenu.getLineSpacing()))) / 2 + ((lineHeight + fntMenu.getLineSpacing()) / 2);
			
			for(int i = 0; i < ge.lettersGame[j].length; i++) {
				fntMenu.drawString(g, 
						String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y, 
						Graphics.LEFT | Graphics.TOP);
				
				// letters already tried get crossed out
				if(ge.lettersClosed[j][i]) {
          width = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray());
					
					// Time 0 keeps the cross-out on one fixed frame.
					hangman.drawAnimation(g, CURSOR_ERROR, 0, x + width / 2, y + fntMenu.getFontHeight() / 2 + 2, false);
				}
				
				x += lineHeight + fntMenu.getLineSpacing();
			}
			
			y += lineHeight;
		}
	}
	
	/**
	 * After this, drawing covers the whole 176x206 screen whatever clip was set before.
	 */
	private void resetClip(Graphics g) {
		g.setClip(0, 0, 176, 206);
	}
	
	/**
	 * Uses no font or line metrics, so it can be shown when only RES_SPLASH has been loaded.
	 */
	public void paintSplash(Graphics g) {
		g.setColor(0xffffff);
  	g.fillRect(0, 0, 176, 206);
		logo.drawAnimation(g, 0, System.currentTimeMillis(), 176 / 2, 206 / 2, true);
	}
	
	private void paintMenuTitle(Graphics g) {
		resetClip(g);
			
		g.drawImage(cover, 88, coverY, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Only paintPaper reads these; the other methods use the literals 176 and 206, so changing
	 * these alone does not move the rest of the layout.
	 */
	private final static int paperHeight   = 206;
	private final static int paperWidth    = 176;

	// ruled notebook-paper background with a margin line
	private void paintPaper(Graphics g) {
    // Horizontal rules start one line down; vertical rules start at two lines in, and the margin
    // line at one line in is drawn last so it lies on top of the grid.
    resetClip(g);
		
		g.setColor(0xffffff);
		g.fillRect(0, 0, paperWidth, paperHeight);
		
		g.setColor(0xc6cacb);
		
		int y = lineHeight;
		for(int i = 0; i < linesPaper; i++) {
			g.drawLine(0, y, paperWidth, y);
			y += lineHeight;
		}
		
		int x = lineHeight * 2;
		for(int i = 0; i < linesPaperX; i++) {
			g.drawLine(x, 0, x, paperHeight);
			x += lineHeight;
		}
		
		g.setColor(0xf7aae2);
		g.drawLine(lineHeight, 0, lineHeight, paperHeight);
	}
	
	/**
	 * The buddy is always shown on the category menu; on other menus it is hidden while the
	 * highlighted option's text equals the create-game or join-game text, so this depends on those
	 * strings matching exactly.
	 */
	public void paintMainMenu(Graphics g) {		
		paintPaper(g);
		paintMenuTitle(g);
		
      if(ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
        paintBuddy(g);
      } else {          
        if(!ge.optionsMenu[ge.optionActual].equals(ge.lang[TCREATEGAME]) 
           && !ge.optionsMenu[ge.optionActual].equals(ge.lang[TJOINGAME]))
          paintBuddy(g);
      }

		paintMenuItems(g);
	}
	
	public void paintWaitingBluetooth(Graphics g, String message) {
		paintPaper(g);
		paintMenuTitle(g);
		
		// Centers the message in the rows below the cover; e.g. coverY 20, cover height 60,
		// lineHeight 14 give 5 rows under the cover, and the text starts on line (14 - 5) / 2 + 5
		// - 2 = 7.
		int y = getYfromLinePaper((linesPaper - (coverY + cover.getHeight()) / lineHeight) / 2 + (coverY + cover.getHeight()) / lineHeight - 2);
		
		// The text box is inset by two font heights on each side.
		fntMenu.drawString(g, message.toCharArray(), fntMenu.getFontHeight() * 2, y, 176 - fntMenu.getFontHeight() * 4, 206, Graphics.HCENTER | Graphics.TOP);
	}
  
  	public void paintMoreGames(Graphics g, String message) {
		paintPaper(g);
		paintMenuTitle(g);
		
		int y = getYfromLinePaper(linesPaper / 2 + 1);
		
		fntMenu.drawString(g, message.toCharArray(), fntMenu.getFontHeight() * 2, y, 176 - fntMenu.getFontHeight() * 4, 206, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Drawn 44 pixels right of center, halfway down the block of menu items that paintMenuItems
	 * starts on the same paper line.
	 */
	private void paintBuddy(Graphics g) {
    resetClip(g);
		int y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2) + ge.maxItemMenuLength * lineHeight / 2;
		
		
		buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, 176 / 2 + 44, y, true);
	}
	
	private int getYfromLinePaper(int lineNumber) {
		return lineNumber * lineHeight + fntMenu.getLineSpacing() - 1;
	}
	
	/**
	 * First column just right of the margin line.
	 */
	private int getXfromLinePaper() {
		return lineHeight + fntMenu.getLineSpacing();
	}
	
	private void paintCursorMenu(Graphics g, int x, int y) {
		cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
	}
  	
  	/**
  	 * Item block ends two lines above the last rule; the category menu starts two lines higher and
  	 * uses them for its heading and a blank line.
  	 */
  	private void paintMenuItems(Graphics g) {
    resetClip(g);
    
		int x = getXfromLinePaper() + lineHeight;
		int y = 0;
      
    if(ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY) {
      y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 4);
      fntMenu.drawString(g, ge.lang[ GameCanvas.TCHOOSECATEGORY ].toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
      
      y += lineHeight;
      y += lineHeight;
    } else {
      y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2);
    }

    int length;
      
		// optionsMenu must hold at least maxOptions entries; the cursor is centered on the
		// highlighted item's measured width.
		for(int i = 0; i < ge.maxOptions; i++) {
			fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.LEFT | Graphics.TOP);
			if(i == ge.optionActual) {
        length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
        paintCursorMenu(g, x + length / 2, y + fntMenu.getFontHeight() / 2);
      }
			y += lineHeight;
		}
	}
	
	/**
	 * Of these, the language menu reads only MAX_LANGUAGES, FLAG_Y, FLAG_H and FLAG_GAP; rows are
	 * FLAG_H + FLAG_GAP = 25 pixels apart.
	 */
	public static final int MAX_LANGUAGES = 4;
	public static final int FLAG_W        = 0x1d;
	public static final int FLAG_H        = 0x14;
	public static final int FLAG_GAP      = 5;
	public static final int FLAG_TEXT_Y            = 10;
	public static final int FLAG_TEXT_HEIGHT_Y     = 50;
	public static final int FLAG_X        = 73;
	public static final int FLAG_Y        = 83;
	
	
  /**
   * Uses the fixed LANGUAGES_OK table for the highlighted language, so it works before ge.lang is
   * set.
   */
  public void paintLanguageIconsBottom(Graphics g) {
    fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 204, Graphics.LEFT   | Graphics.BOTTOM);
  }
	
		/**
		 * Soft-key labels come from lang[TYES + icon], left-aligned at the margin and
		 * right-aligned at the same inset from the right edge.
		 */
		public void paintIconsBottom(Graphics g) {
      if(ge.iconLeft != ICON_NO_ICON) {
        fntMenu.drawString(g, ge.lang[TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(), 204, Graphics.LEFT   | Graphics.BOTTOM);
      }

      if(ge.iconRight != ICON_NO_ICON) {
        fntMenu.drawString(g, ge.lang[TYES + ge.iconRight].toCharArray(), 176 - getXfromLinePaper(), 204, Graphics.RIGHT   | Graphics.BOTTOM);
      }
	}
	
	/**
	 * fntMenu must already be loaded, because width and y use it; the null test only decides
	 * whether the label is drawn. Example: width 144 leaves 142 inner pixels, and 3 of 6 resources
	 * fill 71.
	 */
	public void paintLoading(Graphics g) {
		int width = 176 - getXfromLinePaper() * 2;
		int height = fntMenu.getFontHeight();
		int x = (176 - width) / 2;
		int y = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing() / 2 + 1;
    
    paintPaper(g);
    resetClip(g);
		
		g.setColor(0xffaadd);
		g.drawRect(x, y, width - 1,height - 1);
		g.setColor(0x6E5EBE);
		g.fillRect(x + 1, y + 1, (stateLoading * (width - 2) /maxLoadResources), height - 2);

    if(fntMenu != null && ge.lang != null)
      fntMenu.drawString(g, ge.lang[TLOADING].toCharArray(), 88, 
                        getYfromLinePaper(linesPaper / 2 - 1),
                        Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Visible rows are the available height over the row pitch, e.g. 164 / 14 = 11; maxLines is
	 * total wrapped lines minus that, which caps scrolling at the last full page.
	 */
	public void paintHelp(Graphics g) {
		int height = 206 - (fntMenu.getFontHeight () + fntMenu.getLineSpacing()) * 3;
		int y      = fntMenu.getFontHeight () + fntMenu.getLineSpacing() * 2;
		
		paintPaper(g);
		
		ge.maxLines = ge.lineData.length - (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
		fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(), ge.lineData, y, y, 176, Graphics.LEFT | Graphics.TOP, ge.lineActual, (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())));
	}
	
	/**
	 * Draws one row fewer than fit in h and adds 1 to maxLines, so maxLines is again total lines
	 * minus rows drawn.
	 */
	public void paintAbout(Graphics g) {
		int h = 206 - (fntMenu.getFontHeight () + fntMenu.getLineSpacing()) * 2;
		int y = fntMenu.getFontHeight () + fntMenu.getLineSpacing() * 2;
		
		paintPaper(g);
		
		ge.maxLines = ge.lineData.length - (h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) + 1;
		fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(), ge.lineData, y, y, 176, Graphics.LEFT | Graphics.TOP, ge.lineActual, (h / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) - 1);
	}
	
	/**
	 * Question is wrapped in a box four lines high with a 15-pixel margin on each side.
	 */
	public void paintQuestion(Graphics g, String question) {
		int y = getYfromLinePaper(linesPaper / 2);
		paintPaper(g);
		fntMenu.drawString(g, question.toCharArray(), 15, y, 176 - 30, lineHeight * 4, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Shows the letters picked so far in GameEngine.writeWord with an underscore below each, and
	 * the select mark under the slot at indexWriteWord.
	 */
	public void paintWriteWord(Graphics g) {		
    int indexX = 0;
    int indexY = 0;
    
		paintPaper(g);
		
    int y = 103;
		int yDown = y + fntMenu.getFontHeight();
    int x = (176 - (GameEngine.numLetters * (lineHeight + fntMenu.getLineSpacing()))) / 2;
		
    char letter;
    
		for(int i = 0; i < GameEngine.writeWord.length; i++) {
      // writeWord holds flat indexes into the lettersGame grid
      indexY  = GameEngine.writeWord[i] / ge.lettersGame[0].length;
      // Example: rows of 9 letters and flat index 20 give row 2, column 2.
      indexX  = GameEngine.writeWord[i] - (indexY * ge.lettersGame[0].length);
      letter  = ge.lettersGame[indexY][indexX];
      
			fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.LEFT   | Graphics.TOP);
			fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown, Graphics.LEFT   | Graphics.TOP);
			
      if(GameEngine.indexWriteWord == i) {
        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x + fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2,
                              y + ((fntMenu.getFontHeight() + fntMenu.getLineSpacing()) / 2) + fntMenu.getFontHeight(), true);
      }
      
			x += lineHeight + fntMenu.getLineSpacing();
		}
	}
	
	/**
	 * Heading sits three rows above the four word-length options, which are drawn one row apart
	 * with the cursor on the option equal to optionActual.
	 */
	public void paintCFGGame(Graphics g) {
		int y                 = getYfromLinePaper(linesPaper / 2);
    int heightLine        = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
		paintPaper(g);
		fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(), 15, 
                       y - heightLine - heightLine - heightLine, 176 - 30, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
		
    
		fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(), 15, y, 176 - 30, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
		if(0 == ge.optionActual) {
      paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
    }
    
    y += heightLine;
		fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(), 15, y, 176 - 30, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
		if(1 == ge.optionActual) {
      paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
    }
    
    y += heightLine;
		fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(), 15, y, 176 - 30, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
		if(2 == ge.optionActual) {
      paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
    }
    
    y += heightLine;
		fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(), 15, y, 176 - 30, lineHeight * 3, Graphics.HCENTER | Graphics.TOP);
		if(3 == ge.optionActual) {
      paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
    }
	}
	
  	/**
  	 * The three tables share one language index, so their order must match and each needs
  	 * MAX_LANGUAGES entries.
  	 */
  	public static final String[] CHOOSE_YOUR_LANGUAGE = {"SELECCIONE IDIOMA:", "CHOOSE YOUR LANGUAGE:", "WÄHLEN SIE IHRE SPRACHE:", "CHOISIR VOTRE LANGUE:"};
  	public static final String[] LANGUAGES = {"ESPAÑOL", "ENGLISH", "DEUTSCH", "FRENCH"};
  	public static final String[] LANGUAGES_OK = {"ACEPTAR", "ACCEPT", "ANNEHEM", "ACCEPTER"};
  	
  	/**
  	 * The cursor is drawn before the language name so the text appears on top of it.
  	 */
  	public void paintLanguageMenu(Graphics g, int optionSelected) {
    	int y = FLAG_Y;
    	
    	paintPaper(g);
    	
  		fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(), 88, FLAG_Y - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.HCENTER | Graphics.TOP);
    	
    	for(int i = 0; i < MAX_LANGUAGES; i++) {			
			resetClip(g);
			
			if(i == optionSelected)
        paintCursorMenu(g, 176 / 2, y + fntMenu.getFontHeight() / 2);
  		   
        fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 88, y, Graphics.HCENTER | Graphics.TOP);
       
			
			y += FLAG_H + FLAG_GAP;
		}
  	}
}
