/*
 * Draws every screen of the hangman game on a fixed 128x160 display and holds the images,
 * animations and font those screens use. The engine loads resources one id at a time through
 * loadResource, which bumps a progress counter and forces an immediate repaint so paintLoading can
 * redraw its bar between loads. The menu font has to be loaded before any layout that reads
 * fntMenu or lineHeight, because loading it sets the line height and the paper line counts that
 * those layouts build on. Each screen starts from paintPaper, a ruled notebook page, and reads its
 * content straight from GameEngine fields such as the menu options, letter grid, word and timers.
 * Vertical positions are mostly given as paper line numbers and turned into pixels by
 * getYfromLinePaper.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSAnimation;
import com.raldania.utils.SSFont;
import com.raldania.utils.SSResourceManager;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Has no state of its own beyond loaded resources, loading progress and paper metrics, so every
 * paint method reflects whatever the engine fields hold at the moment of the call.
 */
public class GameCanvas
{
    /**
     * Cast to Canvas for repaint and serviceRepaints, so the engine passed in has to be a Canvas
     * subclass or those casts throw ClassCastException.
     */
    private GameEngine ge;

    public GameCanvas(GameEngine ge)
    {
        this.ge = ge;
        // Created here so resources can be loaded as soon as the object exists.
        resManager = new SSResourceManager();
    }

    /**
     * Starts a new loading pass: the bar in paintLoading is filled in proportion to stateLoading
     * over this count, so it should equal the number of loadResource calls that follow.
     */
    public void setMaxLoadResources(int maxLoadResources)
    {
        this.maxLoadResources = maxLoadResources;
        stateLoading = 0;
    }

