/*
 * Runs a hangman word game for a MIDP phone as a state machine on a full-screen canvas. run()
 * loops once per frame: it stamps lastProcessTime, calls process() to drain the SSKeyboard queue
 * with the handler for the current state, then repaints through paint(), which picks GameCanvas
 * drawing methods for the same state. Start-up goes from the splash to the cover (or to a language
 * list), then the main menu, a category choice and the game rounds. Word lists are loaded per
 * category from resources and shuffled with a stored seed, and the language index is kept in the
 * RMS store "hangoptions". Handlers talk to each other only through shared fields such as state,
 * optionsMenu/optionActual/maxOptions, lang, words and the current-word arrays.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSFunctions;
import com.raldania.utils.SSKeyboard;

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
 * Canvas subclass that receives key events and is repainted each frame; drawing is delegated to
 * gc, which is built with a reference back to this engine and reads its public fields.
 */
public class GameEngine extends Canvas {

    /**
     * Loop flag for run(); the Exit menu option clears it together with gm.running.
     */
    private boolean running;
    
    /* millis time of the last process */
    public long lastProcessTime;
    
    /* pause */
    private long pauseTime;
    
    /* MAX_PROCESS defines the time of a frame in milliseconds */
    public static final int MAX_PROCESS = 40;
    
    /* sound / vibration or not? */
    public boolean bSound = true;
    
    /* values for state */
    public int state;
    
    /* backup of the pre-state */
    public int prestate;
    
    /**
     * Values of state. process() handles only the splash, cover, menu, help, about, more-games,
     * game, result, new-game, sound-question, in-game-menu and language states; paint() also has
     * cases for the network and result-message states.
     */
    public static final int STATE_SPLASH = 0;
    public static final int STATE_COVER = 1;
    public static final int STATE_MAIN_MENU = 2;
    public static final int STATE_GAME = 3;
    public static final int STATE_WIN = 4;
    public static final int STATE_LOSE = 5;
    public static final int STATE_HELP = 6;
    public static final int STATE_ABOUT = 7;
    public static final int STATE_SOUND_QUESTION = 8;
    public static final int STATE_IN_GAME_MENU = 9; /* the pause menu in-game */
    public static final int STATE_LANGUAGE = 10;
    public static final int STATE_NEW_GAME = 11;
    public static final int STATE_WAITING_CLIENT = 12;
    public static final int STATE_SEARCHING = 13;
    public static final int STATE_CHOOSE_SERVER = 14;
    public static final int STATE_NO_SERVER = 15;
    public static final int STATE_CLIENT_CHOOSE = 16;
    public static final int STATE_ERROR = 17;
    public static final int STATE_CFG_PARTIDA = 18;
    public static final int STATE_WAIT_START = 19;
    public static final int STATE_LOADING = 20;
    public static final int STATE_OPONENT_LOSE = 21;
    public static final int STATE_OPONENT_WIN = 22;
    public static final int STATE_WE_LOSE = 23;
    public static final int STATE_WE_WIN = 24;
    public static final int STATE_PLAY_AGAIN = 25; /* the optional play again */
    public static final int STATE_WAIT_OPONENT = 26;/* waiting for an opponent */
    public static final int STATE_OPONENT_DISCONECT = 27;
    public static final int STATE_WRITE_WORD = 28;
	public static final int STATE_MORE_GAMES = 29;

    public int stateGame;
    public static final int STATE_LETTER = 0;
    

    /* values for menus */
    private static final int MENU_MAIN_MENU = 0;
    /**
     * Menu ids for loadTextsMenu, which builds optionsMenu for the id and records it in
     * menuActual; the back key in processKeysMenu chooses its target from menuActual.
     */
    private static final int MENU_CHOOSE_PLAYERS = 1;
    private static final int MENU_2PLAYERS = 2;
    public static final int MENU_IN_GAME = 3;
    private static final int MENU_SERVERS_FOUND = 4;
    private static final int MENU_SIZE_WORD = 5;
    
    private static final int MENU_HELP = 6;
    private static final int MENU_ABOUT = 7;
    private static final int MENU_LANGUAJE = 8;
    public static final int MENU_CHOOSE_CATEGORY = 9;
    
    /**
     * A word file is reloaded and reshuffled whenever actualWordIndex is a multiple of this value
     * at the end of a round or at the start of the next one.
     */
    private static final int MAXWORDS4FILE = 25;
    public static final boolean MOREGAMES_ENABLED = false;
    /**
     * Filled from the application property read when the more-games option is chosen; it stays
     * null if that property is absent.
     */
    public String moreGamesURL  = null;
    /**
     * Count of entries requested from /words<category>.dat, indexed by actualCategory (0..3), so
     * it needs one entry per category.
     */
    private static final int[] WORDSPERFILE= {199,199,199,199};
    
    /* the numpad keyboard */
    public SSKeyboard keyboard;
    
    /* the canvas */
    private GameCanvas gc;
    
    /* the MIDlet class */
    private GameMIDlet gm;
    
    /* the random engine */
    public Random random;
    /* the seed of the words' order, the same when they are loaded again */
    private long wordsSeed;
    
    /*
     * the options menu and its texts; maxOptions holds the number of options
     * maxItemMenuLength holds the length of the biggest menu
     */
    public String[] lang;
    /**
     * Word list of the current category in shuffled order; actualWordIndex points into it.
     */
    public String[] words;
    /**
     * Labels of the current menu. Handlers find the chosen action by comparing these labels with
     * lang entries, so the labels must match the lang strings exactly.
     */
    public String[] optionsMenu;
    /**
     * Icon ids for the two soft keys; each state change sets them and GameCanvas reads them when
     * drawing the bottom bar.
     */
    public int iconLeft=GameCanvas.ICON_NO_ICON, iconRight=GameCanvas.ICON_NO_ICON;
    /**
     * Deadline for the splash and cover screens, compared with lastProcessTime.
     */
    public long timeFinish = 0;
	/**
	 * 2000 ms of splash after construction; the cover then waits TIME_COVER (3000 ms) before it
	 * moves to the main menu by itself.
	 */
	private static final int TIME_SPLASH = 2000;
	private static final int TIME_COVER = 3000;
    private static final int TIME_MOVE_TITLE = 50;
    /**
     * Selected index in optionsMenu; every navigation handler wraps it within 0..maxOptions-1.
     */
    public int optionActual = 0;
    public int maxOptions;
    /**
     * Largest option count seen so far; loadTextsMenu only raises it and never lowers it.
     */
    public int maxItemMenuLength;

    /* text scrolling state */
    private int lastState;
    /**
     * Next moment at which a held up/down key scrolls the help or about text one more line.
     */
    private long timeScrollText;
    private boolean loading;
    
    /**
     * Direction of the held scroll key; processKeysMenu clears both on any event other than a
     * press, which stops auto-scrolling.
     */
    private boolean downPressed = false;
    private boolean upPressed = false;
	private static final int TIME_SCROLL_TEXT = 200;
	
    /**
     * Wrapped lines of the help or about text produced by fntMenu.getLineData; lineActual is the
     * first line shown.
     */
    public short[][] lineData;
    public int maxLines = 0;
    /**
     * Kept within 0..maxLines by the up/down handlers and by the auto-scroll in processMenu.
     */
    public int lineActual;


    /* actual language */
    public int language;

    /*
     * the actual menu and the previous one (maxOptions defined above)
     */
    public int lastMenu;
    public int menuActual;
    

    /* whether there is a game saved in RMS */
    private boolean hasLoadGame;
    
	/* easter egg code and its counter */
	private final String cheatCode = "125239076";
	/**
	 * Number of leading characters of cheatCode matched by the last pressed keys.
	 */
	private int cheatState;

    
    /* TECLADO */
    public static final int MODE_1PLAYER = 0;
    public static final int MODE_2PLAYER = 1;
    
