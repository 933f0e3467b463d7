/*
 * Runs a single-screen hangman game as a state machine on a full-screen Canvas. The run loop
 * stamps lastProcessTime once per frame and calls process, which dispatches on state to a handler
 * that drains the SSKeyboard queue. It then repaints, and paint hands the same state to
 * GameCanvas, which reads this object's public fields (icons, menu texts, cursor, word flags).
 * Words come from a per-category resource file, shuffled with a stored seed so that a reload
 * restores the same order. Letters are picked by multi-tap on keys 2-9 or by moving a cursor over
 * a letter grid. The chosen language is kept in a RecordStore.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSFunctions;
import com.raldania.utils.SSKeyboard;
import com.raldania.utils.SSMusic;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Key events are not handled here: keyPressed and keyReleased only queue codes in keyboard, and
 * the per-state handlers take them off the queue inside process on the loop thread.
 */
public class GameEngine extends Canvas{

    /**
     * Loop flag for run; the main-menu exit option clears it together with the MIDlet's own flag.
     */
    private boolean running;
    /**
     * Frame timestamp taken once at the start of each loop pass. Every timer (timeFinish,
     * timeHangman, timeScrollText) is compared with it, so all handlers in one frame see the same
     * time.
     */
    public long lastProcessTime;
    private long pauseTime;
    /**
     * Target frame length: run sleeps for whatever part of these 40 ms the frame did not use.
     */
    public static final int MAX_PROCESS = 40;//en milisegundos

    public boolean bSound=true;

    /**
     * Drives both process and paint. A state that process does not list, such as STATE_LOADING,
     * gets no input handling but is still painted.
     */
    public int state;
    /**
     * Only compared with STATE_COVER, in processKeysLanguage, to choose where to go after a
     * language is picked.
     */
    public int prestate;
    public static final int STATE_SPLASH=0;
    public static final int STATE_COVER=1;
    public static final int STATE_MAIN_MENU=2;
    public static final int STATE_GAME=3;
    public static final int STATE_WIN=4;
    public static final int STATE_LOSE=5;
    public static final int STATE_HELP=6;
    public static final int STATE_ABOUT=7;
    public static final int STATE_SOUND_QUESTION=8;
    public static final int STATE_IN_GAME_MENU=9;
    public static final int STATE_LANGUAGE=10;
    public static final int STATE_NEW_GAME=11;
    public static final int STATE_WAITING_CLIENT=12;
    public static final int STATE_SEARCHING=13;
    public static final int STATE_CHOOSE_SERVER=14;
    public static final int STATE_NO_SERVER=15;
    public static final int STATE_CLIENT_CHOOSE=16;
    public static final int STATE_ERROR=17;
    public static final int STATE_CFG_PARTIDA = 18;
    public static final int STATE_WAIT_START = 19;
    public static final int STATE_LOADING = 20;
    public static final int STATE_OPONENT_LOSE = 21;
    public static final int STATE_OPONENT_WIN = 22;
    public static final int STATE_WE_LOSE = 23;
    public static final int STATE_WE_WIN = 24;
    public static final int STATE_PLAY_AGAIN = 25;
    public static final int STATE_WAIT_OPONENT = 26; 
    public static final int STATE_OPONENT_DISCONECT = 27;
    public static final int STATE_WRITE_WORD = 28;
    public static final int STATE_MORE_GAMES = 29;

    public int stateGame;
    public static final int STATE_LETTER=0;

    /**
     * Menu ids passed to loadTextsMenu and kept in menuActual and lastMenu; the back key in
     * processKeysMenu switches on menuActual to decide which menu to return to.
     */
    private static final int MENU_MAIN_MENU = 0;
private static final int MENU_CHOOSE_PLAYERS = 1;
private static final int MENU_2PLAYERS = 2;
public static final int MENU_IN_GAME = 3;
private static final int MENU_SERVERS_FOUND = 4;
private static final int MENU_SIZE_WORD = 5;
private static final int MENU_HELP= 6;
private static final int MENU_ABOUT= 7;
private static final int MENU_LANGUAJE=8;
public static final int MENU_CHOOSE_CATEGORY=9;
/**
 * After every 25 words the word list is reloaded from its resource and reshuffled, which restores
 * the same order because the shuffle seed is kept.
 */
private static final int MAXWORDS4FILE = 25;


public static final boolean MOREGAMES_ENABLED = false;
public String moreGamesURL = null;


/**
 * Word count per category file, indexed by actualCategory (0-3) and passed to loadLangUnicode as
 * the number of strings to read.
 */
private static final int[] WORDSPERFILE={199,199,199,199};




public SSKeyboard keyboard;
private GameCanvas gc;
private GameMIDlet gm;
public Random random;
/**
 * Taken once per launchGame from random; randomWords builds a new Random from it on each call, so
 * each call gives the same permutation of a freshly loaded list.
 */
private long wordsSeed; // semilla del orden de las palabras, el mismo al recargarlas

public int iconLeft=GameCanvas.ICON_NO_ICON,iconRight=GameCanvas.ICON_NO_ICON;
public String lang[]; //language
public String words[];
public String optionsMenu[];

public long timeFinish=0;

private static final int TIME_SPLASH=2000;
private static final int TIME_COVER=3000;
private static final int TIME_MOVE_TITLE=50;


public int optionActual=0; //opcion actual de menu
public int maxOptions,maxItemMenuLength;
private int lastState;

private long timeScrollText;


private boolean loading;

private boolean downPressed=false;
private boolean upPressed=false;

private static final int TIME_SCROLL_TEXT=200;//millis



/**
 * Wrapped lines of the help or about text from getLineData; lineActual is the first line shown and
 * is moved by the up and down keys.
 */
public short lineData[][];
public int maxLines=0;
public int lineActual;

public int language;
public int lastMenu;
public int menuActual;

private boolean hasLoadGame;

//musica
public SSMusic music;
public int sMainMusic;
public int sGamePlay;

/**
 * Matched one character per pressed key in cheat; cheatState counts how many characters have
 * matched so far.
 */
private final String cheatCode="125239076";
private int cheatState=0;


public static final int MODE_1PLAYER=0;
public static final int MODE_2PLAYER=1;
public int modeGame;

/**
 * Default grid size; loadLanguage replaces it with 3 rows of 11 before any grid is built.
 */
public byte lettersGameRows=3, lettersGameColumns=9 ;

/**
 * Grid of letters the cursor moves over, built from the alphabet string in loadLanguage; cursorY
 * and cursorX index it.
 */
public char[][] lettersGame=null; //matriz de letras del ahorcado
/**
 * Multi-tap groups, one per numeric key: letters[0] belongs to key '2' and letters[7] to key '9'.
 */
public char letters[][]=null; //array de letras del ahorcado

/**
 * posLetter is the group (key minus '2') and posSymbol the position inside that group;
 * processKeysCursor keeps them in step with cursorX and cursorY.
 */
public int posLetter, posSymbol;
public char actualChar;

/**
 * Time of the last miss, win or sound toggle. In STATE_GAME, keys are taken from the queue but not
 * acted on until TIME_HANGMAN_ERROR ms after this.
 */
public long timeHangman;
/**
 * Starts at GameCanvas.HANGMAN_INIT and goes up by one per wrong letter. checkGameOver ends the
 * round when it equals HANGMAN_DEAD, and checkWinner sets it to HANGMAN_WIN.
 */
public int hangmanState;

public int actualCategory=0;

/**
 * Position in the shuffled words array. newGame increments it before reading, so after launchGame
 * sets it to 0 the first word played is words[1].
 */
public int actualWordIndex, actualWordLength;
public String actualWord;

public String message;
/**
 * One flag per character of actualWord; addLetter sets every position matching a guessed letter,
 * and the round is won when all are set.
 */
public boolean actualWordOpenLetter[];
/**
 * Same shape as lettersGame; a cell becomes true once that letter has been tried, so a second
 * press on it is ignored.
 */
public boolean lettersClosed[][];
/**
 * Cursor column and row in lettersGame, reset to 0,0 by newGame.
 */
public int cursorX, cursorY;

public static final int TIME_HANGMAN_ERROR=1000;//millis

public String serversName[];
public int maxServers;

// Identificadores de paquetes
public static final byte PKT_SEND_PALABRA = 0;
public static final byte PKT_FIN_PARTIDA = 2;
public static final byte PKT_PLAY_AGAIN = 3;
public static final byte PKT_DISCONECT = 4;
// Estados de los datos compartidos
public static boolean modoBlueTooth = false;
/**
 * Length of the word in two-player mode. writeWord holds one alphabet index per position, and
 * indexWriteWord is the position being edited.
 */
public static int numLetters;
public static int indexWriteWord = 0;

public static int writeWord[];

public static final int NUMCHAR =32;