    public void loadResource(int resource)
    {
        switch(resource)
        {
            case RES_SPLASH:
                logo = new SSAnimation(resManager.getResourceAsStream("logo.lqa"));
                break;  
            case RES_FONT_MENU:
                fntMenu = new SSFont(resManager.getResource("fontMenu.ssf"));
                // With a font height of 10 and spacing of 2, lineHeight is 12, linesPaper is
                // 160/12 = 13 and linesPaperX is 128/12 - 1 = 9.
                lineHeight = fntMenu.getFontHeight()+fntMenu.getLineSpacing();
                linesPaper = 160 / lineHeight;                    
                // No se usa el ultimo, ni el primero
                linesPaperX = (128/lineHeight)-1;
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
        // Counted even when the id matches no case, so every call advances the loading bar by one
        // step.
        resourceLoaded();
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();        
    }

    public void resourceLoaded()
    {
        stateLoading++;
    }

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
        }      
        // Ids without a case here, such as the hangman, cursor and buddy animations, stay loaded;
        // the collector is asked to run after the references are dropped.
        System.gc();
        ((Canvas) ge).repaint();
        ((Canvas) ge).serviceRepaints();        
    }

    public void paintCover(Graphics g){
        paintPaper(g);
        // Centred on the middle of the 128x160 screen.
        g.drawImage(cover, 64,80, Graphics.HCENTER|Graphics.VCENTER);
    }
    
    public void calculatePosYCover(){
        // coverY puts the cover's top edge where a vertically centred image would start: a cover
        // 40 pixels high gives 80 - 20 = 60, matching the centre anchor paintCover uses.
        coverPosY = (160 - getYfromLinePaper(linesPaper - ge.maxItemMenuLength-2)) / 2;
        coverY = 80-(cover.getHeight()/2);
    }

    public void paintInGameMenu(Graphics g){
        paintPaper(g);
        paintLettersTop(g);
        int heightHangman = hangman.getFrameHeight(0);
        int lineTop = 3;
        int lineBottom = 2+ge.lettersGame.length + (heightHangman / lineHeight + 1);
        int x=64;
        int y=getYfromLinePaper(lineTop+((lineBottom - lineTop)/2)-(ge.maxOptions/2));
        for(int i=0;i<ge.maxOptions;i++)
        {
            fntMenu.drawString(g,ge.optionsMenu[i].toCharArray(),x,y,Graphics.TOP|Graphics.HCENTER);
            if(i==ge.optionActual)
            {
                paintCursorMenu(g,x,y+(fntMenu.getFontHeight()/2));
            }
            y+=lineHeight;                        
        }       
        paintWord(g);
    }

    public void paintGame(Graphics g)
    {
        paintPaper(g);
        paintLettersTop(g);
        // The selection cursor is hidden until TIME_HANGMAN_ERROR has passed since ge.timeHangman,
        // and only shown in STATE_GAME.
        if(ge.lastProcessTime>=ge.timeHangman+GameEngine.TIME_HANGMAN_ERROR && ge.state==GameEngine.STATE_GAME)
        {
            paintCursor(g,ge.cursorX,ge.cursorY);
        }
        // Drawing order matters: the hangman and word are drawn after the letter grid and cursor,
        // so they appear on top where they overlap.
        paintMessage(g);
        paintHangman(g);
        paintWord(g);
    }

    private void paintWord(Graphics g){        
        int heightHangman = hangman.getFrameHeight(0);
        int y = getYfromLinePaper(   (160-((160 - (heightHangman+ge.lettersGame.length))/2))/lineHeight+1);
        // Each letter takes one slot of lineHeight plus spacing, and the row is centred with a
        // 3-pixel shift: 6 letters at 14 pixels give (128 - 84)/2 + 3 = 25.
        int x = 3+ ( (128 - (ge.actualWordLength*(lineHeight+fntMenu.getLineSpacing())))/2);
        char letter;
        for(int i=0;i<ge.actualWordLength;i++)
        {
            // Letters not yet revealed, as flagged in ge.actualWordOpenLetter, are shown as an
            // underscore.
            if(ge.actualWordOpenLetter[i])
            {
                letter = ge.actualWord.charAt(i);
            }else{
                letter = '_';
            }
            fntMenu.drawString(g, (""+letter).toCharArray(),x,y,Graphics.TOP|Graphics.LEFT);
            x+=lineHeight+fntMenu.getLineSpacing();
        } 
    }

    private void paintMessage(Graphics g){
    }

    private void paintHangman(Graphics g){
        int x = getXfromLinePaper() + lineHeight;
        // The hangman starts on the paper line just below the last row of the letter grid.
        int y = getYfromLinePaper(1+ge.lettersGame.length);
        x =  ((128-hangman.getFrameWidth(0))/2);
        // The frame set comes from ge.hangmanState, and the time passed is measured from
        // ge.timeHangman, so the sequence plays from the moment that timer was set.
        hangman.drawAnimation(g, ge.hangmanState, System.currentTimeMillis()-ge.timeHangman, x,y, false);
    }

    private void paintCursor(Graphics g, int cursorX, int cursorY){
        int y = getYfromLinePaper(0)+(fntMenu.getFontHeight() /2)+2;
        // Follows the same grid as paintLettersTop, starting at x 15 and stepping lineHeight per
        // column, then adds half the glyph width to land on the letter's centre.
        int x = 15 + (lineHeight*cursorX+(fntMenu.getLineWidth((""+ge.lettersGame[cursorY][cursorX]).toCharArray())/2));
        y+= lineHeight*(cursorY);
        // The selection mark comes from the hangman animation itself, with CURSOR_SELECT given in
        // the same argument that carries ge.hangmanState in paintHangman.
        hangman.drawAnimation(g,CURSOR_SELECT,System.currentTimeMillis(),x,y,true);
    }

    private void paintLettersTop(Graphics g){
        int y = getYfromLinePaper(0)+2;
        for(int j=0,x=0,dx=lineHeight;j<ge.lettersGame.length;j++,y+=lineHeight,x=0)
        {
            x=15;
            for(int i=0;i<ge.lettersGame[j].length;i++)
            {
                fntMenu.drawString(g,(""+ge.lettersGame[j][i]).toCharArray(),x,y,Graphics.TOP|Graphics.LEFT);
                // Letters flagged in ge.lettersClosed get the CURSOR_ERROR mark drawn over their
                // centre, at time 0.
                if(ge.lettersClosed[j][i])
                {
                    int width = fntMenu.getLineWidth((""+ge.lettersGame[j][i]).toCharArray());
                    hangman.drawAnimation(g,CURSOR_ERROR,0,x+(width/2),y+(fntMenu.getFontHeight()/2)+2,false);
                }
                x+=dx;
            }  
        }
    }

    private void resetClip(Graphics g){
        g.setClip(0,0,128,160);
    }

    public void paintSplash(Graphics g){
        g.setColor(0xffffff);
        g.fillRect(0,0,128,160);
        // The logo is drawn at the screen centre on a plain white background, without the paper,
        // so it needs neither the font nor lineHeight.
        logo.drawAnimation(g,0,System.currentTimeMillis(),64,80,true);  
    }

    private void paintMenuTitle(Graphics g){
        resetClip(g);        
        // Uses coverY from calculatePosYCover, so that method has to run after the cover is loaded
        // and before any menu screen paints.
        g.drawImage(cover, 64,coverY, Graphics.TOP|Graphics.HCENTER);
    }

    private void paintPaper(Graphics g){
        resetClip(g);        
        g.setColor(0xffffff);
        g.fillRect(0,0,128,160);
        g.setColor(0xC6CACB);
        // Horizontal rules sit every lineHeight starting at y = lineHeight: with lineHeight 12 and
        // 13 lines they fall on y 12 to 156.
        for(int i=0,y=lineHeight;i<linesPaper;i++,y+=lineHeight)
        {
            g.drawLine(0,y,128,y);  
        }
        // Vertical rules start at twice lineHeight, leaving the first column for the pink margin
        // line drawn at x = lineHeight.
        for(int i=0,x=lineHeight*2;i<linesPaperX;i++,x+=lineHeight)
        {
            g.drawLine(x,0,x,160);  
        }
        g.setColor(0xF7AAE2);        
        g.drawLine(lineHeight,0,lineHeight,160);        
    }

    public void paintMainMenu(Graphics g){
        paintPaper(g);
        paintMenuTitle(g);
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY){
			paintBuddy(g);
        }else
        {
            // The buddy is hidden while create game or join game is highlighted; the check
            // compares text, so it depends on ge.optionsMenu holding the same strings as ge.lang.
            if (!ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TCREATEGAME]) && !ge.optionsMenu[ge.optionActual].equals(ge.lang[GameCanvas.TJOINGAME]))
            {
                paintBuddy(g);
            }
        }
        paintMenuItems(g);
    }

    public void paintWaitingBluetooth(Graphics g, String text){
        paintPaper(g);
        paintMenuTitle(g);
        // Centres the text between the paper line under the cover's bottom edge and the last line,
        // raised by two lines: with the cover ending at y 80 and lineHeight 12, that is 6, then
        // (13 - 6)/2 + 6 - 2 = 7.
        int y= getYfromLinePaper(((linesPaper-((coverY+cover.getHeight())/lineHeight))/2)+((coverY+cover.getHeight())/lineHeight)-2);
        // The text box starts two font heights in and is 128 minus four font heights wide, leaving
        // equal margins on both sides.
        fntMenu.drawString(g, text.toCharArray(),fntMenu.getFontHeight()*2,y,128-(fntMenu.getFontHeight()*4),160,Graphics.TOP|Graphics.HCENTER);
    }

    public void paintMoreGames(Graphics g, String text){
        paintPaper(g);
        paintMenuTitle(g);
        int y= getYfromLinePaper((linesPaper/2)+1);
        fntMenu.drawString(g, text.toCharArray(),fntMenu.getFontHeight()*2,y,128-(fntMenu.getFontHeight()*4),160,Graphics.TOP|Graphics.HCENTER);
    }

    private void paintBuddy(Graphics g){
        resetClip(g);
        // Puts the buddy at x 96 and halfway down the block of ge.maxItemMenuLength lines where
        // paintMenuItems starts a normal menu.
        int y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-2) +( (ge.maxItemMenuLength*lineHeight)/2);
        buddy.drawAnimation(g, 0, System.currentTimeMillis()-ge.timeHangman,96, y, true);
    }

    private int getYfromLinePaper(int lineNumber){
        return lineNumber*lineHeight+fntMenu.getLineSpacing()-1;
    }

    private int getXfromLinePaper(){
        // Left text margin of one line height plus spacing, which keeps text just right of the
        // pink margin line at x = lineHeight.
        return lineHeight+fntMenu.getLineSpacing();
    }

    private void paintCursorMenu(Graphics g, int x, int y){
        cursorMenu.drawAnimation(g, 0, System.currentTimeMillis(), x, y, true);
    }

    private void paintMenuItems(Graphics g){
        resetClip(g);
        int dx = getXfromLinePaper();
        int x =  dx + lineHeight;
		int y;
        if (ge.menuActual == GameEngine.MENU_CHOOSE_CATEGORY){
        	y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-4);
			// In the category menu the heading takes the line three above the normal start, and
			// the items begin two lines below it, one line lower than in other menus.
			y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength-3);
			fntMenu.drawString(g, ge.lang[GameCanvas.TCHOOSECATEGORY].toCharArray(),x,y,Graphics.TOP|Graphics.LEFT);
			y += lineHeight;
        	y += lineHeight;
        }else
        {
			y = getYfromLinePaper(linesPaper - ge.maxItemMenuLength - 2);
        }
        for(int i=0;i<ge.maxOptions;i++)
        {
            fntMenu.drawString(g,ge.optionsMenu[i].toCharArray(),x,y,Graphics.TOP|Graphics.LEFT);
            if(i==ge.optionActual)
            {
                int length = fntMenu.getLineWidth(ge.optionsMenu[i].toCharArray());
                // The cursor is centred on the highlighted item's text width and on half the font
                // height.
                paintCursorMenu(g,x+(length/2),y+(fntMenu.getFontHeight()/2));
            }
            y+=lineHeight;                        
        }


    }

    public void paintLanguageIconsBottom(Graphics g){
        // ge.optionActual picks the label in the highlighted language, so it has to stay within
        // the four entries of LANGUAGES_OK.
        fntMenu.drawString(g, LANGUAGES_OK[ge.optionActual].toCharArray(),getXfromLinePaper(),158, Graphics.BOTTOM|Graphics.LEFT);                
    }

    public void paintIconsBottom(Graphics g){
        if (ge.iconLeft !=ICON_NO_ICON) 
        {
            // The label index is TYES plus the icon id, so ICON_YES to ICON_RANDOM map to TYES to
            // TRANDOM and the two lists must keep the same order.
            fntMenu.drawString(g, ge.lang[TYES+ge.iconLeft].toCharArray(),getXfromLinePaper(),158, Graphics.BOTTOM|Graphics.LEFT);
        }
        if (ge.iconRight!=ICON_NO_ICON) 
        {
            // Mirrors the left label, anchored on its right edge at the same distance from the
            // right side of the screen.
            fntMenu.drawString(g, ge.lang[TYES+ge.iconRight].toCharArray(),128-getXfromLinePaper(),158, Graphics.BOTTOM|Graphics.RIGHT);                
        }        
    }

    public void paintLoading(Graphics g){
        final int lineBetween = 1;
        // The bar spans the page minus the text margin on each side and is centred horizontally;
        // it is one font height high and sits near the middle paper line.
        int width = 128 - (getXfromLinePaper()*2);
        int height = fntMenu.getFontHeight();
        int x = (128 - width)/2,y = getYfromLinePaper(linesPaper / 2)-(fntMenu.getLineSpacing()/2)+lineBetween;
        paintPaper(g);
        resetClip(g);
        g.setColor(0xFFAADD);
        g.drawRect(x,y,width-1,height-1);
        g.setColor(0x6E5EBE);
        // Multiplying before dividing keeps integer progress from dropping to zero: with a bar 100
        // wide and 3 of 6 resources counted, the fill is 3 * 98 / 6 = 49 pixels.
        g.fillRect(x+lineBetween,y+lineBetween,(stateLoading*(width-2))/maxLoadResources,height-2);        
        if(fntMenu!=null && ge.lang!=null)
        {
            fntMenu.drawString(g,ge.lang[TLOADING].toCharArray(),64,getYfromLinePaper(linesPaper / 2 -1), Graphics.TOP|Graphics.HCENTER);
        }
    }

    public void paintHelp(Graphics g){
         // The visible area leaves three text lines of room; with font 10 and spacing 2 that is
         // 160 - 36 = 124 pixels, or 10 lines.
         int height = 160 - ((fntMenu.getFontHeight() + fntMenu.getLineSpacing())*3);
         int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing()*2;
         paintPaper(g);
         // ge.maxLines is written back as the highest first-line offset: 25 lines of text with 10
         // visible give 15.
         ge.maxLines = ge.lineData.length - (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
         fntMenu.drawFastString(g, ge.lang[THELPTEXT].toCharArray(), ge.lineData,y,y, 128, Graphics.TOP | Graphics.LEFT,ge.lineActual,height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing()));
    }

    public void paintAbout(Graphics g){
         int height = 160 - ((fntMenu.getFontHeight() + fntMenu.getLineSpacing())*2);
         int y = fntMenu.getFontHeight() + fntMenu.getLineSpacing()*2;
         paintPaper(g);
         // About leaves two lines of room and shows one line fewer than fits, adding the same one
         // back here: 136/12 = 11, so 10 lines are shown, and 25 lines of text give 25 - 11 + 1 =
         // 15.
         ge.maxLines = ge.lineData.length - (height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())) + 1;
         fntMenu.drawFastString(g, ge.lang[TABOUTTEXT].toCharArray(), ge.lineData, y, y, 128, Graphics.TOP | Graphics.LEFT,ge.lineActual,height / (fntMenu.getFontHeight() + fntMenu.getLineSpacing())-1);
    }

    public void paintQuestion(Graphics g, String text){
        int y = getYfromLinePaper(linesPaper / 2);
        paintPaper(g);
        // The question is laid out from x 15 in a box 98 wide and four lines high, starting on the
        // middle paper line.
        fntMenu.drawString(g, text.toCharArray(),15,y,98,lineHeight*4,Graphics.TOP|Graphics.HCENTER);
    }

    public void paintWriteWord(Graphics g ){
        paintPaper(g);
        int x=0;
        int indexX=0;
        int indexY=0;
        int y = 80;
        int yDown =y+fntMenu.getFontHeight();
        // Centres ge.numLetters slots of lineHeight plus spacing each, the same slot width that
        // paintWord uses.
        x = (128 - (GameEngine.numLetters*(lineHeight+fntMenu.getLineSpacing())))/2;
        char letter;
        for(int i=0;i<GameEngine.writeWord.length;i++)
        {
            // Each entry of writeWord is a flat index into the letter grid, read row first: with 7
            // columns, index 16 gives row 2 and column 16 - 14 = 2.
            indexY        = GameEngine.writeWord[i]/ge.lettersGame[0].length;
            indexX        = GameEngine.writeWord[i]-(indexY*ge.lettersGame[0].length);
            letter  = ge.lettersGame[indexY][indexX];
            fntMenu.drawString(g, (""+letter).toCharArray(),x,y,Graphics.TOP|Graphics.LEFT);
            // An underscore is drawn one font height under each letter, as the line the letter
            // sits on.
            fntMenu.drawString(g, (""+'_').toCharArray(),x,yDown,Graphics.TOP|Graphics.LEFT);
            if(GameEngine.indexWriteWord==i)
            {
                // The selection mark sits below the letter at indexWriteWord, half a text line
                // past the bottom of the glyph, and centred on its width.
                hangman.drawAnimation(g,CURSOR_SELECT,System.currentTimeMillis(),x+(fntMenu.getLineWidth((""+letter).toCharArray())/2),y+((fntMenu.getFontHeight() + fntMenu.getLineSpacing())/2)+(fntMenu.getFontHeight()),true);
            }            
            x+=lineHeight+fntMenu.getLineSpacing();
        }
    }
    
    public void paintCFGGame(Graphics g){
        int y,x;
        y = getYfromLinePaper(linesPaper / 2);
        x = 64;
        int heightLine = fntMenu.getFontHeight()+fntMenu.getLineSpacing();
        paintPaper(g);
        // The title is drawn three text lines above the first option, and the four options then
        // follow one text line apart, mapping ge.optionActual 0 to 3 onto word lengths 5 to 8.
        fntMenu.drawString(g, ge.lang[TCFGGAME].toCharArray(),15,y-(heightLine+heightLine+heightLine),98,lineHeight*3,Graphics.TOP|Graphics.HCENTER);
        fntMenu.drawString(g, ge.lang[T5LETTERS].toCharArray(),15,y,98,lineHeight*3,Graphics.TOP|Graphics.HCENTER);        
        if(0==ge.optionActual)
        {
            paintCursorMenu(g,x,y+(fntMenu.getFontHeight()/2));
        }
        y+=heightLine;
        fntMenu.drawString(g, ge.lang[T6LETTERS].toCharArray(),15,y,98,lineHeight*3,Graphics.TOP|Graphics.HCENTER);
        
        if(1==ge.optionActual)
        {
            paintCursorMenu(g,x,y+(fntMenu.getFontHeight()/2));
        }  
        y+=heightLine;
        fntMenu.drawString(g, ge.lang[T7LETTERS].toCharArray(),15,y,98,lineHeight*3,Graphics.TOP|Graphics.HCENTER);        
        if(2==ge.optionActual)
        {
            paintCursorMenu(g,x,y+(fntMenu.getFontHeight()/2));
        }  
        y+=heightLine;
        fntMenu.drawString(g, ge.lang[T8LETTERS].toCharArray(),15,y,98,lineHeight*3,Graphics.TOP|Graphics.HCENTER);
        if(3==ge.optionActual)
        {
            paintCursorMenu(g,x,y+(fntMenu.getFontHeight()/2));
        }                    
    }

    // *************************************************************************
    // Language Menu
    // *************************************************************************

    public static final int MAX_LANGUAGES = 4;
    public static final int FLAG_W = 18;
    public static final int FLAG_H = 12;
    public static final int FLAG_GAP = 5;
    public static final int FLAG_TEXT_Y = 5;
    public static final int FLAG_TEXT_HEIGHT_Y = 30;
    public static final int FLAG_X = 55;
    public static final int FLAG_Y = 66;
    public static final String[] CHOOSE_YOUR_LANGUAGE = new String[] {
        "SELECCIONE IDIOMA:",
        "CHOOSE YOUR LANGUAGE:",
        "WÄHLEN SIE IHRE SPRACHE:",
        "CHOISIR VOTRE LANGUE:"   };

    public static final String[] LANGUAGES = new String[] {
        "ESPAÑOL",
        "ENGLISH",
        "DEUTSCH",
        "FRENCH"   };

    public static final String[] LANGUAGES_OK = new String[] {
        "ACEPTAR",
        "ACCEPT",
        "ANNEHEM",
        "ACCEPTER"   };

    public void paintLanguageMenu(Graphics g, int optionSelected){
        paintPaper(g);
        // The prompt uses the language now highlighted, so optionSelected has to stay within the
        // four entries of the arrays; it is drawn two text lines above the first language at y 66.
        fntMenu.drawString(g,CHOOSE_YOUR_LANGUAGE[optionSelected].toCharArray(),64,66-(2*(fntMenu.getFontHeight()+fntMenu.getLineSpacing())),Graphics.TOP|Graphics.HCENTER);

        int y = 66,x = 64;
        for(int i=0;i<4;i++)
        {
            g.setClip(0,0,128,160);
            if(i==optionSelected)
            {
            	// The cursor is drawn before the language name, so the name shows on top of it.
            	paintCursorMenu(g,x,y+(fntMenu.getFontHeight()/2));
            }
			fntMenu.drawString(g,LANGUAGES[i].toCharArray(),x,y,Graphics.TOP|Graphics.HCENTER);          
            // The language entries are placed a fixed 17 pixels apart, not on paper lines.
            y+=17;
        }                
    }

    //**************************************************************************
    // State Loading
    //**************************************************************************
    private int stateLoading = 0;
    /**
     * stateLoading counts resourceLoaded calls since the last setMaxLoadResources;
     * maxLoadResources is the divisor for the loading bar, so it must be nonzero before
     * paintLoading runs.
     */
    private int maxLoadResources = 0;

    /**
     * Indices into ge.lang, the localised string table used by every label on these screens.
     */
    public static final int TLOADING         = 0;
    public static final int TSTART           = 1;
    public static final int THELP            = 2;
    public static final int TABOUT           = 3;
    public static final int TEXIT            = 4;
    public static final int TLANGUAGE        = 5;
    public static final int TSOUND           = 6;
    public static final int TON              = 7;
    public static final int TOFF             = 8;
    public static final int THELPTEXT        = 9;
    public static final int TABOUTTEXT       = 10;
    public static final int TSOUNDQUESTION   = 11;
    public static final int TYES             = 12;
    public static final int TNO              = 13;
    public static final int TOK              = 14;
    public static final int TBACK            = 15;
    public static final int TMENU            = 16;
    public static final int TRANDOM          = 17;
    public static final int T1PLAYER         = 18;
    public static final int T2PLAYERS        = 19;
    public static final int TJOINGAME        = 20;
    public static final int TCREATEGAME      = 21;
    public static final int TCHOOSELETTER    = 22;
    public static final int TWIN             = 23;
    public static final int TLOSE            = 24;
    public static final int TNEWGAME         = 25;
    public static final int TCONTINUE        = 26;
    public static final int TWAITINGCLIENT   = 27;
    public static final int TSEARCHINGSERVER = 28;
    public static final int TCHOOSESERVER    = 29;
    public static final int TDISCONECT       = 30;
    public static final int TWAITOPONENT     = 31;
    public static final int TOPONENTLOSE     = 32;
    public static final int TOPONENTWIN      = 33;
    public static final int TWELOSE          = 34;
    public static final int TWEWIN           = 35;
    public static final int TERROR           = 36;
    public static final int TNOSERVER        = 37;
    public static final int T6LETTERS        = 38;
    public static final int T7LETTERS        = 39;
    public static final int T8LETTERS        = 40;
    public static final int TCFGGAME         = 41;
    public static final int TMOREGAMES       = 42;    
    public static final int TMOREGAMESTEXT   = 43;    
    public static final int TCHOOSECATEGORY  = 44;    
    public static final int TCATEGORY1       = 45;    
    public static final int TCATEGORY2       = 46;    
    public static final int TCATEGORY3       = 47;    
    public static final int TCATEGORY4       = 48;   
    public static final int T5LETTERS        = 49;    
    public static final int TDEVICES         = 50;    
    public static final int TSERVICES        = 51;    
	public static final int TALPHABET        = 52;    

    //**************************************************************************
    // Logo
    //**************************************************************************    
    private SSAnimation logo    = null;
    //**************************************************************************
    // CursorMenu
    //**************************************************************************
    private SSAnimation cursorMenu = null;
    //**************************************************************************
    // HANGMAN
    //**************************************************************************    
    private SSAnimation hangman = null;
    /**
     * Icon ids are offsets from TYES in paintIconsBottom; ICON_NO_ICON leaves that side of the
     * bottom bar empty.
     */
    public static final int ICON_NO_ICON    = -1;
    public static final int ICON_YES        = 0;
    public static final int ICON_NO         = 1;
    public static final int ICON_OK         = 2;
    public static final int ICON_BACK       = 3;
    public static final int ICON_MENU       = 4;
    public static final int ICON_RANDOM     = 5;
    public static final int HANGMAN_INIT    = 0;
    public static final int HANGMAN_DEAD    = 7;
    public static final int HANGMAN_WIN     = 8;
    /**
     * CURSOR_ERROR and CURSOR_SELECT are passed to hangman.drawAnimation in the argument that
     * paintHangman fills from ge.hangmanState, so that one animation also holds the letter marks.
     */
    public static final int CURSOR_ERROR    = 9;
    public static final int CURSOR_SELECT   = 10;
    //**************************************************************************
    // BUDDY
    //**************************************************************************
    private SSAnimation buddy = null;
    //**************************************************************************
    // fntMenu
    //**************************************************************************
    public SSFont fntMenu = null;
    //**************************************************************************
    // cover
    //**************************************************************************
    public Image cover = null;
    /**
     * Set by calculatePosYCover and read by paintMenuTitle and paintWaitingBluetooth; they stay 0
     * until that method has run.
     */
    public int coverY = 0;
    public int coverPosY = 0;

    //**************************************************************************
    // Resource Manager
    //**************************************************************************
    public SSResourceManager resManager;

    /**
     * Ids accepted by loadResource, and in part by unloadResource.
     */
    public static final int RES_SPLASH       = 0;
    public static final int RES_FONT_MENU    = 1;
    public static final int RES_COVER        = 2;
    //**************************************************************************
    // Cursors
    //**************************************************************************
    public static final int RES_CURSOR_MENU  = 4;
    //**************************************************************************
    // Hangman
    //**************************************************************************
    public static final int RES_HANGMAN      = 5;
    //**************************************************************************
    // Buddy
    //**************************************************************************
    public static final int RES_BUDDY        = 6;

    public static final int RES_MAX          = 10;
    //**************************************************************************
    // Paper Parameters
    //**************************************************************************
    private int lineHeight;
    /**
     * Set only by loadResource(RES_FONT_MENU), and zero until then, in which case paintPaper draws
     * no rules.
     */
    private int linesPaper;
    private int linesPaperX;
    //**************************************************************************
    // Popups
    //**************************************************************************
    public static final int POPUP_TILE_SIZE   = 9;
}