    public int modeGame;
    /**
     * Grid size of the on-screen alphabet; loadLanguage replaces these defaults with 3 rows by 11
     * columns.
     */
    public byte lettersGameRows = 3;
    public byte lettersGameColumns = 9;
    

    /**
     * On-screen letter grid indexed [cursorY][cursorX], built row by row from the alphabet string
     * in loadLanguage.
     */
    public char[][] lettersGame = null; /* letters of the game screen */
    
    /**
     * Eight letter groups, one per numpad key 2..9, used to cycle letters by repeated presses.
     */
    public char[][] letters = null;
    
    /**
     * posLetter selects the group in letters (key 2 gives 0) and posSymbol selects the character
     * within it; the cursor code keeps both in step with cursorX/cursorY.
     */
    public int posLetter, posSymbol;

    /**
     * Character under the cursor, updated by every cursor movement.
     */
    public char actualChar;

    /**
     * Time of the last wrong guess or win; in STATE_GAME, keys are ignored until
     * TIME_HANGMAN_ERROR ms have passed since then.
     */
    public long timeHangman;

    /**
     * Starts at GameCanvas.HANGMAN_INIT and grows by one per wrong guess; checkGameOver ends the
     * round when it equals HANGMAN_DEAD, and checkWinner sets HANGMAN_WIN.
     */
    public int hangmanState;

    /*
     * the actual category, the actual word index and the actual word length
     */
    public int actualCategory = 0;
    public int actualWordIndex;
    public int actualWordLength;
    public String actualWord;
    public String message;
    
    /**
     * One flag per character of actualWord, set when that character has been guessed; the round is
     * won when every flag is true.
     */
    public boolean[] actualWordOpenLetter;
    /**
     * Same shape as lettersGame; marks letters already tried so they cannot be chosen again.
     */
    public boolean[][] lettersClosed;
    
    /* the cursor. cursorX and cursorY are its coordinates */
    public int cursorX, cursorY;
    
    /**
     * Input pause in milliseconds after a wrong guess (or a win that keeps STATE_GAME).
     */
    public static final int TIME_HANGMAN_ERROR = 1000;
    
    /* MULTIJUGADOR*/
    public String[] serversName;
    /**
     * Upper bound for the scan of serversName when the found-servers menu is built.
     */
    public int maxServers;
    
    public static final byte PKT_SEND_PALABRA = 0;
    public static final byte PKT_FIN_PARTIDA = 2; /* we're done */
    public static final byte PKT_PLAY_AGAIN = 3; /* play again? */
    public static final byte PKT_DISCONECT = 4; /* disconect */

    
    /**
     * When true, checkWinner and checkGameOver set only the message and icons and leave state as
     * it is; choosing a category sets it back to false.
     */
    public static boolean modoBlueTooth = false;
    
    
    /* VARIABLES ESCRIBIR PALABRA */
    public static int numLetters;
    /**
     * numLetters is the word length used in two-player mode; writeWord holds one alphabet index
     * per letter and indexWriteWord is the position being edited. All three are static and shared
     * by every instance.
     */
    public static int indexWriteWord;
    public static int[] writeWord;

    public static final int NUMCHAR = 32;

    /**
     * Read position inside the string passed to parseRecord; loadGame resets it to 0.
     */
    int loadIndex;
    
	/**
	 * Builds the canvas and its helpers, loads only the splash and menu font, and starts the
	 * splash timer. gc must be created before any resource load because loading goes through it.
	 */
	public GameEngine(GameMIDlet gm) {

		setFullScreenMode(true);
		
		this.gm = gm;
		
		
		gc = new GameCanvas(this);
        keyboard = new SSKeyboard();
        
        // Seeded from the clock, so each launch draws a different wordsSeed in launchGame.
        random = new Random(System.currentTimeMillis());
        
        gc.loadResource(GameCanvas.RES_SPLASH);
        gc.loadResource(GameCanvas.RES_FONT_MENU);
		
        // loadOptions leaves language untouched if no store exists, so it is preset to -1 first;
        // the next assignment then replaces any loaded value, so processSplash always finds
        // language 0 and goes straight to the cover.
        language = -1;
        loadOptions(); /* reads the saved language from RMS, if any */
        /* always start with the first language */
        language = 0;
        
        
		
		timeFinish = System.currentTimeMillis() + TIME_SPLASH;
		
		state = STATE_SPLASH;
	}

    /**
     * Loads a language using the language mode DS. Called when changing the
     * language
     */
    public void loadLanguage() {
		System.out.println("loadLanguage()");
		// The old array is released and collected before the new one is read, so both never have
		// to fit in memory at once.
		lang = null;
		System.gc();
        // Asks SSFunctions for 53 strings from /lang.dat; all lang indices used in the class are
        // GameCanvas T* constants below that count.
        lang = SSFunctions.loadLangUnicode(SSFunctions
                .getResourceAsStream("/lang.dat"), 53);
		
        /* the serial code placeholder of the about text is replaced */
        lang[GameCanvas.TABOUTTEXT]=SSFunctions.replace(lang[GameCanvas.TABOUTTEXT],"$SRL$","LQMC65001");


        /* character management */
        String auxString = "";
            // The grid is always 3 rows by 11 columns, whatever the defaults were.
            this.lettersGameRows = 3;
            this.lettersGameColumns = 11;
            this.lettersGame = new char[this.lettersGameRows][];

            // Numpad groups are cut from fixed offsets of the alphabet: 0-3 for key 2, 4-8 (five
            // letters) for key 3, then four each at 9, 13, 17, 21 and 25, and everything from 29
            // onward for key 9. The alphabet therefore needs at least 29 characters, or substring
            // throws StringIndexOutOfBoundsException.
            this.letters = new char[8][];

            auxString = lang[GameCanvas.TALPHABET].substring(0, 4);
            this.letters[0] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(4, 9);
            this.letters[1] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(9, 13);
            this.letters[2] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(13, 17);
            this.letters[3] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(17, 21);
            this.letters[4] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(21, 25);
            this.letters[5] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(25,29);
            this.letters[6] = auxString.toCharArray();

            auxString = lang[GameCanvas.TALPHABET].substring(29);
            this.letters[7] = auxString.toCharArray();


            // The first two rows take characters 0-10 and 11-21; the last row takes everything
            // from 22. processKeysCursor reads each row up to lettersGameColumns, so the alphabet
            // needs 33 characters to fill the last row. Grid cells holding a space are skipped by
            // the vertical cursor keys.
            for (int i = 0; i < this.lettersGameRows - 1; i++) {
                auxString = lang[GameCanvas.TALPHABET].substring(i * this.lettersGameColumns,
                        (i + 1) * this.lettersGameColumns);
                this.lettersGame[i] = auxString.toCharArray();

            }
            auxString = lang[GameCanvas.TALPHABET].substring(
                    (this.lettersGameRows - 1) * this.lettersGameColumns);
            this.lettersGame[this.lettersGameRows - 1] = auxString.toCharArray();
        System.out.println("   loadLanguage() OK");
    }

    /**
     * Sets the options in RMS. Called when changing the language.
     */
    private void saveOptions() {
        StringBuffer sb = new StringBuffer("");
        // The language index is stored as decimal text (for example 2 becomes "2") and loadOptions
        // reads it back with parseInt.
        sb.append(this.language);
        store("hangoptions", sb.toString());
    }

