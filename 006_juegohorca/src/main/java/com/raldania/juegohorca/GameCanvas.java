/*
 * Draws every screen of a hangman game on a 128-pixel-wide, 110-pixel-tall ruled "paper" area,
 * reading all game state from the GameEngine it is given. loadResource and unloadResource manage
 * the logo, font, cover and animations, and both force an immediate repaint through the engine
 * cast to Canvas. After each load, stateLoading counts up toward maxLoadResources, and
 * paintLoading shows that count as a progress bar. Nearly all layout is measured in ruled-line
 * units of lineHeight, which only exists once the menu font is loaded. So RES_FONT_MENU must load
 * before any paint method except paintSplash, and calculatePosYCover must run before
 * paintMenuTitle.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas
{
    /**
     * Source of every value the paint methods read. loadResource and unloadResource cast it to
     * Canvas, so the engine object must be a Canvas subclass.
     */
    private GameEngine ge;
    
    /**
     * Text ids index the ge.lang string array of the current language.
     */
    public static final int TLOADING 		= 0;
    
    public static final int TSTART			= 1; //constantes con los textos
    public static final int THELP			= 2; //de cada opcion
    public static final int TABOUT			= 3;
    public static final int TEXIT			= 4;
    public static final int TLANGUAGE		= 5;
    public static final int TSOUND			= 6;
    public static final int TON				= 7;
    public static final int TOFF			= 8;
    public static final int THELPTEXT		= 9;
    public static final int TABOUTTEXT		= 10;
    public static final int TSOUNDQUESTION	= 11;
    
    /**
     * paintIconsBottom looks up a label as TYES plus an ICON_ value, so TYES through TRANDOM must
     * stay in the same order as ICON_YES through ICON_RANDOM.
     */
    public static final int TYES			= 12;
    
    public static final int TNO				= 13;
    public static final int TOK				= 14;
    public static final int TBACK			= 15;
    public static final int TMENU			= 16;
    public static final int TRANDOM 		= 17;
    
    public static final int T1PLAYER		= 18;
    public static final int T2PLAYERS		= 19;
    public static final int TJOINGAME		= 20;
    public static final int TCREATEGAME		= 21;
    public static final int TCHOOSELETTER	= 22;
    public static final int TWIN			= 23;
    public static final int TLOSE			= 24;
    
    public static final int TNEWGAME		= 25;
    public static final int TCONTINUE		= 26;
    public static final int TWAITINGCLIENT	= 27;
    public static final int TSEARCHINGSERVER= 28;
    public static final int TCHOOSESERVER	= 29;
    
    public static final int TDISCONECT		= 30;
    public static final int TWAITOPONENT	= 31; 
    public static final int TOPONENTLOSE	= 32;
    public static final int TOPONENTWIN		= 33;
    public static final int TWELOSE			= 34;
    public static final int TWEWIN			= 35;
    public static final int TERROR			= 36;
    public static final int TNOSERVER		= 37;
    public static final int T6LETTERS		= 38;
    public static final int T7LETTERS		= 39;
    public static final int T8LETTERS		= 40;
    public static final int TCFGGAME		= 41;
    public static final int TMOREGAMES		= 42;
    public static final int TMOREGAMESTEXT	= 43;
    
	public static final int TCHOOSECATEGORY = 44;
	public static final int TCATEGORY1		= 45;
	public static final int TCATEGORY2		= 46;
	public static final int TCATEGORY3		= 47;
	public static final int TCATEGORY4		= 48;
	public static final int T5LETTERS		= 49;
	
	public static final int TDEVICES		= 50;
	public static final int TSERVICES		= 51;
	public static final int TALPHABET		= 52;
	
	
	

    /**
     * ICON_NO_ICON leaves that side of the bottom bar empty.
     */
    public static final int ICON_NO_ICON 	= -1;
    public static final int ICON_YES		= 0;
    public static final int ICON_NO			= 1;
    public static final int ICON_OK			= 2;
    public static final int ICON_BACK		= 3;
    public static final int ICON_MENU		= 4;
    public static final int ICON_RANDOM		= 5;
    
    //RECURSOS A CARGAR....
    public static final int RES_SPLASH			= 0;
    /**
     * Resource ids passed to loadResource and unloadResource. An id with no case still counts as
     * loaded and still triggers a repaint.
     */
    public static final int RES_FONT_MENU	= 1;
    public static final int RES_COVER = 2;
    public static final int RES_CURSOR_MENU		= 4;
    public static final int RES_HANGMAN			= 5;
    public static final int RES_BUDDY			= 6;
    public static final int RES_MAX	=	10;
    
    public static final int POPUP_TILE_SIZE		= 9;
    
     /**
      * Each of these stays null until its resource is loaded, and the paint methods that use one
      * assume it is present.
      */
     private SSAnimation logo = null;
     private SSAnimation cursorMenu = null;
     private SSAnimation hangman = null;
     private SSAnimation buddy = null;
     
    public SSFont fntMenu = null;
    public Image cover = null;
    
    /**
     * coverY is the top edge of the cover image, used by paintMenuTitle. Both values are set by
     * calculatePosYCover.
     */
    public int coverY;
    public int coverPosY;
    
    /**
     * Number of loadResource calls since setMaxLoadResources. It is the numerator of the loading
     * bar.
     */
    private int stateLoading = 0;
    private int maxLoadResources = 0;
    
    public SSResourceManager resManager;
    
    /**
     * lineHeight is font height plus line spacing and is the pitch of every ruled line. linesPaper
     * and linesPaperX count the horizontal and vertical rules. All three stay zero until the font
     * is loaded.
     */
    private int lineHeight;
    private int linesPaper;
    private int linesPaperX;
	
	/**
	 * Animation indices in the hangman animation. The size of HANGMAN_INIT's frame drives layout,
	 * and ge.hangmanState chooses which animation is played.
	 */
	public static final int HANGMAN_INIT 	= 0;
	public static final int HANGMAN_DEAD 	= 7;
	public static final int HANGMAN_WIN 	= 8;
	
	/**
	 * The same hangman animation also holds the mark drawn over closed letters (CURSOR_ERROR) and
	 * the selection marker (CURSOR_SELECT).
	 */
	public static final int CURSOR_ERROR	= 9;
	
	public static final int CURSOR_SELECT 	= 10;	
	
	/**
	 * Must equal the length of the three language arrays near the end of the class.
	 */
	public static final int MAX_LANGUAGES	=  4;
	
	public static final int FLAG_W = 18;
	public static final int FLAG_H = 12;
	public static final int FLAG_GAP = 5;
	public static final int FLAG_TEXT_Y = 5;
	public static final int FLAG_TEXT_HEIGHT_Y = 5;
	public static final int FLAG_X = 55;
	public static final int FLAG_Y = 28;
	

    /**
     * Only creates the resource manager; every resource is loaded later, one id at a time.
     */
    public GameCanvas(GameEngine ge)
    {
        super();
        this.ge = ge;
        resManager = new SSResourceManager();
    }
    
    /**
     * Call this before a loading sequence so the bar starts empty and its denominator is nonzero.
     */
    public void setMaxLoadResources(int maxLoadResources)
    {
    	this.maxLoadResources = maxLoadResources;
    	stateLoading = 0;
    }
    
    /**
     * Loads one resource, counts it, and then repaints synchronously, so the loading screen
     * advances between loads.
     */
    public void loadResource(int resource)
    {
    	switch(resource)
    	{
    	case RES_SPLASH:
            logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
    		break;
            
    	case RES_FONT_MENU:
    		fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
            lineHeight = fntMenu.getFontHeight() + fntMenu.getLineSpacing();
            // 110 and 128 are the paper height and width. For example, with lineHeight 10 this
            // gives 11 horizontal rules and 128/10 - 1 = 11 vertical ones.
            linesPaper = 110 / lineHeight;
            linesPaperX = 128 / lineHeight -1;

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
    	
    	// Every call is counted, even when the id matched no case.
    	resourceLoaded();
		((Canvas)ge).repaint();
        ((Canvas)ge).serviceRepaints();
    }
    
    public void resourceLoaded()
    {
    	stateLoading++;
    }
    
    /**
     * Only the splash, font and cover are released; any other id just triggers garbage collection
     * and a repaint. The line metrics stay set after the font is cleared.
     */
    public void unloadResource(int resource)
    {    	
    	switch(resource)
    	{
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
        
    	// Asks the VM to reclaim the released image or font before the repaint.
    	System.gc();
    	((Canvas)ge).repaint();
        ((Canvas)ge).serviceRepaints();
    }
    
    /**
     * The cover is centred on (64, 55), the middle of the 128x110 paper.
     */
    public void paintCover(Graphics g)
    {
    	paintPaper(g);
    	g.drawImage(cover, 64, 55, Graphics.VCENTER | Graphics.HCENTER);
    }
    
    /**
     * Requires both the cover and the font. coverY centres the image on y 55; for example, a
     * 40-pixel-high cover gives 55 - 20 = 35. coverPosY is half the space left above the line
     * where the menu block starts.
     */
    public void calculatePosYCover()
    {
        coverPosY = (110 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2)) / 2;
        coverY = 55 - cover.getHeight() / 2;
    }
    
    public void paintInGameMenu(Graphics g)
	{
		paintPaper(g);
	    paintLettersTop(g);
		int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);
		int lineTop = 3;
		int lineBottom =  2 + ge.lettersGame.length + heightHangman / lineHeight + 1;
		int x = 128 / 2;
		int y = getYfromLinePaper(lineTop + (lineBottom - lineTop) / 2 - ge.maxOptions / 2);
		// The cursor is anchored at the horizontal centre of the option and half a font height
		// down.
		for(int i = 0 ; i < ge.maxOptions ; i++)
		{
			fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.HCENTER);
			if(i == ge.optionActual)
			{
				paintCursorMenu(g, x, y + fntMenu.getFontHeight() / 2);
			}
			
			y += lineHeight;
		}
		paintWord(g);
	}
    
	/**
	 * Draws the paper, the letter grid, the selection cursor, the hangman and the word, in that
	 * back-to-front order.
	 */
	public void paintGame(Graphics g)
	{
		paintPaper(g);
	    paintLettersTop(g);
	    // The cursor is hidden for TIME_HANGMAN_ERROR ms after timeHangman, and whenever the state
	    // is not STATE_GAME.
	    if(	ge.lastProcessTime >= (ge.timeHangman + GameEngine.TIME_HANGMAN_ERROR) && 
			(ge.state == GameEngine.STATE_GAME) 
	    	)
		{
		    paintCursor(g, ge.cursorX, ge.cursorY);
		}
	    paintMessage(g);
	    paintHangman(g);
	    paintWord(g);
	}
	    
	/**
	 * Each position shows its letter once actualWordOpenLetter marks it as open, and '_' until
	 * then.
	 */
	private void paintWord(Graphics g)
	{
		int heightHangman = hangman.getFrameHeight(HANGMAN_INIT);
		int y = getYfromLinePaper(((110 - (110 - (heightHangman + ge.lettersGame.length)) / 2) / lineHeight) + 1);
		char letter;
		// Shorter words start further right, 5 pixels per missing letter below 8; a 5-letter word
		// starts at 25+15 = 40.
		int x = 25 + ((8 - ge.actualWord.length()) * 5);
		for(int i = 0 ; i < ge.actualWordLength ; i++)
		{
			if(ge.actualWordOpenLetter[i])
			{
				letter = ge.actualWord.charAt(i);
			}
			else
			{
				letter = '_';
			}
				fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);		
				x+=lineHeight + fntMenu.getLineSpacing();
		}
	}
	
	private void paintMessage(Graphics g)
	{
	}
	    
	/**
	 * Centred horizontally, and placed 4 pixels below the ruled line whose number equals the count
	 * of letter rows, just under the grid. The frame time is measured from ge.timeHangman, so the
	 * animation restarts whenever the engine resets that time.
	 */
	private void paintHangman(Graphics g)
	{
		int x = ((128 - hangman.getFrameWidth(HANGMAN_INIT)) / 2);
		int y = getYfromLinePaper(ge.lettersGame.length) + 4;
		x = ((128 - hangman.getFrameWidth(HANGMAN_INIT)) / 2);
		hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis() - ge.timeHangman, x, y, false);
	}

    /**
     * Mirrors the grid positions of paintLettersTop, where column cursorX and row cursorY each
     * step by lineHeight from x 25. For example, column 2 with lineHeight 10 and a 6-pixel glyph
     * gives x = 25+20+3 = 48, at the glyph's vertical middle plus 2.
     */
    private void paintCursor(Graphics g, int cursorX, int cursorY)
    {
        int y = getYfromLinePaper(0) + fntMenu.getFontHeight() / 2 + 2;
        int x = 25;
        x += lineHeight * cursorX + fntMenu.getLineWidth(String.valueOf(ge.lettersGame[cursorY][cursorX]).toCharArray()) / 2;
        y += lineHeight * cursorY;
        hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(), x, y, true);
    }

    /**
     * Draws the alphabet grid from x 25 with the same lineHeight pitch across and down.
     * lettersClosed must have the same shape as lettersGame.
     */
    private void paintLettersTop(Graphics g)
    {
    	int y = getYfromLinePaper(0) + 2;
    	int dx = lineHeight;
        for(int j = 0 ; j < ge.lettersGame.length ; j++)
        {
			int x = 25;
	    	for(int i = 0	; i < ge.lettersGame[j].length ; i++)
	        {
	            fntMenu.drawString(g, String.valueOf(ge.lettersGame[j][i]).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
	            if(ge.lettersClosed[j][i])
	            {
	            	int width = fntMenu.getLineWidth(String.valueOf(ge.lettersGame[j][i]).toCharArray());
	            	// Time 0 draws the error mark as a still first frame.
	            	hangman.drawAnimation(g, CURSOR_ERROR, 0, x + width / 2, y + fntMenu.getFontHeight() / 2 + 2, false);
	            }
	            x+= dx;
	        }
	    	y+= lineHeight;	
        }
    }

    /**
     * Limits drawing to the paper area, leaving out the bottom 18 rows of a 128-pixel-high screen.
     */
    private void resetClip(Graphics g)
    {
        g.setClip(0, 0, 128, 110);
    }
    
    /**
     * Needs only the logo, not the font. It fills the full 128x128 screen black, whitens the paper
     * area, and centres the logo at (64, 50).
     */
    public void paintSplash(Graphics g)
    {
        g.setClip(0, 0, 128, 128);
        
        g.setColor(0x000000);
        g.fillRect(0, 0, 128, 128);
        
        g.setColor(0xffffff);
        g.fillRect(0, 0, 128, 110);
        
        logo.drawAnimation(g, 0, System.currentTimeMillis(), 128 / 2, 100 / 2, true);
    }
    
    /**
     * Uses coverY, so calculatePosYCover must have been called.
     */
    private void paintMenuTitle(Graphics g)
    {
        resetClip(g);
        g.drawImage(cover, 64, coverY, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * Grey rules run every lineHeight pixels, horizontally from y = lineHeight and vertically from
     * x = 2*lineHeight, with a pink margin at x = lineHeight. For example, lineHeight 10 gives
     * rows 10..110, columns 20..120 and the margin at 10.
     */
    private void paintPaper(Graphics g)
    {
        resetClip(g);
        g.setColor(0xffffff);
        g.fillRect(0, 0, 128, 110);
        g.setColor(0xC6CACB);
        
        int y = lineHeight;
        for(int i = 0 ; i < linesPaper ; i++) 
        {
        	g.drawLine(0, y, 128, y);
        	y += lineHeight;
        }
        
        int x = lineHeight * 2;
        for(int i = 0 ; i < linesPaperX ; i++)
        {
        	g.drawLine(x, 0, x, 110);
        	x += lineHeight;
        }    

        g.setColor(0xF7AAE2);
        g.drawLine(lineHeight, 0, lineHeight, 110);
    }
    
    /**
     * Outside the category menu, the buddy is hidden while the highlighted option's text equals
     * the create-game or join-game label of the current language.
     */
    public void paintMainMenu(Graphics g)
    {
        
      paintPaper(g);
       paintMenuTitle(g);
       if(ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY)
       {
    	   paintBuddy(g);
       }
       else if(!(ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TCREATEGAME]) || ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TJOINGAME]))) //createGame joinGame
       {
           paintBuddy(g);
       }
           
       paintMenuItems(g);
    }
    
    public void paintWaitingBluetooth(Graphics g, String text)
    {
        paintPaper(g);
         paintMenuTitle(g);
         int y = getYfromLinePaper(((linesPaper - ((coverY + cover.getHeight()) / lineHeight)) / 2) + ((coverY + cover.getHeight()) / lineHeight) - 2);
         fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight() * 2, y, 128 - (fntMenu.getFontHeight() * 4), 110, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * Same box as paintWaitingBluetooth, but it starts one line below the middle of the paper.
     */
    public void paintMoreGames(Graphics g, String text)
    {
        paintPaper(g);
         paintMenuTitle(g);
         int y = getYfromLinePaper(linesPaper / 2 + 1);
         fntMenu.drawString(g, text.toCharArray(), fntMenu.getFontHeight() * 2, y, 128 - (fntMenu.getFontHeight() * 4), 110, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * The buddy sits at x 96, vertically centred on the block of maxItemMenuLength lines where the
     * menu starts.
     */
    private void paintBuddy(Graphics g)
    {
    	resetClip(g);
    	getXfromLinePaper();
    	int y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2) + (ge.maxItemMenuLength * lineHeight) / 2;
        buddy.getFrameWidth(0);
        buddy.drawAnimation(g, 0, System.currentTimeMillis() - ge.timeHangman, 96, y, true);
    }
    
    private int getYfromLinePaper(int lineNumber)
    {
        return (lineNumber * lineHeight) + fntMenu.getLineSpacing() - 1;
    }
    
 /**
  * Left text edge just right of the pink margin, for example 10+2 = 12.
  */
 private int getXfromLinePaper()
    {
        return lineHeight + fntMenu.getLineSpacing();
    }
    
    /**
     * The cursor animation is driven by the wall clock, so it keeps moving with no state of its
     * own.
     */
    private void paintCursorMenu(Graphics g, int x, int y)
    {
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
    }
    
    private void paintMenuItems(Graphics g)
        {
            resetClip(g);
            int x = getXfromLinePaper() + lineHeight;
            int y;
            if(ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY)
            {
                y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 4);
                y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 3);
                fntMenu.drawString(g, ge.lang[TCHOOSECATEGORY].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
                y+=lineHeight;
            }
            else
            {
                y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 1);
            }
            for(int i = 0 ; i < (ge.maxOptions) ; i++)
            {
                fntMenu.drawString(g, ge.optionsMenu[i].toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
                if(i == ge.optionActual)
                {
                    int length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
                    // The cursor is centred on the item's measured width, not on the item's x.
                    paintCursorMenu(g, x + length / 2, y + fntMenu.getFontHeight() / 2);
                }
                y += lineHeight;
            }
        }
    /**
     * ge.optionActual must be a language index from 0 to 3 here.
     */
    public void paintLanguageIconsBottom(Graphics g)
    {
    	fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(), getXfromLinePaper(), 108, Graphics.BOTTOM | Graphics.LEFT);
    }
    
    /**
     * The left label is drawn at the margin edge and the right one right-aligned at the mirrored
     * x. Both have their bottoms at y 108.
     */
    public void paintIconsBottom(Graphics g)
    {
        if(ge.iconLeft != ICON_NO_ICON)
        {
            fntMenu.drawString(g, ge.lang[TYES + ge.iconLeft].toCharArray(), getXfromLinePaper(), 108, Graphics.BOTTOM | Graphics.LEFT);
        }
        if(ge.iconRight != ICON_NO_ICON)
        {
            fntMenu.drawString(g, ge.lang[TYES + ge.iconRight].toCharArray(), 128 - getXfromLinePaper(), 108, Graphics.BOTTOM | Graphics.RIGHT);
        }
    }
    
    /**
     * The bar's outline spans the paper minus two margins, and its fill covers
     * stateLoading/maxLoadResources of the inner width. For example, width 104 with 3 of 6 loaded
     * gives (3*102)/6 = 51 pixels. The label goes one line above the bar and is drawn only when
     * the font and language table exist.
     */
    public void paintLoading(Graphics g)
    {
        int width = 128 - getXfromLinePaper() * 2;
        int height = fntMenu.getFontHeight();
        int x = (128 - width) / 2;
        int y = getYfromLinePaper(linesPaper / 2) - fntMenu.getLineSpacing() / 2 + 1;
        paintPaper(g);
        resetClip(g);
        g.setColor(0xffaadd);
        g.drawRect(x, y, width - 1, height - 1);
        g.setColor(0x6E5EBE);
        g.fillRect(x + 1, y + 1, ((stateLoading * (width - 2)) / maxLoadResources), height - 2);
        if(fntMenu != null) 
        {
        if (ge.lang != null)
        {
        	fntMenu.drawString(g, ge.lang[TLOADING].toCharArray(), 128/2, getYfromLinePaper(linesPaper / 2 - 1), Graphics.TOP | Graphics.HCENTER);
        }
        }
    }
    
    /**
     * Reserves three line pitches, and shows height/pitch rows starting at ge.lineActual. maxLines
     * becomes the highest scroll start; for example, pitch 10 gives height 80 and 8 visible rows,
     * so 20 lines of text give maxLines 12.
     */
    public void paintHelp(Graphics g)
    {
        int height = 110 - ((fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 3);
        int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
        paintPaper(g);
            ge.maxLines = ge.lineData.length - (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
            fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(), ge.lineData, y, y, 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
    }
    
    /**
     * Reserves two pitches but draws one row fewer than fit, so maxLines adds 1 back. For example,
     * pitch 10 gives 9 fitting rows and 8 drawn, and 20 lines give maxLines 12.
     */
    public void paintAbout(Graphics g)
    {
        int height = 110 - ((fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2);
        int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing() * 2;
        paintPaper(g);
            ge.maxLines = ge.lineData.length - (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) + 1;
            fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(), ge.lineData, y, y, 128, Graphics.TOP | Graphics.LEFT, ge.lineActual, (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) - 1));
    }

    /**
     * The 98-pixel box at x 15 leaves a 15-pixel margin on each side. It starts on the middle
     * ruled line and is four lines high.
     */
    public void paintQuestion(Graphics g, String text)
    {
            int y = getYfromLinePaper(linesPaper / 2);
            paintPaper(g);
            fntMenu.drawString(g, text.toCharArray(), 15, y, 98, lineHeight * 4, Graphics.TOP | Graphics.HCENTER);
    }
    
    /**
     * writeWord holds flat indices into the letter grid, decoded as row = index / rowLength and
     * column = remainder. For example, rows of 7 and index 16 give row 2, column 2. The word is
     * centred for numLetters slots, each with an underscore beneath it.
     */
    public void paintWriteWord(Graphics g)
    {
    	paintPaper(g);
    	int indexX;
    	int indexY;
        int y = 55;
        int yDown = y + fntMenu.getFontHeight();
        int x = (128 - (ge.numLetters * (lineHeight + fntMenu.getLineSpacing()))) / 2;
        char letter;
        for(int i = 0 ; i < ge.writeWord.length ; i++)
        {
        	indexY = (ge.writeWord[i]) / (ge.lettersGame[0].length);
        	indexX = (ge.writeWord[i] - indexY * ge.lettersGame[0].length);
        	letter = ge.lettersGame[indexY][indexX];
        	fntMenu.drawString(g, String.valueOf(letter).toCharArray(), x, y, Graphics.TOP | Graphics.LEFT);
        	fntMenu.drawString(g, String.valueOf('_').toCharArray(), x, yDown, Graphics.TOP | Graphics.LEFT);
            if(ge.indexWriteWord == i)
            {
                hangman.drawAnimation(g, CURSOR_SELECT, System.currentTimeMillis(),
                		x + (fntMenu.getLineWidth(String.valueOf(letter).toCharArray()) / 2),
                		y + (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) / 2 + fntMenu.getFontHeight(), true);
            }
        	x+=lineHeight + fntMenu.getLineSpacing();
        }
    
    
        
    }
    
    
    /**
     * The title is drawn three pitches above the middle line, then the four word-length choices
     * are stacked one pitch apart. The cursor is centred at x 64 on whichever choice matches
     * ge.optionActual.
     */
    public void paintCFGGame(Graphics g)
    {
            int x = 15;
            int y = getYfromLinePaper(linesPaper / 2);
            int heightLine = (fntMenu.getFontHeight() + fntMenu.getLineSpacing());
            paintPaper(g);
            fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(), x, y - heightLine - heightLine - heightLine, 98, lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
            fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(), x, y, 98,lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
            if(0 == ge.optionActual)
            {
            	fntMenu.getLineWidth(ge.optionsMenu[0].toCharArray());
            	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
            }
            y += heightLine;
            fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(), x, y, 98,lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
            if(1 == ge.optionActual)
            {
            	fntMenu.getLineWidth(ge.optionsMenu[1].toCharArray());
            	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
            }
            y += heightLine;
            fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(), x, y, 98,lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
            if(2 == ge.optionActual)
            {
            	fntMenu.getLineWidth(ge.optionsMenu[2].toCharArray());
            	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
            }
            y += heightLine;
            fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(), x, y, 98,lineHeight * 3, Graphics.TOP | Graphics.HCENTER);
            if(3 == ge.optionActual)
            {
            	fntMenu.getLineWidth(ge.optionsMenu[3].toCharArray());
            	paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
            }
    }
    
    
    /**
     * Indexed by language option, 0 to 3; all three arrays must keep the same order.
     */
    public static final String CHOOSE_YOUR_LANGUAGE[] ={"SELECCIONE IDIOMA:",
    													"CHOOSE YOUR LANGUAGE:",
    													"WÄHLEN SIE IHRE SPRACHE:",
    													"CHOISIR VOTRE LANGUE:"};
    
    public static final String LANGUAGES[] =		   {"ESPAÑOL",
    													"ENGLISH",
    													"DEUTSCH",
    													"FRENCH"};
    
    public static final String LANGUAGES_OK[] =        {"ACEPTAR",
														"ACCEPT",
														"ANNEHEM",
														"ACCEPTER"};
    
    /**
     * The heading is shown in the highlighted language, two pitches above y 28. The choices are
     * listed 17 pixels apart from y 28, and the cursor is drawn before the text so the name stays
     * on top.
     */
    public void paintLanguageMenu(Graphics g, int optionSelected)
	{
		paintPaper(g);
		fntMenu.drawString(g, CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(), 128 / 2, 28 - (fntMenu.getFontHeight() + fntMenu.getLineSpacing()) * 2, Graphics.TOP | Graphics.HCENTER);
		
		int y = 28;
		
		for(int i = 0 ; i < MAX_LANGUAGES ; i++)
		{
			g.setClip(0, 0, 128, 110);
			if(i == optionSelected)
			{
				paintCursorMenu(g, 64, y + fntMenu.getFontHeight() / 2);
			}
			fntMenu.getLineWidth(LANGUAGES[i].toCharArray());
			
			fntMenu.drawString(g, LANGUAGES[i].toCharArray(), 64, y, Graphics.HCENTER | Graphics.TOP);
			
			y += 17;
		}
	}
    
}