    /**
     * Builds the helpers, loads only the splash and menu font, then starts the splash timer.
     * Language texts and the other resources are loaded later, in processSplash or
     * processKeysLanguage.
     */
    public GameEngine(GameMIDlet gm){
        super();
        setFullScreenMode(true);
        
        this.gm=gm;
        gc=new GameCanvas(this);       
        keyboard=new SSKeyboard();
        random=new Random(System.currentTimeMillis());
        music=new SSMusic();

        gc.loadResource(GameCanvas.RES_SPLASH);
        gc.loadResource(GameCanvas.RES_FONT_MENU);
        // Set to -1 first so that, if no options record exists, loadOptions leaves it at -1.
        language=-1;
        
        loadOptions();
        
        // Setting language to 0 here replaces whatever loadOptions read, so processSplash sees a
        // value other than -1 and takes its text-loading branch.
        language=0;
        
        // processSplash compares this deadline with lastProcessTime; the splash stays for
        // TIME_SPLASH ms after construction.
        timeFinish=System.currentTimeMillis()+TIME_SPLASH;
        state=STATE_SPLASH;
    }

    /**
     * Reloads all UI strings from /lang.dat and rebuilds both letter layouts from the alphabet
     * string, so it has to run before any menu text or game grid is used.
     */
    public void loadLanguage(){
        System.out.println("loadLanguage()");

        lang=null;
        System.gc();
        // Reads 53 strings; every GameCanvas.T* constant used in this class is an index into this
        // array.
        lang=SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream("/lang.dat"),53);
        lang[GameCanvas.TABOUTTEXT]=SSFunctions.replace(lang[GameCanvas.TABOUTTEXT],"$SRL$","LQSAG0001");
        String auxString="";
        lettersGameRows=3;
        lettersGameColumns=11 ;
        lettersGame=new char[lettersGameRows][];
        letters=new char[8][];
        // letras agrupadas por tecla numerica (2-9)
        auxString=lang[GameCanvas.TALPHABET].substring(0,4);
        letters[0]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(4,9);
        letters[1]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(9,13);
        letters[2]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(13,17);
        letters[3]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(17,21);
        letters[4]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(21,25);
        letters[5]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(25,29);
        letters[6]=auxString.toCharArray();

        auxString=lang[GameCanvas.TALPHABET].substring(29);
        letters[7]=auxString.toCharArray();
        

        // Rows 0 and 1 take 11 characters each (0-10, then 11-21).
        for(int i=0;i<(lettersGameRows-1); i++){
            auxString=lang[GameCanvas.TALPHABET].substring(i*lettersGameColumns,(i+1)*lettersGameColumns);
            lettersGame[i]=auxString.toCharArray();
        }
        // The last row takes the rest of the alphabet, so its length can differ from the other
        // rows. newGame sizes lettersClosed by row 0, and the cursor code skips blank cells.
        auxString=lang[GameCanvas.TALPHABET].substring((lettersGameRows-1)*lettersGameColumns);
        lettersGame[(lettersGameRows-1)]=auxString.toCharArray();

        
        