    /**
     * Saves a String in RMS
     * 
     * @param recordStoreName
     *            name of the RMS file
     * @param content
     *            String to be stored
     */
    public static void store(String recordStoreName, String content) {
        try {
            // Opens the store, creating it if it is missing. Every existing record is then
            // deleted, so after a successful call the store holds exactly one record with the new
            // content.
            RecordStore db = RecordStore.openRecordStore(recordStoreName, true);
            RecordEnumeration re = db.enumerateRecords(null, null, false);

            for (; re.hasNextElement();) {
                db.deleteRecord(re.nextRecordId());
            }
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            
            // writeUTF prefixes the text with a two-byte length, which the readUTF in load callers
            // expects.
            dos.writeUTF(content);

            byte b[] = baos.toByteArray();
            db.addRecord(b, 0, b.length);

            dos.close();
            db.closeRecordStore();

        } catch (Exception e) {
            // Any RMS or I/O failure is only printed; the store may then be left without a record
            // or not closed.
            e.printStackTrace();
        }
    }

    /**
     * It checks the RMS saved options and loads them in the variables: Called
     * at application start
     * 
     * @return returns false if catches any exception; true in other case.
     */
    private boolean loadOptions() {
        try {
            // A null stream means the store is missing or empty; language then keeps its previous
            // value and the method still returns true.
            DataInputStream dis = load("hangoptions");
            if (dis != null) {
                String s = dis.readUTF();

                /* we get the language */
                language = Integer.parseInt(s);

                dis.close();
            }
            return true;
        } catch (Exception e) {
        	// A failed read or a non-numeric record resets the language to -1, which processSplash
        	// treats as not chosen.
        	language = -1; /*we put the default values in this case */
            return false;
        }
    }

    /**
     * Loads a String stored in an RMS file
     * 
     * @param recordStoreName
     *            : the RMS file name
     * 
     * @return the stream of the first record, or null if it can't be read
     */
    private DataInputStream load(String recordStoreName) {
        try {
            // Opened without creating it, so a missing store throws and the method returns null.
            RecordStore db = RecordStore.openRecordStore(recordStoreName, false);
            RecordEnumeration re = db.enumerateRecords(null, null, false);
            // Only the first record in the enumeration is read; an empty store makes nextRecord
            // throw, which also gives null.
            ByteArrayInputStream bais = new ByteArrayInputStream(re
                    .nextRecord());

            DataInputStream dis = new DataInputStream(bais);

            // The record bytes are already copied into the byte array stream, so closing the store
            // here does not affect the stream that is returned.
            db.closeRecordStore();
            return dis;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Sets the game in the RMS file
     */
    private void saveGame() {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);

			// No text is appended to sb, so the record written is an empty UTF string (just the
			// two length bytes).
			StringBuffer sb = new StringBuffer();
            

            dos.writeUTF(sb.toString());

            SSFunctions.store("HangGame", baos);

            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a line of the loaded game
     * 
     * @param s
     *            : the string to parse
     * @return the parsed string
     */
    private String parseRecord(String s) {
        // A null input gives "0". Otherwise the text from loadIndex up to the next '#' is returned
        // and loadIndex moves past the '#'. For example, "12#3#" gives "12" (loadIndex 3) and then
        // "3" (loadIndex 5). With no '#' left, charAt throws StringIndexOutOfBoundsException.
        if (s == null) {
            return "0";
        }
        String sParser = "";

        while (s.charAt(loadIndex) != '#') {
            sParser = sParser + s.charAt(loadIndex);
            loadIndex++;
        }
        loadIndex++;
        return sParser;
    }

    /**
     * Checks the existence of a stored game
     * 
     */
    private void checkLoadGame() {
        // Only the presence of a readable "HangGame" record is checked; the stream is closed at
        // once and close errors are ignored.
        DataInputStream dis = SSFunctions.load("HangGame");
        if (dis != null) {
            hasLoadGame = true;
            try {
                dis.close();
            } catch (IOException e) {
			}
        } else {
            hasLoadGame = false;
        }
    }

    /**
     * Gets the stored game from the RMS registers
     */
    private void loadGame() {
        try {
            DataInputStream dis = SSFunctions.load("HangGame");
            // The saved string is read and discarded; a missing store makes dis null, and the
            // resulting exception is only printed.
            dis.readUTF();
            dis.close();
            loadIndex = 0;
 
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a random int module max
     * 
     * @param max
     *            : the max value
     * @return int random
     */
    private int nextInt(int max) {
        // The remainder can be negative, so its absolute value is taken; for example, -7 with max
        // 5 gives -2 and then 2. The result lies in 0..max-1, and max 0 throws
        // ArithmeticException.
        return Math.abs(random.nextInt() % max);
    }

    /**
     * Thread sleep
     * 
     */
    private void sleep(int time) {
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
        }
    }

    /**
     * Loads the texts for the menu you sent. It also sets maxOptions with
     * the number of options, and sets menuActual to the sent menu.
     * 
     * @param menu :
     *            menu to set
     */
    public void loadTextsMenu(int menu) {
        // Each case builds a fresh label array; cases that do not set the icons leave them as the
        // caller had them.
        switch (menu) {

        case MENU_MAIN_MENU:
            optionsMenu = new String[] { lang[GameCanvas.TSTART], lang[GameCanvas.THELP], lang[GameCanvas.TABOUT], lang[GameCanvas.TEXIT] };
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_NO_ICON;
	        // The cover's target position is computed only once, the first time the main menu is
	        // shown while coverY is still 0.
	        if(gc.coverY == 0)
	        	gc.calculatePosYCover();
            break;
        case MENU_CHOOSE_PLAYERS:
            optionsMenu = new String[] { lang[GameCanvas.T1PLAYER]};
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_BACK;
            break;
        case MENU_2PLAYERS:
            optionsMenu = new String[] { lang[GameCanvas.TJOINGAME], lang[GameCanvas.TCREATEGAME]};
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_BACK;
            break;
        case MENU_IN_GAME:
            optionsMenu = new String[] { lang[GameCanvas.TCONTINUE], lang[GameCanvas.TEXIT]};
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_BACK;
            break;
        case MENU_SERVERS_FOUND:
        	// Counts the leading non-null names, stopping at the first null or at maxServers; for
        	// example, names {"a","b",null} give a two-option menu.
        	int num=0;
        	for(int i=0;i<maxServers && serversName[i] != null; i++){
        		num++;
        	}        		
        	optionsMenu = new String[num];        	
        	for(int i=0;i<num; i++){
        		optionsMenu[i]=serversName[i];
        	}
            break;
        case MENU_SIZE_WORD:
            optionsMenu = new String[] { lang[GameCanvas.T5LETTERS], lang[GameCanvas.T6LETTERS], lang[GameCanvas.T7LETTERS], lang[GameCanvas.T8LETTERS]};
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_NO_ICON;
            break;
        case MENU_HELP:
        	
        	// Wraps the help text into lineData with the menu font, passing 128 minus twice the
        	// sum of line spacing and font height. lineActual is reset so the text starts from the
        	// top.
        	lineData = gc.fntMenu.getLineData(lang[GameCanvas.THELPTEXT].toCharArray(),
        			128 - ((gc.fntMenu.getLineSpacing()+
        			gc.fntMenu.getFontHeight())*2));
        		
            optionsMenu = new String[] { lang[GameCanvas.THELP]};
	        lineActual = 0;
            break;
        case MENU_ABOUT:

            lineData = gc.fntMenu.getLineData(lang[GameCanvas.TABOUTTEXT].toCharArray(),
            		128 - ((gc.fntMenu.getLineSpacing()+
            			gc.fntMenu.getFontHeight())*2));
            	
            optionsMenu = new String[] { lang[GameCanvas.TABOUT]};
	        lineActual = 0;
            break;
        case MENU_LANGUAJE:
            // Uses the shared GameCanvas.LANGUAGES array directly instead of building a new one.
            optionsMenu = GameCanvas.LANGUAGES;	        
            break;
        case MENU_CHOOSE_CATEGORY:
            optionsMenu = new String[] { lang[GameCanvas.TCATEGORY1], lang[GameCanvas.TCATEGORY2], lang[GameCanvas.TCATEGORY3], lang[GameCanvas.TCATEGORY4]};
            iconLeft = GameCanvas.ICON_OK;
            iconRight = GameCanvas.ICON_BACK;
            break;
        default:
            break;
        }
        // Every menu change starts with the first option selected; callers that want another one
        // set optionActual after this call.
        optionActual = 0;
        // lastMenu receives the menu being left before menuActual is replaced.
        lastMenu = menuActual;
        menuActual = menu;
        // The default case builds no array, so maxOptions then keeps the length of the previous
        // optionsMenu.
        maxOptions = optionsMenu.length;
        maxItemMenuLength = Math.max(maxItemMenuLength, maxOptions);
    }

    /**
     * Returns the index from options menu that contains the sent string
     * 
     * @param option:
     *            String option
     * @return the option index
     */
    public int searchOption(String option) {

        // Matches by substring and returns the first hit. For example, searching the help label in
        // {start, help, about, exit} gives 1, and 0 is returned when no label contains the text.
        for (int i = 0; i < maxOptions; i++) {
            if (optionsMenu[i].indexOf(option) != -1) {
                return i;
            }
        }
        return 0;
    }

    private int addLetter(char letter) {
        // Opens every position holding the letter and returns how many there were; for example,
        // 'A' in "CASA" opens positions 1 and 3 and returns 2. A result of 0 means a wrong guess.
        int count = 0;
        for (int i = 0; i < actualWordLength; i++) {
            char c = actualWord.charAt(i);

            if (c == letter) {
                actualWordOpenLetter[i] = true;
                count++;
            }
        }

        return count;
    }

    /**
     * Goes to the main menu, loading its resources
     */
    private void toMainMenu() {
        // setLoading only switches to STATE_LOADING; setLoading(false) changes nothing, and the
        // loading screen ends when state is set at the end of this method.
        setLoading(true);
        gc.setMaxLoadResources(1);
        gc.loadResource(GameCanvas.RES_COVER);
        loadTextsMenu(MENU_MAIN_MENU);
        setLoading(false);
        
        iconLeft = GameCanvas.ICON_OK;
        iconRight = GameCanvas.ICON_NO_ICON;
        optionActual = 0;
        
        state = STATE_MAIN_MENU;
    }

    /**
     * Captures the keys in the game.
     */
    private void processKeysGame() {
        char key;
        // Drains every queued key in one frame; state is checked again for each key because a key
        // can change it part-way through the queue.
        while (keyboard.getHasMoreKeys()) {
            key = keyboard.nextChar();

			/* released keys are ignored */
			if (keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
				continue;

            switch (state) {
            case STATE_GAME:

            	/* back key while pressed opens the pause menu */
            	if (key == SSKeyboard.RIGHT_BUTTON && keyboard.getLastEvent() == SSKeyboard.KEY_PRESSED) {
	                   	loadTextsMenu(GameEngine.MENU_IN_GAME);
	                   	iconLeft=GameCanvas.ICON_OK;
	                   	iconRight=GameCanvas.ICON_BACK;
           				state = GameEngine.STATE_IN_GAME_MENU;
            	} else 
            			if (lastProcessTime >= timeHangman + TIME_HANGMAN_ERROR) {
			                	processKeysCursor(key, keyboard.getLastEvent());
				}
                break;
            case STATE_LOSE:
            case STATE_WIN:
			{
				
            // Only key 5, the left soft key or fire ends the result screen; every other key is
            // skipped.
            if (key != Canvas.KEY_NUM5 && key != SSKeyboard.LEFT_BUTTON && key != SSKeyboard.FIRE_BUTTON)
           		continue;
            
				   	// newGame pre-increments the index, so a further round is possible only while
				   	// the index is below words.length - 1; otherwise play ends at the main menu.
				   	if (actualWordIndex < words.length - 1) {
			                iconLeft = GameCanvas.ICON_YES;
			                iconRight = GameCanvas.ICON_NO;
			                state = GameEngine.STATE_NEW_GAME;
				           	
			        		posLetter = 0;
			        		posSymbol = 0;
							
							// The reload restores the full file and reshuffles it with the
							// unchanged wordsSeed, giving the same order. For example, ending word
							// 24 does not reload here, but ending word 25 does.
							if ((actualWordIndex % MAXWORDS4FILE)==0){
								words = null;
								System.gc();
								
								String wordsFile = "/words"+actualCategory+".dat";
				            System.out.println("----------->"+wordsFile+"\n");
					            words = SSFunctions.loadLangUnicode(SSFunctions
					                    .getResourceAsStream(wordsFile), WORDSPERFILE[actualCategory]);
					            randomWords();
														
							}	            
						} else {
							toMainMenu();
						}
						
						
            }
	            break;

            case STATE_NEW_GAME:
            	// Confirming starts the next word at once; the right soft key returns to the main
            	// menu, and other keys are ignored.
            	if( key==Canvas.KEY_NUM5 || key==SSKeyboard.LEFT_BUTTON || key==SSKeyboard.FIRE_BUTTON ){
            			newGame();
            			state = STATE_GAME;

	        			posLetter = 0;
	        			posSymbol = 0;
			        	
						// Runs after newGame has incremented the index. For example, starting word
						// 25 first copies words[25] into actualWord, then reloads and reshuffles
						// with the same seed, which puts that same word back at index 25.
						if ((actualWordIndex % MAXWORDS4FILE)==0){
							words = null;
							System.gc();
							
							String wordsFile = "/words"+actualCategory+".dat";
			            System.out.println("----------->"+wordsFile+"\n");
				            words = SSFunctions.loadLangUnicode(SSFunctions
				                    .getResourceAsStream(wordsFile), WORDSPERFILE[actualCategory]);
				            randomWords();
					
						}	            
			        	
			        	
            	}else if( key==SSKeyboard.RIGHT_BUTTON )
            		toMainMenu();
            		
            	break;

            }
        }
    }
    /**
     * Returns the next position, going back to 0 when it reaches maxPart
     * 
     * @param posPart :
     *            initial part
     * @param maxPart :
     *            maximum part
     * @return the next position
     */
    public int nextPart(int posPart, int maxPart) {
        // Advances a position and wraps to 0 at maxPart; for example, (1,4) gives 2 and (3,4)
        // gives 0.
        posPart++;

        if (posPart == maxPart)
            posPart = 0;

        return posPart;
    }
    /**
     * Processes the keys in the game, the numpad keys and the arrows
     * 
     * @param key :
     *            the pushed key
     */
    private void processKeysCursor(char key, int event) {
        int posNewLetter, i, j;
        char caracter;
        /* numpad keys cycle through the letters of each key */
        if (key >= Canvas.KEY_NUM2 && key <= Canvas.KEY_NUM9) {
            // Numpad chars count from KEY_NUM2, so key 2 selects group 0 and key 9 selects group
            // 7. A new key starts at its first letter, and pressing the same key again cycles
            // through the group.
            posNewLetter = key - Canvas.KEY_NUM2;
            if (posNewLetter != posLetter) {
                posSymbol = 0;
                posLetter = posNewLetter;
            } else {
                posSymbol = nextPart(posSymbol, letters[posLetter].length);
            }
            actualChar = letters[posLetter][posSymbol];
            caracter = actualChar;
            // Moves the cursor onto the chosen letter. The break leaves only the column loop, so
            // if the letter appeared in two rows, the later row would win.
            for (i = 0; i < lettersGameRows; i++) {
                for (j = 0; j < lettersGameColumns; j++) {

                    if (caracter == lettersGame[i][j]) {
                        cursorX = j;
                        cursorY = i;
                        break;
                    }
                }
            }
        } else if (key == SSKeyboard.LEFT_BUTTON || key == SSKeyboard.FIRE_BUTTON) {
        	
        	// A letter already tried is ignored; otherwise it is marked as used, and a miss stamps
        	// timeHangman and advances the hangman by one step.
        	if(!lettersClosed[cursorY][cursorX]){
        		
	        	int count = addLetter(lettersGame[cursorY][cursorX]);
	            lettersClosed[cursorY][cursorX] = true;
	
	            if (count <= 0) {
	                timeHangman = lastProcessTime;
	                hangmanState++;
	            }
	            // Winning is checked here; losing is checked in processGame after all keys of the
	            // frame have been handled.
	            checkWinner();
        	}

        } else {
            if (key == SSKeyboard.LEFT_ARROW || key == SSKeyboard.RIGHT_ARROW) {
                /* left: previous letter */
                if (key == SSKeyboard.LEFT_ARROW) {
                	
                    // Left moves to the previous letter within the group, or to the last letter of
                    // the previous non-empty group, wrapping from group 0 to group 7. If every
                    // group were empty the do-while would never end.
                    if (posSymbol > 0) {
                        posSymbol--;
                    } else {
                        do {
                            if (posLetter > 0) {
                                posLetter--;
                            } else {
                                posLetter = letters.length - 1;
                            }
                        } while (letters[posLetter].length == 0);
                        posSymbol = letters[posLetter].length - 1;
                    }
                /* right: next letter */
                } else if (key == SSKeyboard.RIGHT_ARROW) {
                    // Right mirrors left: the next letter in the group, or the first letter of the
                    // next non-empty group, wrapping from group 7 to group 0.
                    if (posSymbol < letters[posLetter].length - 1) {
                        posSymbol++;
                    } else {
                        do {
                            if (posLetter < letters.length - 1) {
                                posLetter++;
                            } else {
                                posLetter = 0;
                            }
                        } while (letters[posLetter].length == 0);
                        posSymbol = 0;
                    }
                }

                actualChar = letters[posLetter][posSymbol];
                caracter = actualChar;
                // No break is used here, so if the character appears in several cells, the last
                // one found sets the cursor.
                for (i = 0; i < lettersGameRows; i++)
                    for (j = 0; j < lettersGameColumns; j++) {
                        if (caracter == lettersGame[i][j]) {
                            cursorX = j;
                            cursorY = i;
                        }
                    }
            } else if (key == SSKeyboard.UP_ARROW || key == SSKeyboard.DOWN_ARROW) {
                /* ARROWS: up and down */
                if (key == SSKeyboard.UP_ARROW) {
                	// Up wraps from row 0 to the last row and takes one more step if it lands on a
                	// space; only one extra step is taken.
                	cursorY--;
                    if (cursorY < 0)
                        cursorY = lettersGame.length - 1;
                    if (lettersGame[cursorY][cursorX] == ' ')
                        cursorY--;
                    
                } else if (key == SSKeyboard.DOWN_ARROW) {
                	
                	// Down wraps with modulo, for example row 2 of 3 goes to row 0, and it also
                	// steps once more over a space cell.
                	cursorY = (cursorY+1) % lettersGame.length;
                    if (lettersGame[cursorY][cursorX] == ' ')
                    	cursorY = (cursorY+1) % lettersGame.length;
                }
                actualChar = lettersGame[cursorY][cursorX];

                /* update the numpad position from the cursor character */
                caracter = actualChar;
                // Puts the numpad position on the character under the cursor; if the character is
                // in no group, posLetter and posSymbol keep their old values.
                for (i = 0; i < letters.length; i++)
                    for (j = 0; j < letters[i].length; j++) {
                        if (caracter == letters[i][j]) {
                            posLetter = i;
                            posSymbol = j;
                        }
                    }
            }
        }
    }

    private void launchGame(int modeGame) {
        // The cover and buddy images are released before the hangman images and word file are
        // loaded, which keeps the two sets out of memory at the same time.
        setLoading(true);
        gc.setMaxLoadResources(3);
        
        gc.unloadResource(GameCanvas.RES_COVER);
        gc.unloadResource(GameCanvas.RES_BUDDY);
        
		gc.loadResource(GameCanvas.RES_HANGMAN);

		
        String wordsFile = "/words"+actualCategory+".dat";
        System.out.println("----------->"+wordsFile+"\n");
        words = SSFunctions.loadLangUnicode(SSFunctions
                .getResourceAsStream(wordsFile), WORDSPERFILE[actualCategory]);
        gc.resourceLoaded();
        // A new seed per launch gives a new word order, which later reloads of the same file
        // reproduce.
        wordsSeed = random.nextLong();
        randomWords();
        // newGame pre-increments, so the first round in one-player mode uses words[1].
        actualWordIndex = 0;
		
        this.modeGame = modeGame;

		if (modeGame == MODE_1PLAYER) {
				newGame();
		}
		else {

			// Two-player mode starts with every letter of the word to write set to alphabet index
			// 0, and the right soft key shows the random-word icon.
			indexWriteWord = 0;
			writeWord = new int[numLetters];
			for( int i=0; i<numLetters; i++)
				writeWord[i]=0;

		iconLeft = GameCanvas.ICON_OK;
		iconRight = GameCanvas.ICON_RANDOM;
		}
        setLoading(false);        

		state = STATE_GAME;
        

    }

    private void newGame() {
        // Relies on the caller to check that actualWordIndex + 1 is still inside words.
        actualWordIndex++;
        actualWordLength = words[actualWordIndex].length();
        
        actualWord = words[actualWordIndex];
        actualWordOpenLetter = new boolean[actualWordLength];
        // All letters start unused; the array takes its size from the grid built by loadLanguage.
        lettersClosed = new boolean[lettersGame.length][lettersGame[0].length];
        // Each round resets the hangman, the input pause, the prompt and the cursor (top-left
        // cell).
        hangmanState = GameCanvas.HANGMAN_INIT;
        timeHangman = 0;
        message = lang[GameCanvas.TCHOOSELETTER];

        cursorX = 0;
        cursorY = 0;

        iconLeft = GameCanvas.ICON_OK;
        iconRight = GameCanvas.ICON_MENU;
    }

    private void randomWords() {
        // A local Random seeded with wordsSeed gives the same permutation every time for the same
        // list; it hides the field of the same name.
        Random random = new Random(wordsSeed);
        int pos1, pos2;
        String wordTemp;
        // Makes words.length swaps of random pairs, for example 199 swaps for a 199-word file; a
        // pair can be the same slot, which leaves the list unchanged.
        for (int i = 0; i < words.length; i++) {
            pos1 = Math.abs(random.nextInt()) % words.length;
            pos2 = Math.abs(random.nextInt()) % words.length;
            wordTemp = words[pos1];
            words[pos1] = words[pos2];
            words[pos2] = wordTemp;
        }
    }
    
    /**
     * Enters the loading state
     * 
     * @param isLoading:
     *            true to enter the loading state; false does nothing
     */
    private void setLoading(boolean isLoading) {
        // Only entering STATE_LOADING is handled; leaving it is done by setting state later.
        if (isLoading)
            state = STATE_LOADING;
    }

    /**
     * Processes the splash screen
     */
    private void processSplash() {
        /* if we've finished showing the splash, change the state */
        if (timeFinish < lastProcessTime) {
        	        	
			// A saved language leads to the cover; with -1 the user first picks a language, and
			// the splash image stays loaded until processKeysLanguage releases it.
			if (language != -1) {

				/* load selected language */
				loadLanguage(); 

				setLoading(true);
				gc.setMaxLoadResources(5);

				gc.unloadResource(GameCanvas.RES_SPLASH);				
				gc.loadResource(GameCanvas.RES_BUDDY);			
								
				gc.loadResource(GameCanvas.RES_CURSOR_MENU);
				
				gc.loadResource(GameCanvas.RES_COVER);				
		        
            
				// Keys pressed during the splash are discarded so they do not skip the cover at
				// once.
				keyboard.removeAllEvents();
				timeFinish = lastProcessTime + TIME_COVER;
				state = STATE_COVER;

			} else {
				/* no saved language; asking for it */

				setLoading(true);
				gc.setMaxLoadResources(5);

				gc.loadResource(GameCanvas.RES_BUDDY);
				gc.loadResource(GameCanvas.RES_CURSOR_MENU);

				iconRight = GameCanvas.ICON_NO_ICON;
				optionActual = 0;
				state = STATE_LANGUAGE;

			}
			
			
			// Runs after either branch, so a saved game is looked for on every start.
			checkLoadGame();
		
			if (hasLoadGame) {
				loadGame();
			}
			
		}

    }

    /**
     * Processes the pause menu in-game
     */
    private void processKeysInGameMenu() {
        char key;
        String option;

        while (keyboard.getHasMoreKeys()) {
            key = keyboard.nextChar();

			if (keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
				continue;

            switch (key) {
            case SSKeyboard.LEFT_BUTTON:
            case SSKeyboard.FIRE_BUTTON:
            case Canvas.KEY_NUM5:
                // The action is chosen by comparing the selected label with lang strings; a label
                // containing the sound text does nothing.
                option = optionsMenu[optionActual];
                if (option.equals(lang[GameCanvas.TCONTINUE])) {
                        /* go back to game */
                     iconLeft=GameCanvas.ICON_OK;                 	
                     iconRight=GameCanvas.ICON_MENU;
                     state = STATE_GAME;
                     
                } else if ( option.indexOf(lang[GameCanvas.TSOUND]) != -1){
                	/* nothing to do */
               }else      
                if (option.equals (lang[GameCanvas.TEXIT])){
                	/* exit and back to main menu */
			        toMainMenu();
                }
                break;

            // The right soft key resumes the game, restoring the in-game soft key icons.
            case SSKeyboard.RIGHT_BUTTON:
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_MENU;
				state = STATE_GAME;
                break;

            /* left */
            case SSKeyboard.LEFT_ARROW:
            case Canvas.KEY_NUM4:
                // Left/up and right/down all step the selection with wrap-around; for example,
                // with two options, up from 0 gives 1.
                optionActual--;
                if (optionActual < 0) {
                    optionActual = maxOptions - 1;
                }
                break;

            /* right */
            case SSKeyboard.RIGHT_ARROW:
            case Canvas.KEY_NUM6:
                optionActual++;
                if (optionActual >= maxOptions) {
                    optionActual = 0;
                }
                break;

            /* up */
            case SSKeyboard.UP_ARROW:
            case Canvas.KEY_NUM2:
                optionActual--;
                if (optionActual < 0) {
                    optionActual = maxOptions - 1;
                }
                break;

            /* down */
            case SSKeyboard.DOWN_ARROW:
            case Canvas.KEY_NUM8:
                optionActual++;
                if (optionActual >= maxOptions) {
                    optionActual = 0;
                }
                break;
            }
        }
    }

    /**
     * Processes the questions 'be with sound or not'
     */
    private void processKeysSoundQuestion() {
        char key;

        while (keyboard.getHasMoreKeys()) {
            key = keyboard.nextChar();

			if (keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
				continue;

            switch (key) {
            case SSKeyboard.LEFT_BUTTON:
            case SSKeyboard.FIRE_BUTTON:
            case Canvas.KEY_NUM5:
                    /* with sound */
                    bSound = true;
                    // Either answer only sets bSound and moves on to the cover.
                    toCoverMenu();
                break;
            case SSKeyboard.RIGHT_BUTTON:
                    /* without sound */
                    bSound = false;
                    toCoverMenu();
                break;

            }
        }
    }
    
    
    /**
     * Changes to the cover menu
     */
    private void toCoverMenu(){
        iconLeft = GameCanvas.ICON_OK;
        iconRight = GameCanvas.ICON_NO_ICON;
        // Restarts the 3000 ms cover timer from this frame and clears queued keys so the answering
        // key does not skip the cover.
        timeFinish = lastProcessTime + TIME_COVER;
        keyboard.removeAllEvents();
        state = STATE_COVER;
    }

    /**
     * Game process for both players
     */
    private void processGame() {

        // Keys are handled first so that a wrong guess made this frame is seen by the game-over
        // check in the same frame.
        processKeysGame();

        // Skipped when a key has moved to the pause menu, a result or the new-game question.
        if(state == STATE_GAME)
            checkGameOver();
    }

    

    /**
     * Checks whether the hangman is complete. In this case, the whole word is
     * shown and, outside Bluetooth mode, the state is changed to lose.
     */
    private void checkGameOver() {

        // On a loss every letter is opened so the whole word is shown; outside Bluetooth mode the
        // result screen follows.
        if (hangmanState == GameCanvas.HANGMAN_DEAD) {
            iconLeft = GameCanvas.ICON_OK;
            message = lang[GameCanvas.TLOSE];

            if(!modoBlueTooth){
	            for (int i = 0; i < actualWordOpenLetter.length; i++) {
					actualWordOpenLetter[i] = true;
	            }
	
	            iconRight = GameCanvas.ICON_NO_ICON;
				state = STATE_LOSE;
            }
        }
    }

    /**
     * Returns whether the word has been completed or not
     * 
     * @param actualWordOpenLetter:
     *            boolean array of actual letters
     * @return true if the word has been completed, false in other case
     */
    private boolean isWordCompleted(boolean[] actualWordOpenLetter) {
        // Returns true for an empty array, so a zero-length word would count as won at the first
        // check.
        for (int i = 0; i < actualWordOpenLetter.length; i++) {
            if (!actualWordOpenLetter[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Checks whether the word has been completed. If so, the win message is
     * set and, outside Bluetooth mode, the state is changed to win.
     */
    private void checkWinner() {
        if (isWordCompleted(actualWordOpenLetter)) {
            iconLeft = GameCanvas.ICON_OK;
            message = lang[GameCanvas.TWIN];
            // Stamping timeHangman holds off input for TIME_HANGMAN_ERROR while state stays
            // STATE_GAME, as it does in Bluetooth mode.
            timeHangman = lastProcessTime;
            hangmanState = GameCanvas.HANGMAN_WIN;
            
            if(!modoBlueTooth){
            	
	            iconRight = GameCanvas.ICON_NO_ICON;
	            state = STATE_WIN;
           }
        }
    }

	/**
	 * Advances cheatState for each key matching the next character of cheatCode and drops it to 0
	 * on a mismatch, even if that key is the first character of the code. A full match also
	 * returns it to 0.
	 */
	private void cheat(char key) {

		/* easter egg key sequence */
		if (key == cheatCode.charAt(cheatState)) {
			cheatState++;
		} else {
			cheatState = 0;
		}

		/* when the whole sequence is typed, it starts again */
		if (cheatState == cheatCode.length()) {
			cheatState = 0;
		}
	}
    

    /**
     * Moves actualWordIndex to the next word with numLetters letters and
     * stores the index of each of its letters in writeWord
     */
    private void chooseWordRandom() {

		// Searches forward from the current word, wrapping at the end, for the next word of
		// numLetters letters; if no such word exists the loop never ends.
		do {
			actualWordIndex++;
			if (actualWordIndex >= words.length) {
				actualWordIndex = 0;
			}
		} while (words[actualWordIndex].length() != numLetters);

		String allLetters = lang[GameCanvas.TALPHABET];
		for (int i = 0; i < numLetters; i++) {
			// Each letter becomes its last position in the alphabet string, or -1 if it is absent;
			// for example, a letter at index 0 gives 0.
			writeWord[i] = allLetters.lastIndexOf(words[actualWordIndex].charAt(i));
        }
        
    }
    
    
    /**
     * Processes the keys in the menu and acts according to the pressed key
     */
    private void processKeysMenu() {
        char key;
        String option;

        
        while (keyboard.getHasMoreKeys()) {
            key = keyboard.nextChar();

            /* any event other than a press stops the text scrolling */
            if (keyboard.getLastEvent() != SSKeyboard.KEY_PRESSED ) {
                // Releases and other non-press events stop auto-scroll and trigger no action.
                upPressed = false;
                downPressed = false;
                continue;
            }

            // First pass: navigation. Left and right always move the selection and reset the text
            // scroll; up and down move the selection only on the main menu and scroll the text
            // otherwise.
            switch (key) {

            /* left */
            case SSKeyboard.LEFT_ARROW:
            case Canvas.KEY_NUM4:
                lineActual=0;
                optionActual--;
                if (optionActual < 0) {
                    optionActual = maxOptions - 1;
                }
                break;

            /* right */
            case SSKeyboard.RIGHT_ARROW:
            case Canvas.KEY_NUM6:                
                lineActual=0;
                optionActual++;
                if (optionActual >= maxOptions) {
                    optionActual = 0;
                }
                break;

            /* up */
            case SSKeyboard.UP_ARROW:
            case Canvas.KEY_NUM2:
                    if (state == STATE_MAIN_MENU) {
                        optionActual--;
                        if (optionActual < 0) {
                            optionActual = maxOptions - 1;
                        }
                    }
                    if (lineActual>0)
                        lineActual--;
                    
                    downPressed = false;
                    upPressed = true;
                    timeScrollText = lastProcessTime + TIME_SCROLL_TEXT;
                    break;

            /* down */
            case SSKeyboard.DOWN_ARROW:
            case Canvas.KEY_NUM8:
                    if (state == STATE_MAIN_MENU) {
                        optionActual++;
                        if (optionActual >= maxOptions) {
                            optionActual = 0;
                        }
                    }
                    // One step of scrolling happens on the press itself; processMenu then repeats
                    // the step every TIME_SCROLL_TEXT ms while the key stays down.
                    if (lineActual < maxLines)
                    	lineActual++;
                    downPressed = true;
                    upPressed = false;
                    timeScrollText = lastProcessTime + TIME_SCROLL_TEXT;
                	break;
            default:
                break;
            }

            // On the cover any pressed key goes straight to the main menu, and the cover timer is
            // no longer used.
            if (state == STATE_COVER) {
                keyboard.removeAllEvents();
                loadTextsMenu(MENU_MAIN_MENU);
                timeHangman = System.currentTimeMillis();
                state = STATE_MAIN_MENU;
            } else {
                // Second pass: the action keys are applied to the label selected after any
                // navigation by the same key.
                option = optionsMenu[optionActual];

                switch (key) {
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:
                case Canvas.KEY_NUM5:

                	// Labels containing the sound text are ignored.
                	if(option.indexOf(lang[GameCanvas.TSOUND])!= -1)
               			break;

					if (option.equals(lang[GameCanvas.TLANGUAGE])) {
						// language
						loadTextsMenu(MENU_LANGUAJE);
						prestate = STATE_COVER;
   									
	    	          	state = STATE_LANGUAGE;
	            	} else if (option.equals (lang[GameCanvas.TSTART])) {
	                   	loadTextsMenu(MENU_CHOOSE_CATEGORY);
					} else if (option.equals(lang[GameCanvas.T1PLAYER])) {
						loadTextsMenu(MENU_CHOOSE_CATEGORY);
					} else if (option.equals(lang[GameCanvas.TCATEGORY1])|| 
									option.equals(lang[GameCanvas.TCATEGORY2])|| 
									option.equals(lang[GameCanvas.TCATEGORY3])|| 
									option.equals(lang[GameCanvas.TCATEGORY4])) {
						/* category chosen */

	                	if (option.equals(lang[GameCanvas.TCATEGORY1]))
		                	actualCategory = 0;
	                	if (option.equals(lang[GameCanvas.TCATEGORY2]))
		                	actualCategory = 1;
	                	if (option.equals(lang[GameCanvas.TCATEGORY3]))
		                	actualCategory = 2;
	                	if (option.equals(lang[GameCanvas.TCATEGORY4]))
		                	actualCategory = 3;
                		
	                	// launchGame leaves the state at STATE_GAME; Bluetooth mode is cleared and
	                	// keys queued before the launch are discarded.
	                	launchGame(MODE_1PLAYER);	    	          			
						
						modoBlueTooth = false;
						keyboard.removeAllEvents();

					} else if (option.equals(lang[GameCanvas.T2PLAYERS])) {
						// two players menu
						loadTextsMenu(MENU_2PLAYERS);
					} else if (option.equals(lang[GameCanvas.TEXIT])) {
						// Clears both loop flags; run() ends after the current frame.
						gm.running = false;
						running = false;
					} else if (option.equals(lang[GameCanvas.TCREATEGAME]) || option.equals(lang[GameCanvas.TJOINGAME])) {
						/* nothing to do */
					} else if (option.equals(lang[GameCanvas.THELP])) {
					    loadTextsMenu(MENU_HELP);
				        state = STATE_HELP;
				        iconLeft = GameCanvas.ICON_NO_ICON;
				        iconRight = GameCanvas.ICON_BACK;
					} else if (option.equals(lang[GameCanvas.TABOUT])) {
						/* mostrar ABOUT */
					    loadTextsMenu(MENU_ABOUT);
				        state = STATE_ABOUT;
				        iconLeft = GameCanvas.ICON_NO_ICON;
				        iconRight = GameCanvas.ICON_BACK;

					} else if (option.equals(lang[GameCanvas.TMOREGAMES])) {
		                try{			            
							// Reads the link from an application property and hands it to the
							// platform; if either call throws, the main menu comes back with the
							// more-games option selected.
							moreGamesURL = gm.getAppProperty("URL_ECAP_GMG");
							if(moreGamesURL!=null)
								gm.platformRequest(moreGamesURL);
		                }catch(Exception e){
		                	loadTextsMenu(MENU_MAIN_MENU);
		                	iconLeft = GameCanvas.ICON_OK;
		                	iconRight = GameCanvas.ICON_NO_ICON;
		                	optionActual = searchOption(lang[GameCanvas.TMOREGAMES]);
		                	state = STATE_MAIN_MENU;
		                }
					}
                    break;

                /* back */
                case SSKeyboard.RIGHT_BUTTON:

                    // Leaving help, about or more-games returns to the main menu with the option
                    // that opened the screen selected.
                    if (state == STATE_HELP || state == STATE_ABOUT || state == STATE_MORE_GAMES) {                    		
	                    loadTextsMenu(MENU_MAIN_MENU);
		                iconLeft = GameCanvas.ICON_OK;
		        		iconRight = GameCanvas.ICON_NO_ICON;
		        		
	                    if(state==STATE_HELP)
	                    	optionActual = searchOption(lang[GameCanvas.THELP]);
	                    else if (state==STATE_ABOUT)
	                    	optionActual = searchOption(lang[GameCanvas.TABOUT]);
	                    else if (state==STATE_MORE_GAMES)
	                    	optionActual = searchOption(lang[GameCanvas.TMOREGAMES]);	                    	
	                    
	                    state = STATE_MAIN_MENU;        
	                    
	                } else if(state == STATE_MAIN_MENU){
	                	// On the main-menu screen the back target depends on menuActual: the top
	                	// menu does nothing, while the player and category menus go back to the
	                	// top menu.
	                	switch(menuActual){
	                	case MENU_MAIN_MENU:                        
	                		break;
	                	case MENU_CHOOSE_PLAYERS:
		                    loadTextsMenu(MENU_MAIN_MENU);
	                		break;
	                	case MENU_CHOOSE_CATEGORY:
		                    loadTextsMenu(MENU_MAIN_MENU);
	                		break;
	                	// Any other menu goes back to the player menu and selects the two-player
	                	// label; searchOption returns 0 if that label is not listed.
	                	default:
		                    loadTextsMenu(MENU_CHOOSE_PLAYERS);
		                    optionActual = searchOption(lang[GameCanvas.T2PLAYERS]);
	                		break;
	                	}                		
	                }
	                break;

                default:
                    break;
                }

            }

			// Every pressed key, including navigation keys, is passed on to the key-sequence
			// counter.
			cheat(key);
			
        }
    }

    /**
     * Menu process for both players
     */
    private void processMenu() {
        // Keys are handled before the timers, so a key press on the cover wins over the cover
        // timeout in the same frame.
        processKeysMenu();
        
        switch (state) {
        case STATE_COVER:
            // The cover moves to the main menu by itself once timeFinish has passed.
            if (lastProcessTime >= timeFinish) {
            	loadTextsMenu(MENU_MAIN_MENU);	                    
                state = STATE_MAIN_MENU;
            }
            break;
        case STATE_MAIN_MENU:                
            // Moves the cover halfway to its target each frame with integer division, so it
            // settles exactly. For example, with target 20 and start 100 it goes 60, 40, 30, 25,
            // 22, 21, 20.
            gc.coverY = gc.coverPosY + (gc.coverY - gc.coverPosY) / 2;
            break;
        case STATE_HELP:
        case STATE_ABOUT:
        	        	
            // Auto-scroll step for a held up/down key, once per TIME_SCROLL_TEXT ms.
            if (lastProcessTime >= timeScrollText ) {
            	
                if (upPressed) {
                    if (lineActual > 0)
                        lineActual--;
                } else if (downPressed) {
                    if (lineActual < maxLines )
                        lineActual++;
                }
                timeScrollText = lastProcessTime + TIME_SCROLL_TEXT;
            } 
            break;
            
        }
    }

    
    /**
     * Processes the keys for language selection
     */
    private void processKeysLanguage() {
        char key;

        while (keyboard.getHasMoreKeys()) {
            key = keyboard.nextChar();

            if (keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;

            switch (key) {
            case SSKeyboard.LEFT_BUTTON:
            case SSKeyboard.FIRE_BUTTON:
            case Canvas.KEY_NUM5:
                 // The selected index becomes the language; it is saved to RMS before lang and the
                 // letter tables are rebuilt from it.
                 language = optionActual;
                 /*save options */
                 saveOptions();
                 /*and load the new language */
                 loadLanguage();

                setLoading(true);
                // Releases the splash image and loads the cover, then shows the cover screen.
                gc.setMaxLoadResources(5); /*cover menu */
                
                gc.unloadResource(GameCanvas.RES_SPLASH);
                		
                /* we need the main menu background cover */
                gc.loadResource(GameCanvas.RES_COVER);                

                state = STATE_COVER;
                break;

            case SSKeyboard.LEFT_ARROW:
            case SSKeyboard.UP_ARROW:
            case Canvas.KEY_NUM2:
            case Canvas.KEY_NUM4:
                // Assumes four languages. The selection wraps from 0 to 3 going back and from 3 to
                // 0 going forward.
                optionActual--;
                if (optionActual < 0) {
                    optionActual = 3;
                }
                break;

            case SSKeyboard.RIGHT_ARROW:
            case SSKeyboard.DOWN_ARROW:
            case Canvas.KEY_NUM6:
            case Canvas.KEY_NUM8:
                optionActual = (optionActual + 1) % 4;
                break;
            default:
                break;
            }
        }
    }

    /**
     * Processes keys, updates data and so
     */
    private void process() {
        // States without a case here, such as STATE_LOADING, run no logic and are only painted.
        switch (state) {
        case STATE_SPLASH:
            processSplash();
            break;
        case STATE_COVER:
        case STATE_MAIN_MENU:
        case STATE_CHOOSE_SERVER:
        case STATE_HELP:
        case STATE_MORE_GAMES:
        case STATE_ABOUT:
            processMenu();
            break;
        case STATE_GAME:
        case STATE_LOSE:
        case STATE_WIN:
        case STATE_NEW_GAME:
            processGame();
            break;
        case STATE_SOUND_QUESTION:
            processKeysSoundQuestion();
            break;
        case STATE_IN_GAME_MENU:
            processKeysInGameMenu();
            break;
        case STATE_LANGUAGE:
            processKeysLanguage();
            break;
        }
    }

    
    /**
     * reads and sends the info from the keyboard class
     */
    public void keyPressed(int keyCode) {
        // Called on the platform event thread; the key is only queued, and run() reads it on the
        // next frame.
        keyboard.keyPressed(keyCode);
    }

    /**
     * Releases are queued too; the handlers use them to stop auto-scroll or skip them.
     */
    public void keyReleased(int keyCode) {
        keyboard.keyReleased(keyCode);
    }

    /**
     * draws the screen calling the GameCanvas methods
     */
    public void paint(Graphics g) {
        // Draws only; all state changes happen in process() on the run() thread.
        switch (state) {
        case STATE_SPLASH:
            gc.paintSplash(g);
            break;

        case STATE_ABOUT:
            gc.paintAbout(g);
            gc.paintIconsBottom(g);
            break;

        case STATE_HELP:
            gc.paintHelp(g);
            gc.paintIconsBottom(g);
            break;

        case STATE_COVER:
            gc.paintCover(g);
            break;

        case STATE_MAIN_MENU:
            gc.paintMainMenu(g);
            gc.paintIconsBottom(g);
            break;

        case STATE_GAME:
        case STATE_WIN:
        case STATE_LOSE:
            gc.paintGame(g);
            gc.paintIconsBottom(g);
            break;

        case STATE_SOUND_QUESTION:
            gc.paintQuestion(g, lang[GameCanvas.TSOUNDQUESTION]);
            gc.paintIconsBottom(g);
            break;

        case STATE_IN_GAME_MENU:
            gc.paintInGameMenu(g);
            gc.paintIconsBottom(g);
            break;

        case STATE_LANGUAGE:
            gc.paintLanguageMenu(g, optionActual);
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
        // Drawn while a handler is inside setLoading(true) and before it sets the next state.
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
     * Lifecycle loop
     */
    public void run() {
        running = true;
        while (running) {

            /* time of the actual processing */
            lastProcessTime = System.currentTimeMillis() - pauseTime;

            // One frame: logic first, then a repaint that serviceRepaints waits for, so the
            // measured frame time includes drawing.
            process();

            repaint();
            serviceRepaints();

            long time = System.currentTimeMillis() - pauseTime;
            // Sleeps the rest of the 40 ms frame; for example, 15 ms of work gives a 25 ms sleep,
            // and frames taking 40 ms or more still sleep 5 ms to let other threads run.
            if (time - lastProcessTime < MAX_PROCESS)
                sleep(MAX_PROCESS - (int) (time - lastProcessTime));
            else
                sleep(5);
        }

    }

}