        System.out.println("   loadLanguage() OK");
    }

    
    /**
     * Stores only the language index, written as a decimal string; loadOptions parses it back.
     */
    private void saveOptions(){
        StringBuffer sb=new StringBuffer("");
        sb.append(language);
        store("hangoptions",sb.toString());
    }
    
    /**
     * Keeps at most one record in the store: it deletes every existing record, then adds one
     * holding content in writeUTF form. Any exception is printed and the write is silently lost.
     */
    public static void store(String recordStoreName, String content){
        try{
            RecordStore db = RecordStore.openRecordStore(recordStoreName, true);
            // Deleting while enumerating is done with a non-tracking enumeration, so the ids are
            // fixed when it is created.
            RecordEnumeration re = db.enumerateRecords(null, null, false);
            while(re.hasNextElement())
                db.deleteRecord(re.nextRecordId());

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

            // writeUTF adds a two-byte length prefix, which load callers must read back with
            // readUTF.
            dos.writeUTF(content);
            byte[] b = baos.toByteArray();
            db.addRecord(b,0,b.length);

            dos.close();
            db.closeRecordStore();
        }catch(Exception e){e.printStackTrace();}
    }

    
    /**
     * Returns true both when the record was read and when no store exists, since load returns null
     * then and language is left as it was.
     */
    private boolean loadOptions(){
        try{
            DataInputStream dis=load("hangoptions");
            if(dis!=null){
                String s=dis.readUTF();
                language=Integer.parseInt(s);
                dis.close();
            }
            return true;
        }catch(Exception e){
		// A record that cannot be parsed as an integer resets the language to -1 and reports
		// failure.
		language=-1;
		return false;
	}
    }

    /**
     * Returns a stream over the first record, or null on any failure, including a store that does
     * not exist, since it is opened without creating it.
     */
    private DataInputStream load(String recordStoreName){
        try{
            RecordStore db = RecordStore.openRecordStore(recordStoreName, false);
            RecordEnumeration re = db.enumerateRecords(null, null, false);

            // nextRecord returns a copy of the record bytes, so the stream stays readable after
            // the store is closed below.
            ByteArrayInputStream bais = new ByteArrayInputStream(re.nextRecord());
            DataInputStream dis = new DataInputStream(bais);

            db.closeRecordStore();
            return dis;
        }catch(Exception e){return null;}
    }

    private void saveGame()
    {
        // Guardar la partida en el RecordStore
        try
        {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos       = new DataOutputStream(baos);
            StringBuffer sb            = new StringBuffer();

            dos.writeUTF(sb.toString());

            SSFunctions.store("HangGame",baos);

            dos.close();
        }
        catch(Exception e) { e.printStackTrace(); }
    }

    /**
     * Read position in the string given to parseRecord; it survives between calls so that
     * successive calls return successive fields.
     */
    int loadIndex=0;
    /**
     * Returns the characters from loadIndex up to the next '#' and moves loadIndex past that '#'.
     * For "12#3#" starting at 0 it returns "12", then "3". A null string gives "0"; a string with
     * no further '#' makes charAt throw.
     */
    private String parseRecord(String s){
        if(s==null)return "0";
        String sParser   = "";

        while(s.charAt(loadIndex)!='#'){
            sParser=sParser+s.charAt(loadIndex);
            loadIndex++;
        }
        loadIndex++;
        return sParser;
    }


    /**
     * Only tests whether a "HangGame" record can be opened; the stream is closed straight away
     * without being read.
     */
    private void checkLoadGame(){
        // Comprobar si hay una partida en el RecordStore
      DataInputStream dis=SSFunctions.load("HangGame");
        if(dis!=null){
            hasLoadGame=true;
            try{
                dis.close();
            }catch (IOException ex){}
        }else{
            hasLoadGame=false;
        }
    }
    
    private void loadGame(){
        // Cargar el juego desde el RecordStore
        try{
            DataInputStream dis=SSFunctions.load("HangGame");

            dis.readUTF();

            dis.close();
            loadIndex=0;
        }catch(Exception e){e.printStackTrace();}
    }

    /**
     * Gives a value from 0 to max-1: for nextInt() = -7 and max 5, -7 % 5 is -2 and the result is
     * 2.
     */
    private int nextInt(int max){
        return Math.abs(random.nextInt()%max);
    }

    private void sleep(int time){
        try{
            Thread.sleep(time);
        }catch(InterruptedException ex){}
    }


    /**
     * Fills optionsMenu for the given menu and resets the selection. Calls with an unknown id keep
     * the previous options but still reset optionActual and record the menu as current.
     */
    public void loadTextsMenu(int menu){
        switch(menu){
        case MENU_MAIN_MENU:// menu principal

                // The sound entry carries an ON/OFF suffix, so it has to be rebuilt after each
                // toggle and is later found with indexOf, not equals.
                optionsMenu=new String[]{lang[GameCanvas.TSTART], lang[GameCanvas.TSOUND]+" "+(bSound?lang[GameCanvas.TON]:lang[GameCanvas.TOFF]) ,lang[GameCanvas.THELP], lang[GameCanvas.TABOUT], lang[GameCanvas.TEXIT]};

                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_NO_ICON;
                // Works out the cover's target position only once, while coverY is still 0;
                // processMenu then slides coverY toward coverPosY.
                if(gc.coverY==0){
                    gc.calculatePosYCover();
                }
            break;
        case MENU_CHOOSE_PLAYERS:

                optionsMenu=new String[]{lang[GameCanvas.T1PLAYER]};
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_BACK;
            break;
        case MENU_2PLAYERS:

                optionsMenu=new String[]{lang[GameCanvas.TJOINGAME], lang[GameCanvas.TCREATEGAME]};
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_BACK;
            break;
        case MENU_IN_GAME:// menu durante el juego
                optionsMenu=new String[]{lang[GameCanvas.TCONTINUE], lang[GameCanvas.TSOUND]+" "+(bSound?lang[GameCanvas.TON]:lang[GameCanvas.TOFF]), lang[GameCanvas.TEXIT]};
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_BACK;
            break;
        
        case MENU_SERVERS_FOUND:
                // Counts servers up to the first null entry or maxServers, so the menu shows only
                // that leading run.
                int num=0;
                for(int i=0;i<maxServers&&serversName[i]!=null;i++)
                    num++;
                
                optionsMenu=new String[num];
                for(int i=0;i<num;i++)
                    optionsMenu[i]=serversName[i];
            break;
            
            case MENU_SIZE_WORD:

                optionsMenu=new String[]{lang[GameCanvas.T5LETTERS], lang[GameCanvas.T6LETTERS],lang[GameCanvas.T7LETTERS],lang[GameCanvas.T8LETTERS]};
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_NO_ICON;
            
            break;
        case MENU_HELP:// Ayuda del Juego
                // Wraps the text to a width of 128 minus two lines' height (spacing plus font
                // height).
                lineData=gc.fntMenu.getLineData( lang[GameCanvas.THELPTEXT].toCharArray(),128-(gc.fntMenu.getLineSpacing()+gc.fntMenu.getFontHeight())*2);
                optionsMenu=new String[]{lang[GameCanvas.THELP]};
                lineActual=0;
            break;
        case MENU_ABOUT:// Acerca de
                lineData=gc.fntMenu.getLineData(lang[GameCanvas.TABOUTTEXT].toCharArray(),128-(gc.fntMenu.getLineSpacing()+gc.fntMenu.getFontHeight())*2);
                optionsMenu=new String[]{lang[GameCanvas.TABOUT]};
                lineActual=0;
            break;
        case MENU_LANGUAJE:
                // Uses the shared LANGUAGES array itself rather than a new array.
                optionsMenu=GameCanvas.LANGUAGES;
            break;
			
        case MENU_CHOOSE_CATEGORY:// eleccion de categoria

                optionsMenu=new String[]{lang[GameCanvas.TCATEGORY1], lang[GameCanvas.TCATEGORY2],lang[GameCanvas.TCATEGORY3],lang[GameCanvas.TCATEGORY4]};
                
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_BACK;
            
            break;
        }
        // Every menu change starts at its first option and remembers the previous menu id.
        optionActual=0;
        lastMenu = menuActual;
        menuActual = menu;
        maxOptions=optionsMenu.length;

        // calculo la longitud maxima de menu para posteriores menus
       maxItemMenuLength = Math.max(maxItemMenuLength, maxOptions);
    }
    
    /**
     * Opens every position of actualWord equal to letter and returns how many there were; 0 means
     * a miss. For "LLAMA" and 'L' it opens positions 0 and 1 and returns 2.
     */
    private int addLetter(char letter){
        int count=0;
        for(int i=0;i<actualWordLength; i++){
            char c=actualWord.charAt(i);
            if(c==letter){
                actualWordOpenLetter[i]=true;
                count++;
            }
        }
        return count;
    }
    
    /**
     * Returns the first option containing the text, or 0 when none does, so callers fall back to
     * the first entry.
     */
    public int searchOption(String option){
        for(int i=0;i<maxOptions;i++){
            if(optionsMenu[i].indexOf(option)!=-1){
                return i;
            }
        }
        return 0;
    }
    
    /**
     * Reloads the cover image and main-menu texts, then puts the cursor on the first option.
     */
    private void toMainMenu(){
        setLoading(true);
        gc.setMaxLoadResources(1);
        gc.loadResource(GameCanvas.RES_COVER);

        loadTextsMenu(MENU_MAIN_MENU);
        setLoading(false);

        // With sound on, only the menu tune is started; with sound off, both tunes are stopped.
        if(bSound)
            music.playSound(sMainMusic);
        else{
            if(music.isSound(sMainMusic))
                music.stopSound(sMainMusic);
        
            if(music.isSound(sGamePlay))
                music.stopSound(sGamePlay);
        }
        iconLeft=GameCanvas.ICON_OK;
        iconRight=GameCanvas.ICON_NO_ICON;
        optionActual=0;
        state=STATE_MAIN_MENU;

    }
    
    /**
     * Handles keys for the play screen and the win, lose and new-game prompts; only press events
     * act, and releases are skipped.
     */
    private void processKeysGame(){
        char key;
        while(keyboard.getHasMoreKeys()){
            key=keyboard.nextChar();

            if( keyboard.getLastEvent()==SSKeyboard.KEY_RELEASED ) continue;
            
            switch(state){
            case STATE_GAME:
                // The right soft key opens the in-game menu before the letter keys are looked at.
                if((key==SSKeyboard.RIGHT_BUTTON) && keyboard.getLastEvent()==SSKeyboard.KEY_PRESSED){
                    loadTextsMenu(MENU_IN_GAME);
                    iconLeft = GameCanvas.ICON_OK;
                    iconRight = GameCanvas.ICON_BACK;
                    state=STATE_IN_GAME_MENU;
                }else{
                    // tras un fallo se espera antes de aceptar otra letra
                    if (lastProcessTime >= timeHangman+TIME_HANGMAN_ERROR) {
                        // Keys that arrive during the wait after a miss are still removed from the
                        // queue, so they are dropped, not delayed.
                        processKeysCursor(key, keyboard.getLastEvent());
                    }
                }
                break;
            case STATE_LOSE:
                if( key=='5' || key==SSKeyboard.LEFT_BUTTON || key==SSKeyboard.FIRE_BUTTON){
                    // Leaves room for newGame's increment: with 199 words, index 197 may go on to
                    // 198, but at 198 the game returns to the main menu.
                    if(actualWordIndex<words.length-1){
                        iconLeft=GameCanvas.ICON_YES;
                        iconRight=GameCanvas.ICON_NO;
                        state=STATE_NEW_GAME;
                        posLetter=0;
                        posSymbol=0;
                        // Runs when the word just finished sits on a multiple of 25; the reload
                        // and reshuffle restore the same order, so actualWordIndex still points
                        // into the same sequence.
                        if(actualWordIndex%MAXWORDS4FILE==0){
                            words=null;
                            System.gc();
                            String wordsFile="/words"+actualCategory+".dat";
                            System.out.println("----------->"+wordsFile+"\n");
                            words=SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile),WORDSPERFILE[actualCategory]);
                            randomWords();
                        }
                    }else{
                        toMainMenu();
                    }
                }
				break;
            case STATE_NEW_GAME:
                // Confirming starts the next word at once; newGame raises actualWordIndex before
                // the reload check below.
                if( key=='5' || key==SSKeyboard.LEFT_BUTTON || key==SSKeyboard.FIRE_BUTTON){
                    newGame();
                    state=STATE_GAME;
                    posLetter=0;
                    posSymbol=0;
                    if(actualWordIndex%MAXWORDS4FILE==0){
                        words=null;
                        System.gc();
                        String wordsFile="/words"+actualCategory+".dat";
                        System.out.println("----------->"+wordsFile+"\n");
                        words=SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile),WORDSPERFILE[actualCategory]);
                        randomWords();
                    }
                }else if(key==SSKeyboard.RIGHT_BUTTON){
                    toMainMenu();
                }
				break;
            case STATE_WIN:
                 if( key=='5' || key==SSKeyboard.LEFT_BUTTON || key==SSKeyboard.FIRE_BUTTON){
                    if(actualWordIndex<words.length-1){
                        iconLeft=GameCanvas.ICON_YES;
                        iconRight=GameCanvas.ICON_NO;
                        state=STATE_NEW_GAME;
                        posLetter=0;
                        posSymbol=0;
                        if(actualWordIndex%MAXWORDS4FILE==0){
                            words=null;
                            System.gc();
                            String wordsFile="/words"+actualCategory+".dat";
                            System.out.println("----------->"+wordsFile+"\n");
                            words=SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile),WORDSPERFILE[actualCategory]);
                            randomWords();
                        }
                    }else{
                        toMainMenu();
                    }
                }
				break;
				
            }
        }
    }

    /**
     * Advances a cyclic index: for maxPart 4 the sequence is 0, 1, 2, 3, 0.
     */
    public int nextPart(int posPart, int maxPart){
        posPart++;
        if(posPart==maxPart) posPart=0;
        return posPart;
    }

    /**
     * Moves the selection between the multi-tap groups and the letter grid and keeps both
     * positions in step; the select key guesses the letter under the cursor.
     */
    private void processKeysCursor(char key, int event){
        if(key>='2' && key<='9'){
            // cada tecla numerica recorre sus letras
            int posNewLetter=key-(int)'2';
            // A new key starts at its first letter; the same key again cycles. Because reset code
            // sets posLetter to 0, the first press of '2' after a reset already moves to the
            // group's second letter.
            if(posNewLetter!=posLetter){
                posSymbol=0;
                posLetter=posNewLetter;
            }else{
                posSymbol=nextPart(posSymbol, letters[posLetter].length);
            }
            // Finds the picked character in the grid to move the cursor there; break leaves only
            // the inner loop, so a match in a later row would win.
            actualChar=letters[posLetter][posSymbol];
            char caracter=actualChar;
            for (byte i = 0; i <lettersGameRows;i++) {
                     for (byte j = 0; j <lettersGameColumns;j++) {
                         if(caracter == lettersGame[i][j]){
                            cursorX=j;
                            cursorY=i;
                            break;
                        }
                     }
                 }

        }else if(key==SSKeyboard.LEFT_BUTTON || key==SSKeyboard.FIRE_BUTTON){
            // A cell already tried is ignored, so repeating a letter neither counts as a miss nor
            // re-opens letters.
            if(!lettersClosed[cursorY][cursorX]){
                int count = addLetter(lettersGame[cursorY][cursorX]);
                lettersClosed[cursorY][cursorX]=true;
                // A miss starts the input delay and advances the hangman drawing; checkWinner runs
                // on every new letter either way.
                if(count<=0){
                    timeHangman=lastProcessTime;
                    hangmanState++;
                }
                checkWinner();
            }
        }else if(key==SSKeyboard.UP_ARROW){
            // Wraps from the top row to the bottom. One blank cell is skipped by stepping up once
            // more.
            cursorY--;
            if (cursorY<0) cursorY=lettersGame.length-1;
            if(lettersGame[cursorY][cursorX]==' ') cursorY--;
            actualChar=lettersGame[cursorY][cursorX];
            char caracter=actualChar;

            // Syncs the multi-tap position with the grid letter; the last match in the scan wins.
            for (byte i = 0; i <letters.length;i++) {
                     for (byte j = 0; j <letters[i].length;j++) {
                         if(caracter == letters[i][j]){
                            posLetter=i;
                            posSymbol=j;
                        }
                     }
            }
        }else if(key==SSKeyboard.DOWN_ARROW){
            // Wraps from the bottom row to the top with a modulo; a blank cell is skipped by one
            // more step.
            cursorY=(cursorY+1)%lettersGame.length;
            if(lettersGame[cursorY][cursorX]==' ') cursorY=(cursorY+1)%lettersGame.length;
            actualChar=lettersGame[cursorY][cursorX];
            char caracter=actualChar;

            for (byte i = 0; i <letters.length;i++) {
                     for (byte j = 0; j <letters[i].length;j++) {
                         if(caracter == letters[i][j]){
                            posLetter=i;
                            posSymbol=j;
                        }
                     }
            }

        }else if(key==SSKeyboard.LEFT_ARROW || key==SSKeyboard.RIGHT_ARROW){
            // Left and right walk the groups as one flat sequence: from symbol 0 of group 1, left
            // goes to symbol 3, the last one, of group 0.
            if(key==SSKeyboard.LEFT_ARROW){
                if(posSymbol>0){
                    posSymbol--;
                }else{
                    // Empty groups are passed over; this loop needs at least one non-empty group
                    // to end.
                    do{
                        if(posLetter>0) posLetter--;
                        else posLetter=letters.length-1;
                    }while(letters[posLetter].length==0);
                    posSymbol=letters[posLetter].length-1;
                }
            }else if(key==SSKeyboard.RIGHT_ARROW){
                // At a group's last symbol, right moves to the first symbol of the next non-empty
                // group, wrapping to group 0.
                if(posSymbol<letters[posLetter].length-1){
                    posSymbol++;
                }else{
                    do{
                        if(posLetter<letters.length-1) posLetter++;
                        else posLetter=0;
                    }while(letters[posLetter].length==0);
                    posSymbol=0;
                }
            }

            // Moves the grid cursor to the new letter; like the up and down sync, a later match
            // overrides an earlier one.
            actualChar=letters[posLetter][posSymbol];
            char caracter=actualChar;
            for (byte i = 0; i <lettersGameRows;i++) {
                 for (byte j = 0; j <lettersGameColumns;j++) {
                     if(caracter == lettersGame[i][j]){
                        cursorX=j;
                        cursorY=i;
                    }
                 }
             }
        }
    }
    
    /**
     * Swaps menu graphics for the game graphics, loads and shuffles the category's word list, and
     * starts the first round (one player) or empties the word being written (two players).
     */
    private void launchGame(int modeGame){
        setLoading(true);
        gc.setMaxLoadResources(3);
        gc.unloadResource(GameCanvas.RES_COVER);
        gc.unloadResource(GameCanvas.RES_BUDDY);
        gc.loadResource(GameCanvas.RES_HANGMAN);

            String wordsFile="/words"+actualCategory+".dat";
            System.out.println("----------->"+wordsFile+"\n");
            words=SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile),WORDSPERFILE[actualCategory]);
            gc.resourceLoaded();
        
        
        // A fresh seed per game gives each game its own order, while reloads within the game
        // repeat it.
        wordsSeed=random.nextLong();
        randomWords();
        // Reset to 0 so newGame's increment plays words[1] first.
        actualWordIndex=0;

        this.modeGame = modeGame;
        if(modeGame == MODE_1PLAYER){
            newGame();
        }else{
            // Two-player mode needs numLetters set beforehand, since it sizes writeWord.
            indexWriteWord = 0;
            writeWord = new int[numLetters];
            for(int i=0; i<numLetters; i++)
                writeWord[i] = 0;
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_RANDOM;
        }
        
        
        // Switches from menu music to game music; with sound off the menu tune still stops.
        if(music.isSound(sMainMusic))
            music.stopSound(sMainMusic);

        if(bSound)
            music.playSound(sGamePlay);

        setLoading(false);
        state=STATE_GAME;
    }

    /**
     * Moves to the next word and resets all round state; callers must make sure actualWordIndex+1
     * is inside words.
     */
    private void newGame(){
        actualWordIndex++;
        actualWordLength=words[actualWordIndex].length();
        actualWord=words[actualWordIndex];
        actualWordOpenLetter=new boolean[actualWordLength];
        // Sized by the first grid row, so a shorter last row leaves unused cells at its end.
        lettersClosed=new boolean[lettersGame.length][lettersGame[0].length];
        hangmanState=GameCanvas.HANGMAN_INIT;
        timeHangman=0;
        message=lang[GameCanvas.TCHOOSELETTER];
        cursorX=0;
        cursorY=0;
        iconLeft=GameCanvas.ICON_OK;
        iconRight=GameCanvas.ICON_MENU;
    }
    
    /**
     * Performs words.length random pair swaps driven only by wordsSeed, so the same loaded list
     * always ends in the same order; a swap with pos1 equal to pos2 changes nothing.
     */
    private void randomWords(){
        Random random=new Random(wordsSeed);
        for(int i=0;i<words.length;i++){
            int pos1=Math.abs(random.nextInt())%words.length;
            int pos2=Math.abs(random.nextInt())%words.length;
            String wordTemp=words[pos1];
            words[pos1]=words[pos2];
            words[pos2]=wordTemp;
        }
    }

    /**
     * Only true has an effect, and it sets STATE_LOADING; each caller sets the final state itself
     * after loading.
     */
    private void setLoading(boolean loading){
        if(loading){
            state=STATE_LOADING;
        }
    }




    /**
     * Waits for the splash deadline, then loads texts, menu graphics and music and asks about
     * sound, or, with no language set, opens the language chooser with only menu graphics loaded.
     */
    private void processSplash(){

        if(timeFinish<lastProcessTime){
            // Both sound handles are loaded here and in processKeysLanguage, the only paths that
            // lead to the menus.
            if(language!=-1){
                loadLanguage();

                setLoading(true);
                gc.setMaxLoadResources(5);
                gc.unloadResource(GameCanvas.RES_SPLASH);
                gc.loadResource(GameCanvas.RES_BUDDY);
                gc.loadResource(GameCanvas.RES_CURSOR_MENU);
                gc.loadResource(GameCanvas.RES_COVER);

                sMainMusic=music.loadSound(gc.resManager.getResource("mainMusic.mid"),SSMusic.SOUND_MIDI);
                sGamePlay=music.loadSound(gc.resManager.getResource("gameplay.mid"),SSMusic.SOUND_MIDI);

                iconLeft=GameCanvas.ICON_YES;
                iconRight=GameCanvas.ICON_NO;
                state=STATE_SOUND_QUESTION;

            }else{
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_NO_ICON;
                optionActual=0;

                this.setLoading( true);
                gc.setMaxLoadResources(5);
                gc.loadResource(GameCanvas.RES_BUDDY);
                gc.loadResource(GameCanvas.RES_CURSOR_MENU);
                
                state=STATE_LANGUAGE;
            }
            // Runs on both branches once the splash time is over; hasLoadGame is set from whether
            // a "HangGame" record opens.
            checkLoadGame();
            if(hasLoadGame){
                loadGame();
            }
        }

    }

    /**
     * Moves the selection with wrap-around in both directions; the back key and Continue both
     * return to play with the game soft keys.
     */
    private void processKeysInGameMenu(){
        char key;
        while(keyboard.getHasMoreKeys()){
            key=keyboard.nextChar();

            if( keyboard.getLastEvent()==SSKeyboard.KEY_RELEASED) continue;

            switch(key){
            case SSKeyboard.UP_ARROW:
            case '2':
            case SSKeyboard.LEFT_ARROW:
            case '4':
                optionActual--;
                if(optionActual<0) optionActual=maxOptions-1;
            break;
            case SSKeyboard.DOWN_ARROW:
            case '8':
            case SSKeyboard.RIGHT_ARROW:
            case '6':
                optionActual++;
                if(optionActual>=maxOptions) optionActual=0;
            break;
            case SSKeyboard.RIGHT_BUTTON:
                iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_MENU;
                state=STATE_GAME;
                break;
            case SSKeyboard.LEFT_BUTTON:
            case SSKeyboard.FIRE_BUTTON:
            case '5':

                String option=optionsMenu[optionActual];

                
                // Continue and Exit are matched exactly, but sound by containment, because its
                // label ends with the ON or OFF text.
                if(option.equals(lang[GameCanvas.TCONTINUE])){
                    iconLeft=GameCanvas.ICON_OK;
                    iconRight=GameCanvas.ICON_MENU;
                    state=STATE_GAME;
                }else if(option.indexOf(lang[GameCanvas.TSOUND])!= -1){
                    this.bSound=!bSound;
                    if(bSound&&!music.isSound(sGamePlay)){
                            music.playSound(sGamePlay);
                    }else if(!bSound){
                        music.stopSound(sGamePlay);
                    }

                    // Rebuilding the menu resets optionActual to 0, so the cursor is put back on
                    // the sound entry afterwards.
                    loadTextsMenu(MENU_IN_GAME);
                    optionActual=searchOption(lang[GameCanvas.TSOUND]);
                    // Also starts the input delay that processKeysGame checks, so keys pressed
                    // right after returning to play are ignored for TIME_HANGMAN_ERROR ms.
                    timeHangman=System.currentTimeMillis();
                    state=STATE_IN_GAME_MENU;
                }else if(option.equals(lang[GameCanvas.TEXIT])){
                    toMainMenu();
                }

                break;
            }
        }
    }

    /**
     * Left soft key, fire or 5 answers yes and the right soft key answers no; any other key is
     * consumed and ignored.
     */
    private void processKeysSoundQuestion(){
        char key;
        while(keyboard.getHasMoreKeys()){
            key=keyboard.nextChar();

            if( keyboard.getLastEvent()==SSKeyboard.KEY_RELEASED) continue;

            switch(key){
            case SSKeyboard.LEFT_BUTTON:
            case SSKeyboard.FIRE_BUTTON:
            case '5':
                this.bSound=true;
                toCoverMenu();
                break;
            case SSKeyboard.RIGHT_BUTTON:
                this.bSound=false;
                toCoverMenu();
                break;
            }
        }
    }

    /**
     * Clears queued events so the key that answered the sound question does not also skip the
     * cover, which stays for TIME_COVER ms or until a key is pressed.
     */
    private void toCoverMenu(){
        if(bSound)
            music.playSound(sMainMusic);

        iconLeft=GameCanvas.ICON_OK;
        iconRight=GameCanvas.ICON_NO_ICON;
        timeFinish=lastProcessTime+TIME_COVER;
        keyboard.removeAllEvents();
        state=STATE_COVER;
    }



     /**
      * Restarts the game tune if it has stopped while sound is on; the loss check runs only while
      * still in STATE_GAME.
      */
     private void processGame(){
            if(bSound && !music.isSound(sGamePlay))
                music.playSound(sGamePlay);

            processKeysGame();
            if(state==STATE_GAME)
                checkGameOver();
    }

     /**
      * With Bluetooth mode off, a loss reveals every letter and switches to STATE_LOSE; with it
      * on, only the message and left icon change and the state stays as it is.
      */
     private void checkGameOver(){
         if(hangmanState==GameCanvas.HANGMAN_DEAD){
             iconLeft=GameCanvas.ICON_OK;
             message=lang[GameCanvas.TLOSE];
                if(!modoBlueTooth){
                    // se muestra la palabra completa
                    for (int i = 0; i < actualWordOpenLetter.length; i++) {
                        actualWordOpenLetter[i] = true;
                    }
                    iconRight=GameCanvas.ICON_NO_ICON;
                    state=STATE_LOSE;
                }
         }
     }
    /**
     * Returns true when every flag is set, so an empty array also counts as complete.
     */
    private boolean isWordCompleted(boolean actualWordOpenLetter[]){
        for (int i = 0; i <actualWordOpenLetter.length; i++) {
            if(!actualWordOpenLetter[i]){
                return false;
            }
        }
        return true;
    }

     /**
      * Runs after each new guess; on completion it also stamps timeHangman, which starts the input
      * delay.
      */
     private void checkWinner(){

         if (isWordCompleted(actualWordOpenLetter)) {
             iconLeft=GameCanvas.ICON_OK;
             message=lang[GameCanvas.TWIN];
             timeHangman=lastProcessTime;
             hangmanState=GameCanvas.HANGMAN_WIN;
             if(!modoBlueTooth){
                iconRight=GameCanvas.ICON_NO_ICON;
                state=STATE_WIN;
             }
         }
     }


    /**
     * Any mismatch restarts matching from the first character; reaching the full length just
     * resets the counter to zero.
     */
    private void cheat(char key){
        if(key==cheatCode.charAt(cheatState)){
            cheatState++;
        }else{
            cheatState=0;
        }
        
        if(cheatState==cheatCode.length()){
            cheatState=0;
        }
    }
    
    /**
     * Steps actualWordIndex forward, wrapping at the end, until it reaches a word with numLetters
     * characters, so at least one such word must exist. Each letter is then stored as its position
     * in the alphabet string.
     */
    private void chooseWordRandom(){
        do{
            actualWordIndex++;
            if(actualWordIndex>=words.length)
                actualWordIndex=0;
        }while(words[actualWordIndex].length()!=numLetters);
        String allLetters=lang[GameCanvas.TALPHABET];
        for(int i=0 ; i<numLetters; i++){
            // lastIndexOf gives -1 for a character that is not in the alphabet.
            writeWord[i] = allLetters.lastIndexOf(words[actualWordIndex].charAt(i));
        }
    }

    /**
     * Handles the cover, main menu, help and about screens in one place. Navigation keys are
     * processed first, then the same key is checked again as a select or back action against the
     * current option.
     */
    private void processKeysMenu(){
        char key;
        while(keyboard.getHasMoreKeys()){
            key=keyboard.nextChar();

            // Any non-press event ends the held-key auto-scroll that processMenu performs.
            if( keyboard.getLastEvent()!=SSKeyboard.KEY_PRESSED){
                upPressed=downPressed=false;
                continue;
            }

            switch(key){
            // Left and right move the selection in every menu state and also reset the text
            // scroll.
            case SSKeyboard.LEFT_ARROW:
            case '4':
                lineActual=0;
                optionActual--;
                if(optionActual<0) optionActual=maxOptions-1;
                break;
            case SSKeyboard.RIGHT_ARROW:
            case '6':
                lineActual=0;
                optionActual++;
                if(optionActual>=maxOptions) optionActual=0;
                break;
            // Up and down move the selection only on the main menu; on help and about they scroll
            // lines and arm the repeat timer.
            case SSKeyboard.UP_ARROW:
            case '2':
                if(state==STATE_MAIN_MENU){
                    optionActual--;
                    if(optionActual<0) optionActual=maxOptions-1;
                }

                if(lineActual>0) lineActual--;

                downPressed=false;
                upPressed=true;
                timeScrollText=lastProcessTime+TIME_SCROLL_TEXT;
            break;
            case SSKeyboard.DOWN_ARROW:
            case '8':
                if(state==STATE_MAIN_MENU){
                    optionActual++;
                    if(optionActual>=maxOptions) optionActual=0;
                }
                if(lineActual<maxLines)
                    lineActual++;

                downPressed=true;
                upPressed=false;
                timeScrollText=lastProcessTime+TIME_SCROLL_TEXT;
            break;
            }
            // On the cover, any pressed key, navigation included, goes straight to the main menu.
            if(state==STATE_COVER){
                keyboard.removeAllEvents();
                loadTextsMenu(MENU_MAIN_MENU);
                timeHangman=System.currentTimeMillis();
                state=STATE_MAIN_MENU;
            }else{

                // Read after navigation, so a select key acts on the option just reached.
                String option=optionsMenu[optionActual];

                
                switch(key){
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:
                case '5':

                    // Toggling sound rebuilds the main menu for the new suffix and puts the cursor
                    // back on the sound entry.
                    if(option.indexOf(lang[GameCanvas.TSOUND]) != -1){
                        this.bSound=!bSound;
                        if(bSound&&!music.isSound(sMainMusic)){
                            music.playSound(sMainMusic);
                        }else if(!bSound){
                            music.stopSound(sMainMusic);
                            music.stopSound(sGamePlay);
                        }

                        loadTextsMenu(MENU_MAIN_MENU);
                        optionActual=searchOption(lang[GameCanvas.TSOUND]);
                        timeHangman=System.currentTimeMillis();
                        state=STATE_MAIN_MENU;

                    }else if(option.equals(lang[GameCanvas.TLANGUAGE])){
                        loadTextsMenu(MENU_LANGUAJE);
                        prestate=STATE_COVER;
                        state=STATE_LANGUAGE;
                    }else if(option.equals(lang[GameCanvas.TSTART])){
                        // Both the start entry and the one-player entry lead to the category list.
                        loadTextsMenu(MENU_CHOOSE_CATEGORY);
                    }else if( option.equals(lang[GameCanvas.T1PLAYER] )){
                        loadTextsMenu(MENU_CHOOSE_CATEGORY);
                    }else if(option.equals(lang[GameCanvas.TCATEGORY1])
                                 ||option.equals(lang[GameCanvas.TCATEGORY2])
                                 ||option.equals(lang[GameCanvas.TCATEGORY3])
                                 ||option.equals(lang[GameCanvas.TCATEGORY4])){

                                 // Maps the four category labels to word files 0-3 by exact text.
                                 if(option.equals(lang[GameCanvas.TCATEGORY1])) actualCategory=0;
                                 if(option.equals(lang[GameCanvas.TCATEGORY2])) actualCategory=1;
                                 if(option.equals(lang[GameCanvas.TCATEGORY3])) actualCategory=2;
                                 if(option.equals(lang[GameCanvas.TCATEGORY4])) actualCategory=3;

                                 // The Bluetooth flag is cleared only after launchGame returns;
                                 // checkWinner and checkGameOver read it to decide whether to show
                                 // the win or lose screen.
                                 launchGame(GameEngine.MODE_1PLAYER);
                                  GameEngine.modoBlueTooth = false;                                  
                        keyboard.removeAllEvents();
                    }else if(option.equals(lang[GameCanvas.T2PLAYERS])){
                        //menu 2 jugadors
                        loadTextsMenu(MENU_2PLAYERS);
                    }else if(option.equals(lang[GameCanvas.TEXIT])){
                        //exit
                        gm.running = running = false;
                    }else if(option.equals(lang[GameCanvas.TCREATEGAME]) ||
                            option.equals(lang[GameCanvas.TJOINGAME])){
                    }else if(option.equals(lang[GameCanvas.THELP])){
                        loadTextsMenu(MENU_HELP);
                        state=STATE_HELP;
                        iconLeft=GameCanvas.ICON_NO_ICON;
                        iconRight=GameCanvas.ICON_BACK;

                    }else if(option.equals(lang[GameCanvas.TABOUT])){
                        loadTextsMenu(MENU_ABOUT);
                        state=STATE_ABOUT;
                        iconLeft=GameCanvas.ICON_NO_ICON;
                        iconRight=GameCanvas.ICON_BACK;
                    }else if(option.equals(lang[GameCanvas.TMOREGAMES])){
                        try{
                            moreGamesURL = gm.getAppProperty("URL_ECAP_GMG");
                            if(moreGamesURL != null)
                                gm.platformRequest(moreGamesURL);
                        }catch(Exception e){
                            loadTextsMenu(MENU_MAIN_MENU);
                            iconLeft=GameCanvas.ICON_OK;
                            iconRight=GameCanvas.ICON_NO_ICON;
                            optionActual=searchOption(lang[GameCanvas.TMOREGAMES]);
                            state=STATE_MAIN_MENU;
                        }
                    }
                    break;
                case SSKeyboard.RIGHT_BUTTON:
                    // From a text screen, back returns to the main menu with the cursor on the
                    // entry that opened it.
                    if(state==STATE_HELP || state==STATE_ABOUT || state == STATE_MORE_GAMES){
                        loadTextsMenu(MENU_MAIN_MENU);
                        iconLeft=GameCanvas.ICON_OK;
                        iconRight=GameCanvas.ICON_NO_ICON;
                        if(state==STATE_HELP)
                            optionActual=searchOption(lang[GameCanvas.THELP]);
                        else if(state==STATE_ABOUT)
                            optionActual=searchOption(lang[GameCanvas.TABOUT]);
                        else if(state==STATE_MORE_GAMES)
                            optionActual=searchOption(lang[GameCanvas.TMOREGAMES]);
                        state=STATE_MAIN_MENU;
                    }else if(state==STATE_MAIN_MENU){
                        // On the main menu state the back key climbs one level according to
                        // menuActual; on the top menu it does nothing.
                        switch(menuActual){
                        case MENU_CHOOSE_PLAYERS:
                            loadTextsMenu(MENU_MAIN_MENU);
                            break;
                        case MENU_CHOOSE_CATEGORY:
                            loadTextsMenu(MENU_MAIN_MENU);
                            break;
                        case MENU_MAIN_MENU:

                            break;
                        default:
                            // Any other submenu returns to the choose-players list; searchOption
                            // falls back to 0 if the two-player entry is not there.
                            loadTextsMenu(MENU_CHOOSE_PLAYERS);
                            optionActual=searchOption(lang[GameCanvas.T2PLAYERS]);
                        break;
                        }
                    }
                    break;
                }
            }
            // Every pressed key, whatever it did above, also advances or resets the cheat match.
            cheat(key);
        }
    }
    
    /**
     * Keeps the menu tune playing while sound is on, handles keys, then runs per-state timing: the
     * cover timeout, the cover slide and held-key text scrolling.
     */
    private void processMenu(){
        if(!music.isSound(sMainMusic) && bSound)
            music.playSound(sMainMusic);
        processKeysMenu();

        switch(state){
        case STATE_COVER:
            // The cover also leaves by itself once timeFinish passes.
            if(lastProcessTime>=timeFinish){
                loadTextsMenu(MENU_MAIN_MENU);
                state=STATE_MAIN_MENU;
            }
        break;
        case STATE_MAIN_MENU:
            // Halves the distance to coverPosY each frame with integer division: from 100 toward
            // 20 it goes 60, 40, 30, 25, 22, 21, 20 and then stays.
            gc.coverY=gc.coverPosY + (gc.coverY-gc.coverPosY)/2 ;
        break;
        case STATE_HELP:
        case STATE_ABOUT:
            // While up or down is held, scrolls one line every TIME_SCROLL_TEXT ms; a release
            // clears both flags in processKeysMenu.
            if(lastProcessTime>=timeScrollText){
                if(upPressed){
                    if(lineActual>0)
                        lineActual--;
                }else if(downPressed){
                    if(lineActual<maxLines)
                        lineActual++;
                }
                timeScrollText=lastProcessTime+TIME_SCROLL_TEXT;
            }
        break;
        }

    }

    

    /**
     * The selection wraps over exactly four entries, fixed in code, not taken from optionsMenu.
     */
    private void processKeysLanguage(){
        char key;
        while(keyboard.getHasMoreKeys()){
            key=keyboard.nextChar();

            if( keyboard.getLastEvent()==SSKeyboard.KEY_RELEASED) continue;

            switch(key){
            case SSKeyboard.UP_ARROW:
            case '2':
            case SSKeyboard.LEFT_ARROW:
            case '4':
                optionActual--;
                if(optionActual<0) optionActual=3;
            break;
            case SSKeyboard.DOWN_ARROW:
            case '8':
            case SSKeyboard.RIGHT_ARROW:
            case '6':
                optionActual=(optionActual+1)%4;
            break;
            case SSKeyboard.LEFT_BUTTON:
            case SSKeyboard.FIRE_BUTTON:
            case '5':
                // The chosen index is saved before the texts are reloaded, so the next start uses
                // it.
                language=optionActual;
                saveOptions();

                loadLanguage();
                
                setLoading(true);
                gc.setMaxLoadResources(5);
                gc.unloadResource(GameCanvas.RES_SPLASH);
                gc.loadResource(GameCanvas.RES_COVER);

                sMainMusic=music.loadSound(gc.resManager.getResource("mainMusic.mid"),SSMusic.SOUND_MIDI);
                sGamePlay=music.loadSound(gc.resManager.getResource("gameplay.mid"),SSMusic.SOUND_MIDI);

                iconLeft=GameCanvas.ICON_YES;
                iconRight=GameCanvas.ICON_NO;
                // Returns to the cover when opened from the main menu; the first-start path goes
                // on to the sound question.
                if(prestate==STATE_COVER){
                    state=prestate;
                }else{
                    state=STATE_SOUND_QUESTION;
                }
                break;
            }
        }
    }

    /**
     * procesa el juego segun el estado en que se encuentre
     */
    private void process(){

        // States missing here, such as STATE_LOADING, take no input; their keys stay queued until
        // a handled state drains them.
        switch(state){
        case STATE_SPLASH:
            processSplash();

        break;
        case STATE_SOUND_QUESTION:
            processKeysSoundQuestion();
        break;
        case STATE_COVER:
        case STATE_MAIN_MENU:
        case STATE_CHOOSE_SERVER:
        case STATE_HELP:
        case STATE_ABOUT:
        case STATE_MORE_GAMES:
            processMenu();
        break;
        case STATE_LANGUAGE:
            processKeysLanguage();
        break;
        case STATE_GAME:
        case STATE_WIN:
        case STATE_LOSE:
        case STATE_NEW_GAME:
            processGame();
        break;
        case STATE_IN_GAME_MENU:
            processKeysInGameMenu();
        break;
        }
    }



    /**
     * Only queues the event; the loop thread reads it during the next process call.
     */
    public void keyPressed(int keyCode){
        keyboard.keyPressed(keyCode);
    }

    public void keyReleased(int keyCode){
        keyboard.keyReleased(keyCode);
    }






    /**
     * Draws the screen for the current state through GameCanvas; menu and prompt screens add the
     * soft-key icons, and splash, cover and loading do not.
     */
    public void paint(Graphics g){

        switch(state){
        case STATE_SPLASH:
            gc.paintSplash(g);
        break;
        case STATE_COVER:
            gc.paintCover(g);
        break;
        case STATE_MAIN_MENU:
            gc.paintMainMenu(g);
            gc.paintIconsBottom(g);
        break;
        case STATE_GAME:
        case STATE_LOSE:
        case STATE_WIN:
            gc.paintGame(g);
            gc.paintIconsBottom(g);
            break;
		case STATE_HELP:
            gc.paintHelp(g);
            gc.paintIconsBottom(g);
        break;
        case STATE_ABOUT:
            gc.paintAbout(g);
            gc.paintIconsBottom(g);
        break;
        case STATE_SOUND_QUESTION:
            gc.paintQuestion(g,lang[GameCanvas.TSOUNDQUESTION]);
            gc.paintIconsBottom(g);
        break;
        case STATE_IN_GAME_MENU:
                gc.paintInGameMenu(g);
                gc.paintIconsBottom(g);
        break;
        case STATE_LANGUAGE:
            gc.paintLanguageMenu(g,optionActual);
            gc.paintLanguageIconsBottom(g);
        break;
        case STATE_NEW_GAME:
        case STATE_PLAY_AGAIN:
            gc.paintQuestion(g, lang[GameCanvas.TNEWGAME]);
            gc.paintIconsBottom(g);
        break;
        case STATE_CLIENT_CHOOSE:
            gc.paintMainMenu(g);
            gc.paintIconsBottom(g);
        break;
        case STATE_ERROR:
            gc.paintQuestion(g, lang[GameCanvas.TERROR]);
            gc.paintIconsBottom(g);
        break;
        case STATE_CFG_PARTIDA:
            gc.paintCFGGame(g);
            gc.paintIconsBottom(g);
        break;
        case STATE_WAIT_START:
            gc.paintQuestion(g, lang[GameCanvas.TWAITOPONENT]);
            gc.paintIconsBottom(g);
        break;
        case STATE_LOADING:
            gc.paintLoading(g);
        break;
        case STATE_OPONENT_LOSE:
            gc.paintQuestion(g, lang[GameCanvas.TOPONENTLOSE]);
            gc.paintIconsBottom(g);
        break;
        case STATE_OPONENT_WIN:
            gc.paintQuestion(g, lang[GameCanvas.TOPONENTWIN]);
            gc.paintIconsBottom(g);
        break;
        case STATE_WE_LOSE:
            gc.paintQuestion(g, lang[GameCanvas.TWELOSE]);
            gc.paintIconsBottom(g);
        break;
        case STATE_WE_WIN:
            gc.paintQuestion(g, lang[GameCanvas.TWEWIN]);
            gc.paintIconsBottom(g);
        break;
        case STATE_WAIT_OPONENT:
            gc.paintQuestion(g, lang[GameCanvas.TWAITOPONENT]);
            gc.paintIconsBottom(g);
        break;
        case STATE_OPONENT_DISCONECT:
            gc.paintQuestion(g, lang[GameCanvas.TDISCONECT]);
            gc.paintIconsBottom(g);
        break;
        case STATE_WRITE_WORD:
            gc.paintWriteWord(g);
            gc.paintIconsBottom(g);
        break;
        case STATE_MORE_GAMES:
            gc.paintMoreGames(g, lang[GameCanvas.TMOREGAMESTEXT]);
            gc.paintIconsBottom(g);
        break;
       }
    }
    

    /**
     * Fixed-step loop: update, then paint synchronously with serviceRepaints, then sleep for the
     * rest of the 40 ms frame.
     */
    public void run(){
        long time;
        running = true;
        while(running){
            // pauseTime is subtracted so that every timer runs on the same shifted clock.
            lastProcessTime=System.currentTimeMillis()-pauseTime;
            process();
            repaint();
            serviceRepaints();
            time=System.currentTimeMillis()-pauseTime;

            // A 15 ms frame sleeps 25 ms; a 50 ms frame still sleeps 5 ms, so the loop always
            // yields.
            if((time-lastProcessTime)<MAX_PROCESS)
                sleep((int)(MAX_PROCESS-(time-lastProcessTime)));
            else
                sleep(5);
        }
    }

}
