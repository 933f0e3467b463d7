/*
 * Runs a hangman game for a phone as one full-screen canvas driven by an integer state machine.
 * run() loops once per frame: it stamps lastProcessTime, calls process() to handle the current
 * state, then repaints, and paint() switches on the same state to pick a GameCanvas drawing
 * method. Key events wait in an SSKeyboard queue, and each state's handler drains that queue. A
 * category's word list is loaded, shuffled with a stored seed and played in order through
 * actualWordIndex, and guesses reveal letters until the word is complete or the hangman reaches
 * its dead stage. In two-player mode one side composes a word as alphabet indexes and sends it
 * over SSBluetooth in small typed byte packets, and both sides swap results and replay answers the
 * same way.
 */
package com.raldania.juegohorca;

import com.raldania.utils.SSBluetooth;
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
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

/**
 * Game data lives in fields instead of being passed between methods, and the GameCanvas built in
 * the constructor receives this engine as its argument. Each frame mutates these fields from the
 * run() thread, while key callbacks only add events to the keyboard queue.
 */
public class GameEngine extends Canvas {

    /**
     * Loop flag for run(); cleared when Exit is chosen or before the more-games URL is opened.
     */
    private boolean running;
    
    /**
     * Start time of the current frame, less pauseTime; every timer in the game (splash, cover,
     * scroll, miss delay) is compared against it rather than the raw clock.
     */
    public long lastProcessTime;
    /**
     * Subtracted from the system clock in run() so timers can be shifted; within this class it
     * keeps its default of zero.
     */
    private long pauseTime;
    /**
     * Target frame length in milliseconds; run() sleeps away the rest of each 40 ms frame, which
     * gives 25 frames per second.
     */
    public static final int MAX_PROCESS = 40;
    
    
    /**
     * Whether music should play; menu and in-game toggles flip it and start or stop the MIDI
     * tracks to match.
     */
    public boolean bSound = true;
    /**
     * prestate is only read by the language handler, which returns to the cover when it equals
     * STATE_COVER and otherwise asks the sound question.
     */
    public int state, prestate;
    /**
     * Values of state; process() and paint() both switch on these, and a state missing from
     * process() simply does nothing that frame.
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
    public static final int STATE_IN_GAME_MENU = 9;
    public static final int STATE_LANGUAGE = 10;
    public static final int STATE_NEW_GAME = 11;
    
    /**
     * Host side: the server was launched and processBluetooth polls for a client.
     */
    public static final int STATE_WAITING_CLIENT = 12;
    
    /**
     * Client side: device and service discovery is running.
     */
    public static final int STATE_SEARCHING = 13;
    public static final int STATE_CHOOSE_SERVER = 14;
    
    public static final int STATE_NO_SERVER = 15;
    
    /**
     * Client picks one of the discovered servers from a menu.
     */
    public static final int STATE_CLIENT_CHOOSE = 16;
    
    public static final int STATE_ERROR = 17;
    /**
     * Both players choose a word length; the chosen index plus five becomes numLetters.
     */
    public static final int STATE_CFG_PARTIDA = 18;
    
    /**
     * Word sent; waiting for the peer's word packet before guessing starts.
     */
    public static final int STATE_WAIT_START = 19;
    
    /**
     * Set by setLoading(true) while resources load; process() has no case for it, so the caller
     * must set the next state itself.
     */
    public static final int STATE_LOADING = 20;
    
    /**
     * Result screens for a two-player round, reached either by our own win or loss or by the
     * peer's end-of-game packet.
     */
    public static final int STATE_OPONENT_LOSE = 21;
    public static final int STATE_OPONENT_WIN = 22;
    public static final int STATE_WE_LOSE = 23;
    public static final int STATE_WE_WIN = 24;
    public static final int STATE_PLAY_AGAIN = 25;
    public static final int STATE_WAIT_OPONENT = 26; 
    public static final int STATE_OPONENT_DISCONECT = 27;
    
    /**
     * Player edits the word the opponent will have to guess.
     */
    public static final int STATE_WRITE_WORD = 28; 
    
    public static final int STATE_MORE_GAMES = 29;
    
    
    public int stateGame;
    public static final int STATE_LETTER = 0;
    
    // main menu
    private static final int MENU_MAIN_MENU = 0;
    /**
     * Menu ids passed to loadTextsMenu and kept in menuActual and lastMenu; the back key in the
     * main menu switches on menuActual to decide which menu to return to.
     */
    private static final int MENU_CHOOSE_PLAYERS = 1;
    private static final int MENU_2PLAYERS = 2;
    public static final int MENU_IN_GAME = 3;
    
    private static final int MENU_SERVERS_FOUND = 4;
    
    private static final int MENU_SIZE_WORD = 5;
    
    
    private static final int MENU_HELP = 6;
    private static final int MENU_ABOUT = 7;
    private static final int MENU_LANGUAJE = 8;
    public static final int MENU_CHOOSE_CATEGORY= 9;
    
    /**
     * When a round ends and actualWordIndex is a multiple of 25, the category file is read again
     * and reshuffled.
     */
    private static final int MAXWORDS4FILE = 25;
    
    public static final boolean MOREGAMES_ENABLED = false;
    /**
     * Filled from the application property read when the more-games option is confirmed.
     */
    public String moreGamesURL = null;
    
    /**
     * Number of strings read from /words<category>.dat, indexed by actualCategory 0 to 3.
     */
    private static final int WORDSPERFILE[] = { 
    	199,
    	199,
    	199,
    	199,
        
    };
    
    /**
     * Queue of key events filled by keyPressed and keyReleased and drained by the process
     * handlers.
     */
    public SSKeyboard keyboard;
    private GameMIDlet gm;
    private GameCanvas gc;
    public Random random;
    /**
     * Drawn once per launchGame; randomWords seeds a new Random with it, so every reload of the
     * same file yields the same permutation and actualWordIndex keeps pointing into the same
     * sequence.
     */
    private long wordsSeed; // semilla del orden de las palabras, el mismo al recargarlas
    
    /**
     * Soft-key icons drawn at the bottom of the screen; each state transition sets them to match
     * the keys the new state handles.
     */
    public int iconLeft = GameCanvas.ICON_NO_ICON;
    public int iconRight = GameCanvas.ICON_NO_ICON;
    /**
     * lang holds the localized texts indexed by GameCanvas text ids, words the current category's
     * shuffled list, and optionsMenu the labels of the menu on screen.
     */
    public String[] lang, words, optionsMenu;
    
    
    // generic time
    public long timeFinish = 0;
    /**
     * timeFinish holds the deadline for the splash (now plus 2000 ms) and later for the cover (now
     * plus 3000 ms).
     */
    private static final int TIME_SPLASH = 2000;
    private static final int TIME_COVER = 3000;
    private static final int TIME_MOVE_TITLE = 50;
    
    /**
     * Index of the highlighted menu entry; every handler wraps it within 0 to maxOptions-1.
     */
    public int optionActual = 0, maxOptions;
    /**
     * Largest option count seen by loadTextsMenu; it only grows.
     */
    public int maxItemMenuLength;
    
    private int lastState;
    /**
     * Earliest frame time at which a held arrow may scroll the help or about text one more line.
     */
    private long timeScrollText;
    
    private boolean loading;
    /**
     * True while an arrow is held in help or about, cleared by any non-press event, so processMenu
     * keeps scrolling only until the key is let go.
     */
    private boolean downPressed = false;
    private boolean upPressed = false;
    /**
     * Delay between automatic scroll steps; 200 ms means one line every fifth frame while the
     * arrow is held.
     */
    private static final int TIME_SCROLL_TEXT = 200;
    
    /**
     * Wrapped line data for the help or about text from the menu font; lineActual is the first
     * line shown and maxLines bounds scrolling down.
     */
    public short[][] lineData;
    public int maxLines = 0;
    public int lineActual;
    
    
    /**
     * Index of the chosen language; -1 means none, which sends the splash to the language menu.
     */
    public int language;
    
    
    /**
     * Id of the menu shown before menuActual; loadTextsMenu shifts menuActual into it on every
     * call.
     */
    public int lastMenu;
    public int menuActual;
    
    private boolean hasLoadGame;
    public SSMusic music;
    /**
     * Handles returned by music.loadSound for the menu and gameplay tracks; they are only valid
     * after the splash or language handler has loaded them.
     */
    public int sMainMusic, sGamePlay;
    
    
    /**
     * Sequence of key characters matched by cheat(); cheatState counts how many leading characters
     * have matched so far.
     */
    private final String cheatCode = "125239076";
    private int cheatState = 0;
    
    
    public static final int MODE_1PLAYER = 0;
    public static final int MODE_2PLAYER = 1;
    public int modeGame;
    
    // letters teclado
    public byte lettersGameRows = 3, lettersGameColumns = 9;
    /**
     * Guess grid built from the alphabet text in rows of lettersGameColumns characters (3 by 11
     * after loadLanguage); cursorX and cursorY index it, and lettersClosed has the same shape.
     */
    public char lettersGame[][] = null;
    /**
     * Multi-tap groups: keys '2' to '9' select letters[0] to letters[7], and repeated presses
     * cycle within a group.
     */
    public char letters[][] = null;
    /**
     * Group and position inside letters of the current character; the cursor handlers keep these
     * in step with cursorX and cursorY.
     */
    public int posLetter;
    public int posSymbol;
    public char actualChar;
    
    // hangman data
    public long timeHangman;
    /**
     * hangmanState starts at HANGMAN_INIT, rises by one per miss until HANGMAN_DEAD and is set to
     * HANGMAN_WIN on a solved word, while timeHangman holds the time of the last miss and blocks
     * guesses for TIME_HANGMAN_ERROR ms after it.
     */
    public int hangmanState;
    public int actualCategory = 0;
    /**
     * Position in words of the word being played; newGame advances it before reading.
     */
    public int actualWordIndex;
    public int actualWordLength;
    public String actualWord;
    public String message;
    /**
     * One flag per letter of actualWord, set when that letter has been guessed; the word is solved
     * when all are true.
     */
    public boolean actualWordOpenLetter[];
    /**
     * Grid cells already guessed; a confirmed cell is ignored once its flag is set.
     */
    public boolean lettersClosed[][];
    public int cursorX, cursorY;
    
    // constants
    public static final int TIME_HANGMAN_ERROR = 1000;
    
    // bluetooth
    public SSBluetooth bt;
	/**
	 * Names of discovered servers, copied when discovery ends; maxServers is how many the search
	 * reported.
	 */
	public String[] serversName;
	public int maxServers;
	//constantes Paquetes
	public static final byte PKT_SEND_PALABRA = 0;	
	/**
	 * Packet type codes; enviarPaquete writes the type into byte 0 and recibirPaquete switches on
	 * byte 0.
	 */
	public static final byte PKT_FIN_PARTIDA = 2;
	public static final byte PKT_PLAY_AGAIN = 3;
	public static final byte PKT_DISCONECT = 4;
	
    /**
     * True while a two-player round is linked, which makes the win and loss checks send packets
     * and processGame poll for them.
     */
    public static boolean modoBlueTooth=false;
    /**
     * Length of the two-player word, set to five plus the chosen option, so 5 to 8.
     */
    public static int numLetters;
    /**
     * Position in writeWord being edited; left and right wrap it over the word length.
     */
    public static int indexWriteWord = 0;
    /**
     * The word being composed, one alphabet index per letter, with each value kept between 0 and
     * NUMCHAR.
     */
    public static int[] writeWord;
    /**
     * Highest alphabet index an entry of writeWord can take; up from 0 wraps to 32 and down from
     * 32 wraps to 0.
     */
    public static final int NUMCHAR = 32; 
    
    public GameEngine(GameMIDlet gm) {
    	
        // Full-screen mode is set first so the canvas owns the soft keys the game reads.
        setFullScreenMode(true);
        this.gm = gm;
        // The canvas helper receives this engine before any resource is loaded through it.
        gc = new GameCanvas(this);
        keyboard = new SSKeyboard();
        // Clock-seeded generator that supplies a new wordsSeed on each launch.
        random = new Random(System.currentTimeMillis());
        music = new SSMusic();
        
        // Only the splash and menu font load now; the rest waits until the splash time has run
        // out.
        gc.loadResource(GameCanvas.RES_SPLASH);
        gc.loadResource(GameCanvas.RES_FONT_MENU);

        language = -1;
        // language is set to -1 first so that a failed read leaves the "no language" marker.
        loadOptions();

        // Overwrites whatever loadOptions read, so processSplash sees language 0 and takes the
        // loading branch.
        language = 0;
        
        // Splash stays up for 2000 ms, measured against lastProcessTime in processSplash.
        timeFinish = System.currentTimeMillis() + TIME_SPLASH;

        state = STATE_SPLASH;
    }
    
    public void loadLanguage() {
        System.out.println("loadLanguage()");
        
        // The old array is dropped and the collector is asked to run before the 53 new strings are
        // read, so two full text sets are not held together.
        lang = null;
        Runtime.getRuntime().gc();
        lang = SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream("/lang.dat"), 53);
        // Puts a fixed string in place of the placeholder token in the about text.
        lang[GameCanvas.TABOUTTEXT] = SSFunctions.replace(lang[GameCanvas.TABOUTTEXT], "$SRL$", "LQNS42002BT");
        
        // teclado
        String auxString = "";
        // The grid is fixed at 3 rows of 11: rows 0 and 1 take alphabet characters 0–10 and 11–21,
        // and the last row takes everything from 22 on.
        lettersGameRows = 3;
        lettersGameColumns = 11;
        lettersGame = new char[lettersGameRows][];
        // Eight multi-tap groups, one per key from '2' to '9'.
        letters = new char[8][];
        
        // TOTAL ABC
        auxString = lang[GameCanvas.TALPHABET].substring(0, 4);
        // Fixed split offsets give groups of 4, 5, 4, 4, 4, 4, 4 characters and a last group with
        // the rest from index 29; the alphabet text must be at least 29 characters or substring
        // throws.
        letters[0] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(4, 9);
        letters[1] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(9, 13);
        letters[2] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(13, 17);
        letters[3] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(17, 21);
        letters[4] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(21, 25);
        letters[5] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(25, 29);
        letters[6] = auxString.toCharArray();
        auxString = lang[GameCanvas.TALPHABET].substring(29);
        letters[7] = auxString.toCharArray();
        // Full rows are cut at multiples of lettersGameColumns; the last row is handled separately
        // because it may be shorter.
        for(int i=0;i<lettersGameRows-1;i++) {
            auxString = lang[GameCanvas.TALPHABET].substring(i*lettersGameColumns, (i+1)*lettersGameColumns);
            lettersGame[i] = auxString.toCharArray();
        }
        // The last row keeps whatever is left, so it can hold fewer than 11 characters.
        auxString = lang[GameCanvas.TALPHABET].substring((lettersGameRows-1)*lettersGameColumns);
        lettersGame[lettersGameRows-1] = auxString.toCharArray();
        
        System.out.println("   loadLanguage() OK");
    }
    
    private void saveOptions() {
        // Only the language index is saved, as a decimal string.
        StringBuffer sb = new StringBuffer("");
        sb.append(language);
        store("hangoptions", sb.toString());
    }
    
    /**
     * Replaces a record store's contents with one UTF record holding content; any failure is
     * printed and otherwise ignored.
     */
    public static void store(String recordStoreName, String content) {
        RecordStore db = null;
        RecordEnumeration re;
        ByteArrayOutputStream baos;
        DataOutputStream dos;

        try {
            // Opening with create true makes the first save work when the store does not exist
            // yet.
            db = RecordStore.openRecordStore(recordStoreName, true);
            re = db.enumerateRecords(null, null, false);
            // Every old record is deleted first so the store holds exactly one record, the one
            // load() reads.
            while (re.hasNextElement()) {
                db.deleteRecord(re.nextRecordId());
            }
            baos = new ByteArrayOutputStream();
            dos = new DataOutputStream(baos);
            // writeUTF adds a two-byte length in front, which readUTF in loadOptions relies on.
            dos.writeUTF(content);
            byte b[] = baos.toByteArray();
            db.addRecord(b, 0, b.length);
            dos.close();
            db.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private boolean loadOptions() {
        try {
            // load returns null when no store exists; language then keeps the value set before
            // this call and the method still reports true.
            DataInputStream dis = load("hangoptions");
            if (dis != null) {
                String s = dis.readUTF();
                // A record that is not a decimal integer throws here and lands in the catch, which
                // marks the language as unknown.
                language = Integer.parseInt(s);

                dis.close();
            }
            return true;
        } catch (Exception e) {
            // Any read or parse failure falls back to "no language chosen".
            language = -1;
            return false;
        }
    }
    
    private DataInputStream load(String recordStoreName) {
        try {
            // create is false, so a missing store throws and the method returns null instead of
            // making an empty store.
            RecordStore db = RecordStore.openRecordStore(recordStoreName, false);
            RecordEnumeration re = db.enumerateRecords(null, null, false);
            // Reads only the first record, which store() guarantees is the only one.
            ByteArrayInputStream bais = new ByteArrayInputStream(re.nextRecord());
            DataInputStream dis = new DataInputStream(bais);
            // The stream wraps a byte array already in memory, so it stays readable after the
            // store is closed.
            db.closeRecordStore();
            return dis;
        } catch (Exception e) {
            return null;
        }
    }
    
     private void saveGame(){

        try {
            // Writes a single UTF string to the "HangGame" store through SSFunctions; the
            // StringBuffer gets nothing appended, so the string is empty.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            StringBuffer sb = new StringBuffer();

            dos.writeUTF(sb.toString());
            SSFunctions.store("HangGame", baos);
            dos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
     }
     
     private String parseRecord(String s) {
        // Null input yields the field "0" without touching loadIndex.
        if(s == null)
            return "0";
        String sParser = "";
        // Collects characters from loadIndex up to the next '#'; a '#' must follow loadIndex or
        // charAt throws. For "3#12#" starting at 0, the first call returns "3" with loadIndex 2
        // and the second returns "12" with loadIndex 5.
        while(s.charAt(loadIndex) != '#') {
            sParser += s.charAt(loadIndex);
            loadIndex++;
        }
        // Skips the separator so the next call starts at the following field.
        loadIndex++;
        return sParser;
     }
     
     private void checkLoadGame() {
        // Only checks whether a saved game exists; the stream is closed at once without reading.
        DataInputStream dis = SSFunctions.load("HangGame");
        if(dis != null) {
            hasLoadGame = true;
            
            try {
                dis.close();
            } catch (IOException ex) {
            }
        }
        else {
            hasLoadGame = false;
        }
     }

     int loadIndex;
     private void loadGame() {
        try {
            // Reads the stored string and discards it, then resets the parse cursor to 0; a
            // missing store makes dis null and the exception is printed.
            DataInputStream dis = SSFunctions.load("HangGame");
            dis.readUTF();
            dis.close();
            loadIndex = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    
    private int nextInt(int max) {
        // The remainder has the sign of nextInt(), so abs maps it into 0 to max-1; for max 10 and
        // -37 the remainder -7 becomes 7.
        return Math.abs(random.nextInt() % max);
    }
    
    private void sleep(int time) {
        // An interrupted sleep ends early without an error.
        try { Thread.sleep(time); } catch(InterruptedException ex) { }
    }
    
    // Usado para cargar los textos del menu actual
    public void loadTextsMenu(int menu) {
        // Each case fills optionsMenu and usually the soft-key icons; an id with no case leaves
        // the previous labels in place before the shared tail runs.
        switch(menu) {
            case MENU_MAIN_MENU:
                // The sound label carries its ON or OFF suffix, so it must be rebuilt after each
                // toggle; that is why the toggle handlers call this method again.
                optionsMenu = new String[] { lang[GameCanvas.TSTART], lang[GameCanvas.TSOUND] + " " + (bSound ? lang[GameCanvas.TON] : lang[GameCanvas.TOFF]), lang[GameCanvas.THELP], lang[GameCanvas.TABOUT], lang[GameCanvas.TEXIT] };
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_NO_ICON;
                
                // A coverY of 0 means the cover position has not been computed yet.
                if(gc.coverY == 0) {
                    gc.calculatePosYCover();
                }
                break;
                
            case MENU_CHOOSE_PLAYERS:
                try {
                    // Two-player is offered only when the Bluetooth API class exists;
                    // Class.forName throws ClassNotFoundException rather than returning null, so a
                    // missing API ends in the catch and a one-player list.
                    if(Class.forName("javax.bluetooth.LocalDevice") != null)
                        optionsMenu = new String[] {lang[GameCanvas.T1PLAYER], lang[GameCanvas.T2PLAYERS]};
                    else
                        optionsMenu = new String[] {lang[GameCanvas.T1PLAYER]};
                }
                catch(Exception e) {
                    optionsMenu = new String[] {lang[GameCanvas.T1PLAYER]};
                }
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_BACK;
                break;
            
            case MENU_2PLAYERS:
                optionsMenu = new String[] {lang[GameCanvas.TJOINGAME], lang[GameCanvas.TCREATEGAME]};
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_BACK;
                break;
                
            case MENU_SIZE_WORD:
            	// Four lengths, in order, so option i later becomes numLetters 5 + i.
            	optionsMenu = new String[] { lang[GameCanvas.T5LETTERS],
            			lang[GameCanvas.T6LETTERS],
            			lang[GameCanvas.T7LETTERS],
            			lang[GameCanvas.T8LETTERS],
            			};
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_NO_ICON;
                break;
                
            case MENU_HELP:
                // Help text is split into lines by the menu font, and scrolling starts at the
                // first line.
                lineData = gc.fntMenu.getLineData(lang[GameCanvas.THELPTEXT].toCharArray(), 128 - (gc.fntMenu.getLineSpacing() + gc.fntMenu.getFontHeight()) * 2);
                optionsMenu = new String[]{ lang[GameCanvas.THELP] };
                lineActual = 0;
                break;
                
            case MENU_ABOUT:
                lineData = gc.fntMenu.getLineData(lang[GameCanvas.TABOUTTEXT].toCharArray(), 128 - (gc.fntMenu.getLineSpacing() + gc.fntMenu.getFontHeight()) * 2);
                optionsMenu = new String[]{ lang[GameCanvas.TABOUT] };
                lineActual = 0;
                break;
                
            case MENU_LANGUAJE:
                // Uses the shared static language list directly rather than a copy.
                optionsMenu = GameCanvas.LANGUAGES;
                break;
                
            case MENU_IN_GAME:
                optionsMenu = new String[] { lang[GameCanvas.TCONTINUE], lang[GameCanvas.TSOUND] + " " + (bSound ? lang[GameCanvas.TON] : lang[GameCanvas.TOFF]), lang[GameCanvas.TEXIT] };
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_BACK;
                break;
                
            case MENU_SERVERS_FOUND:
                int num = 0;
                // Counts leading non-null names up to maxServers and stops at the first null, so
                // the menu lists only the contiguous names found.
                for(int i=0;i<maxServers && serversName[i] != null;i++) {
                    num++;
                }
                optionsMenu = new String[num];
                for(int i=0;i<num;i++) {
                    optionsMenu[i] = serversName[i];
                }
                break;
            
            case MENU_CHOOSE_CATEGORY:
            	optionsMenu = new String[]{ lang[GameCanvas.TCATEGORY1],
            								lang[GameCanvas.TCATEGORY2],
            								lang[GameCanvas.TCATEGORY3],
            								lang[GameCanvas.TCATEGORY4],
            };
            	
            	iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_BACK;
            	break;
        }
        // The highlight is reset to the first entry; callers that want another entry call
        // searchOption after this.
        optionActual = 0;
        // The previous menu id is saved before menuActual changes.
        lastMenu = menuActual;
        menuActual = menu;
        maxOptions = optionsMenu.length;
        // maxOptions always matches the new list, which keeps every wrap-around computation in
        // range.
        maxItemMenuLength = Math.max(maxItemMenuLength, maxOptions);
    }
    
    private int addLetter(char letter) {
        // Opens every position where letter occurs and returns how many; 0 marks a miss. For
        // "LOBO" and 'O', positions 1 and 3 open and 2 is returned.
        int count = 0;
        char c;
        for(int i=0;i<actualWordLength;i++) {
            c = actualWord.charAt(i);
            if(c == letter) {
                actualWordOpenLetter[i] = true;
                count++;
            }
        }
        return count;
    }
    
    public int searchOption(String option) {
        // Substring match, so the sound entry is found by its label whatever ON or OFF suffix
        // follows.
        for(int i=0;i<maxOptions;i++) {
            if(optionsMenu[i].indexOf(option) != -1)
                return i;
        }
        
        // When nothing matches, the first entry is highlighted.
        return 0;
    }
    
    private void toMainMenu(){
    	// STATE_LOADING is shown while the cover loads; the state is replaced at the end of this
    	// method.
    	setLoading(true);
	    gc.setMaxLoadResources(1);
	    gc.loadResource(GameCanvas.RES_COVER);
	    
	    // Rebuilding the main menu texts also refreshes the sound label and resets the highlight.
	    loadTextsMenu(GameEngine.MENU_MAIN_MENU);
	    setLoading(false);
	    
	    // With sound off both tracks are stopped, so no gameplay music carries over into the menu.
	    if(bSound)
	    	music.playSound(sMainMusic);
	    else {
	    	if(music.isSound(sMainMusic))
	    		music.stopSound(sMainMusic);
	    	if(music.isSound(sGamePlay))
	    		music.stopSound(sGamePlay);
	    }
	    
	   
	    iconLeft = GameCanvas.ICON_OK;
	    iconRight = GameCanvas.ICON_NO_ICON;
	    
	    optionActual = 0;
	    // Every path into the main menu leaves it on the top-level list with the first entry
	    // selected.
	    state = STATE_MAIN_MENU;
    }
    
    
    private void processKeysGame() {
        // Drains all queued keys this frame; releases are skipped so each press acts once.
        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;
            
            switch(state) {
                case STATE_GAME:
                    // The menu key opens the in-game menu only on a plain press, and play is
                    // suspended there.
                    if(key == SSKeyboard.RIGHT_BUTTON && keyboard.getLastEvent() == SSKeyboard.KEY_PRESSED) { 
                    	
                    	 loadTextsMenu(GameEngine.MENU_IN_GAME);
		                 iconLeft = GameCanvas.ICON_OK;
		                 iconRight = GameCanvas.ICON_BACK;
		                 
		                 state = GameEngine.STATE_IN_GAME_MENU;
                    }
                    else {
                        // Guesses are accepted only once TIME_HANGMAN_ERROR has passed since the
                        // last miss; after a miss at 5000 ms, keys read before 6000 ms are
                        // consumed and lost. timeHangman starts at 0, so the first frame of a
                        // round accepts input.
                        if(lastProcessTime >= timeHangman + TIME_HANGMAN_ERROR) {
                            processKeysCursor(key, keyboard.getLastEvent());
                        }
                   }
                    break;
                    
                case STATE_WIN:
                case STATE_LOSE:
                    if(key == '5' || key == SSKeyboard.LEFT_BUTTON || key == SSKeyboard.FIRE_BUTTON) {
                        // More words remain only while actualWordIndex is below the last index,
                        // because newGame advances it before reading.
                        if(actualWordIndex < words.length - 1) {
                            iconLeft = GameCanvas.ICON_YES;
                            iconRight = GameCanvas.ICON_NO;
                            state = STATE_NEW_GAME;
                            posLetter = 0;
                            posSymbol = 0;
                            // At indexes 25, 50 and so on the list is read again and reshuffled
                            // with the same wordsSeed, so it comes back in the same order and the
                            // index still points to the same next word.
                            if((actualWordIndex)%MAXWORDS4FILE == 0) {
                                words = null;
                                Runtime.getRuntime().gc(); 
                                
                                String wordsFile = "/words" + actualCategory + ".dat";
                                System.out.println("----------->" + wordsFile + "\n");
                                words = SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile), WORDSPERFILE[actualCategory]);
                                randomWords();
                            }
                        }
                        else {
                        	// The last word of the list has been played, so the game returns to
                        	// the main menu.
                        	toMainMenu();
                        }
                    }
                    break;
                    
                case STATE_NEW_GAME:
                    if(key == '5' || key == SSKeyboard.LEFT_BUTTON || key == SSKeyboard.FIRE_BUTTON) {
                        // newGame advances the index and reads the word before the reload check
                        // below, which gives back the same order, so the word on screen does not
                        // change.
                        newGame();
                        state = STATE_GAME;
                        posLetter = 0;
                        posSymbol = 0;
                
                        
                        if((actualWordIndex)%MAXWORDS4FILE == 0) {
                            words = null;
                            Runtime.getRuntime().gc(); 
                
                                String wordsFile = "/words" + actualCategory + ".dat";
                                System.out.println("----------->" + wordsFile + "\n");
                            words = SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile), WORDSPERFILE[actualCategory]);
                            randomWords();
                        }
                    }
                    else if(key == SSKeyboard.RIGHT_BUTTON) {
                    	// Declining another round goes back to the main menu.
                    	toMainMenu();
                    }
                    break;
            }
        }
    }
    
    public int nextPart(int posPart, int maxPart) {
        // Cyclic step within 0 to maxPart-1; nextPart(3, 4) gives 0.
        posPart++;
        if(posPart == maxPart)
            posPart = 0;
        return posPart;
    }
    
    private void processKeysCursor(char key, int event) {
        int posNewLetter;

        // teclas siguiente letra
        if(key >= '2' && key <= '9') {
            // Key '2' selects group 0 and '9' group 7; a new key starts at its first character,
            // and the same key pressed again moves to the next one, so three presses of '2' give
            // positions 0, 1, 2.
            posNewLetter = key - '2';
            if(posNewLetter != posLetter) {
                posSymbol = 0;
                posLetter = posNewLetter;
            }
            else {
                posSymbol = nextPart(posSymbol, letters[posLetter].length);
            }
            actualChar = letters[posLetter][posSymbol];
            
            char caracter = actualChar;
            // Moves the grid cursor onto the chosen character; break leaves only the inner loop,
            // so later rows are still scanned, and if the character is not in the grid the cursor
            // stays where it was.
            for(byte i=0;i<lettersGameRows;i++) {
                for(byte j=0;j<lettersGameColumns;j++) {
                    if(caracter == lettersGame[i][j]) {
                        cursorX = j;
                        cursorY = i;
                        break;
                    }
                }
            }
        }
        // tecla central
        else if(key == SSKeyboard.LEFT_BUTTON || key == SSKeyboard.FIRE_BUTTON) {
            // A cell guessed before is ignored; a new one is marked closed whether it hits or
            // misses.
            if(!lettersClosed[cursorY][cursorX]) {
                int count =addLetter(lettersGame[cursorY][cursorX]);
                
                lettersClosed[cursorY][cursorX] = true;
                // A miss records its time, which starts the input delay, and moves the hangman one
                // stage on.
                if(count <= 0){
                    timeHangman = lastProcessTime;
                    hangmanState++;
                }
                // Checked after every new guess, miss or hit; the death check runs later in
                // processGame.
                checkWinner();
            }
        }
        // teclas arriba y abajo
        else if(key == SSKeyboard.UP_ARROW || key == SSKeyboard.DOWN_ARROW) {
            if(key == SSKeyboard.UP_ARROW) {
                // up
                cursorY--;
                // Moving up past the first row wraps to the last row.
                if(cursorY < 0)
                    cursorY = lettersGame.length - 1;
                
                // A blank cell in the target row is skipped by moving one row further.
                if(lettersGame[cursorY][cursorX] == ' ')
                    cursorY--;
            }
            else if(key == SSKeyboard.DOWN_ARROW) {
                // down
                cursorY = (cursorY+1)%lettersGame.length;
                // Down wraps with modulo; a blank cell is skipped one row further.
                if(lettersGame[cursorY][cursorX] == ' ')
                    cursorY = (cursorY+1)%lettersGame.length;
            }
            actualChar = lettersGame[cursorY][cursorX];

            char caracter = actualChar;
            // Finds the character's multi-tap group and position so later digit or arrow presses
            // continue from it; without a break, the last match wins.
            for(byte i=0;i<letters.length;i++) {
                for(byte j=0;j<letters[i].length;j++) {
                    if(caracter == letters[i][j]) {
                        posLetter = i;
                        posSymbol = j;
                    }
                }
            }
        }
        // teclas izquierda y derecha
        else if(key == SSKeyboard.LEFT_ARROW || key == SSKeyboard.RIGHT_ARROW) {
            if(key == SSKeyboard.LEFT_ARROW) {
                // left
                posSymbol--;
                // Stepping before a group's first character moves to the previous group, wrapping
                // from 0 to 7, and lands on its last character.
                if(posSymbol < 0) {
                    posSymbol = 0;
                    // posLetter--
                    do {
                        if(posLetter > 0)
                            posLetter--;
                        else
                            posLetter = letters.length-1;
                        // Empty groups are skipped; the loop ends only once it reaches a non-empty
                        // group.
                        if(letters[posLetter].length == 0)
                            continue;
                        else
                            break;
                    }
                    while(true);

                    posSymbol = letters[posLetter].length - 1;
                }
            }
            else if(key == SSKeyboard.RIGHT_ARROW) {
                // right
                posSymbol++;
                // Stepping past a group's end moves to the next non-empty group, wrapping from 7
                // to 0, at its first character.
                if(posSymbol >= letters[posLetter].length) {
                    posSymbol = 0;
                    // posLetter++
                    do {
                        if(posLetter < letters.length-1)
                            posLetter++;
                        else
                            posLetter = 0;
                        if(letters[posLetter].length == 0)
                            continue;
                        else
                            break;
                    }
                    while(true);
                    
                    posSymbol = 0;
                }
            }
            // After the arrow step the grid cursor follows the new character; with no break, the
            // last grid match wins.
            actualChar = letters[posLetter][posSymbol];
            char caracter = actualChar;
            for(byte i=0;i<lettersGameRows;i++) {
                for(byte j=0;j<lettersGameColumns;j++) {
                    if(caracter == lettersGame[i][j]) {
                        cursorX = j;
                        cursorY = i;
                    }
                }
            }
        }
    }
    
    
    
    private void launchGame(int modeGame) {
    	 // The loading screen is shown while resources are swapped; the state is set to STATE_GAME
    	 // at the end.
    	 setLoading(true);
	     gc.setMaxLoadResources(3);
	     gc.unloadResource(GameCanvas.RES_COVER);
	     gc.unloadResource(GameCanvas.RES_BUDDY);
	     gc.loadResource(GameCanvas.RES_HANGMAN);
	     
	     String wordsFile = "/words" + actualCategory + ".dat";
	     System.out.println("----------->" + wordsFile + "\n");
	     // Loads the selected category's file with its word count from WORDSPERFILE.
	     words = SSFunctions.loadLangUnicode(SSFunctions.getResourceAsStream(wordsFile), WORDSPERFILE[actualCategory]);
	     
	     // Tells the canvas one more unit of loading is done.
	     gc.resourceLoaded();
	     
         //random words
         wordsSeed = random.nextLong();
         // A fresh seed is drawn before shuffling, so each launch plays a different order while
         // reloads within it repeat the same one.
         randomWords();
         // newGame advances before reading, so the first word played is words[1].
         actualWordIndex = 0;
         this.modeGame = modeGame;
         // One player gets a word at once; two players first compose a word, so writeWord is
         // cleared to numLetters zeros, and numLetters must already be set.
         if(modeGame == MODE_1PLAYER){
        	 newGame();
         }else{
        	 indexWriteWord = 0;
        	 writeWord = new int[numLetters];
        	 for(int i=0; i<numLetters; i++)
        		 writeWord[i]=0;
        	iconLeft = GameCanvas.ICON_OK;
        	iconRight = GameCanvas.ICON_RANDOM;
         }
         // control music
         if(music.isSound(sMainMusic)) {
             // Menu music is replaced by the gameplay track.
             music.stopSound(sMainMusic);
         }
         if(bSound) {
             music.playSound(sGamePlay);
         }
         setLoading(false);
         // Two-player callers override this with STATE_WRITE_WORD right after the call.
         state = STATE_GAME;
    }
    
    private void newGame() {
        actualWordIndex++;
        // generar palabra
        actualWordLength = words[actualWordIndex].length();
        // The word at the advanced index becomes the round's word, and its length sizes the reveal
        // flags.
        actualWord = words[actualWordIndex];
        actualWordOpenLetter = new boolean[actualWordLength];
        // Guessed-cell flags take their shape from the grid, using row 0's length as the width.
        lettersClosed = new boolean[lettersGame.length][lettersGame[0].length];
        hangmanState = GameCanvas.HANGMAN_INIT;
        timeHangman = 0;
        message = lang[GameCanvas.TCHOOSELETTER];
        cursorX = 0;
        cursorY = 0;
        iconLeft = GameCanvas.ICON_OK;
        iconRight = GameCanvas.ICON_MENU;
    }
    
    private void randomWords() {
        // The local Random shadows the field and is seeded from wordsSeed, so the same input order
        // always gives the same output order.
        Random random = new Random(wordsSeed);
        int pos1, pos2;
        String wordTemp;
        // Makes words.length swaps, each between two randomly chosen positions.
        for(int i=0;i<words.length;i++) {
            pos1 = Math.abs(random.nextInt()) % words.length;
            pos2 = Math.abs(random.nextInt()) % words.length;
            wordTemp = words[pos1];
            words[pos1] = words[pos2];
            words[pos2] = wordTemp;
        }
    }
    
    private void setLoading(boolean b) {
        // Only true has an effect; false leaves state alone, so callers set the next state
        // themselves.
        if(b)
            state = STATE_LOADING;
    }
    
    private void processSplash() {
        // Nothing happens until the splash deadline has passed.
        if(timeFinish < lastProcessTime) {
            // With a language known, texts, images and both MIDI tracks load, and the player is
            // asked whether to enable sound.
            if(language != -1) {
                // load data
                loadLanguage();
                
                setLoading(true);
                gc.setMaxLoadResources(5);
                gc.unloadResource(GameCanvas.RES_SPLASH);
                gc.loadResource(GameCanvas.RES_BUDDY);
                gc.loadResource(GameCanvas.RES_CURSOR_MENU);
                gc.loadResource(GameCanvas.RES_COVER);
                
                // Sound handles are loaded here because toCoverMenu and the menus play them
                // afterwards.
                sMainMusic = music.loadSound(gc.resManager.getResource("mainMusic.mid"), SSMusic.SOUND_MIDI);
                sGamePlay = music.loadSound(gc.resManager.getResource("gameplay.mid"), SSMusic.SOUND_MIDI);
                        
                iconLeft = GameCanvas.ICON_YES;
                iconRight = GameCanvas.ICON_NO;
                
                state = STATE_SOUND_QUESTION;
            }
            else {
                // choose language
                iconLeft = GameCanvas.ICON_OK;
                iconRight = GameCanvas.ICON_NO_ICON;
                // Without a language, the language menu opens with its first entry selected.
                optionActual = 0;
                
                setLoading(true);
                gc.setMaxLoadResources(5);
                gc.loadResource(GameCanvas.RES_BUDDY);
                gc.loadResource(GameCanvas.RES_CURSOR_MENU);
                
                state = STATE_LANGUAGE;
            }
            
            // Runs on both branches, once, when the splash ends.
            checkLoadGame();
    
            if(hasLoadGame) {
                loadGame();
            }
        }
    }
    
    private void processKeysInGameMenu() {
        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            // Releases are skipped so each press acts once.
            if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;
        
            switch(key) {
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:
                case '5':
                    // The action is chosen by comparing the selected label with the current
                    // language's texts.
                    String option = optionsMenu[optionActual];
                    if(option.equals(lang[GameCanvas.TCONTINUE])) {
                    	 iconLeft = GameCanvas.ICON_OK;
		                 iconRight = GameCanvas.ICON_MENU;
                        
                        state = STATE_GAME;
                    }
                    else if(option.indexOf(lang[GameCanvas.TSOUND]) != -1) {
                        // sound
                        bSound = !bSound;
                        // Toggling sound restarts the gameplay track only when it is not already
                        // playing.
                        if(bSound && !music.isSound(sGamePlay)) {
                            music.playSound(sGamePlay);
                        }
                        else if(!bSound) {
                            music.stopSound(sGamePlay);
                        }
                        
                        // The menu is rebuilt to refresh the ON or OFF suffix, then the highlight
                        // is put back on the sound entry.
                        loadTextsMenu(MENU_IN_GAME);
                        optionActual = searchOption(lang[GameCanvas.TSOUND]);
                
                        // Resetting timeHangman to now also blocks guesses for a second after
                        // returning to the game.
                        timeHangman = System.currentTimeMillis();
                        state = STATE_IN_GAME_MENU;
                    }
                    else if(option.equals(lang[GameCanvas.TEXIT])) {
                    	
                    	// In a linked round the peer is told before the connection closes, so it
                    	// can show its disconnect screen.
                    	if(modoBlueTooth){
                    		modoBlueTooth = false;
                    		// A disconnect packet has the same layout as a word packet, length
                    		// byte and letters included.
                    		enviarPaquete(PKT_DISCONECT);
                    		bt.closeBluetooth();
                    	}
                        toMainMenu();
                    }
                    break;
                    
                // The back key resumes the game.
                case SSKeyboard.RIGHT_BUTTON:
                	 iconLeft = GameCanvas.ICON_OK;
	                 iconRight = GameCanvas.ICON_MENU;
                    
	                 state = STATE_GAME;
                    break;
                
                // Up and left both select the previous entry, down and right the next, wrapping at
                // either end.
                case SSKeyboard.UP_ARROW:
                case '2':
                    optionActual--;
                    if(optionActual < 0)
                        optionActual = maxOptions -1;
                    break;
                case SSKeyboard.DOWN_ARROW:
                case '8':
                    optionActual++;
                    if(optionActual >= maxOptions)
                        optionActual = 0;
                    break;
                case SSKeyboard.LEFT_ARROW:
                case '4':
                    optionActual--;
                    if(optionActual < 0)
                        optionActual = maxOptions -1;
                    break;
                case SSKeyboard.RIGHT_ARROW:
                case '6':
                    optionActual++;
                    if(optionActual >= maxOptions)
                        optionActual = 0;
                    break;
            }
        }
    }
    
    private void processKeysSoundQuestion() {
        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;
            
            // Yes and No only set bSound; the cover then starts the menu music if it is on.
            switch(key) {
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:
                case '5':
                    bSound = true;
                    toCoverMenu();
                    break;
                case SSKeyboard.RIGHT_BUTTON:
                    bSound = false;
                    toCoverMenu();
                    break;
            }
        }
    }
    
    private void toCoverMenu() {
        // The menu track starts here so it is playing during the cover.
        if(bSound)
            music.playSound(sMainMusic);
        
        iconLeft = GameCanvas.ICON_OK;
        iconRight = GameCanvas.ICON_NO_ICON;
                
        // The cover shows for 3000 ms unless a key is pressed sooner.
        timeFinish = lastProcessTime + TIME_COVER;
        // Clears the key that answered the question, so it does not also skip the cover.
        keyboard.removeAllEvents();
        state = STATE_COVER;
    }
    
    private void processGame() {
    	
        // In a linked round packets are polled first; recibirPaquete applies any packet's state
        // change before the guess keys are read.
        if(modoBlueTooth){

        	// The peer finished, and recibirPaquete has already moved to a result state, so this
        	// frame ends here.
        	if(recibirPaquete(PKT_FIN_PARTIDA))
        		return; 
            
            	// A link error shows the error screen instead of continuing the round.
            	if(bt.getError()!=SSBluetooth.NO_ERROR){ 
        			state=STATE_ERROR;
        			iconLeft=GameCanvas.ICON_OK;
        			iconRight=GameCanvas.ICON_NO_ICON;
        			return;
        		}
        }
        
        // Restarts the gameplay track whenever it has stopped and sound is on.
        if(bSound && !music.isSound(sGamePlay)) {
            music.playSound(sGamePlay);
        }
        
        processKeysGame();
        // Guessing may have moved the state to a win or a menu, and the death check applies only
        // to a round still being played.
        if(state==STATE_GAME)
        	checkGameOver();
        
    }
 
    private void checkGameOver(){
        // Only a hangman that has reached its dead stage ends the round as a loss.
        if(hangmanState == GameCanvas.HANGMAN_DEAD) {
        	iconLeft = GameCanvas.ICON_OK;
            message = lang[GameCanvas.TLOSE];
            if(GameEngine.modoBlueTooth){
            	
            	// The flag false tells the peer that this side lost.
            	enviarPaquete(PKT_FIN_PARTIDA,false);
            	
            	state=STATE_WE_LOSE;
            	iconLeft=GameCanvas.ICON_OK;
                iconRight=GameCanvas.ICON_NO_ICON;
            	
            }else{
            	// Alone, the whole word is revealed so the loss screen shows it.
            	for(int i=0;i<actualWordOpenLetter.length;i++) {
	                actualWordOpenLetter[i] = true;
	            }
            	
            	iconRight = GameCanvas.ICON_NO_ICON;
            	state = STATE_LOSE;
            	
            }
        }
    }
    
    private boolean isWordCompleted(boolean[] actualWordOpenLetter) {
        // True only when every position is open; an empty array counts as complete.
        for(int i=0;i<actualWordOpenLetter.length;i++) {
            if(!actualWordOpenLetter[i])
                return false;
        }
        return true;
    }
    
    private void checkWinner() {
        if(isWordCompleted(actualWordOpenLetter)) {
        	
        	iconLeft = GameCanvas.ICON_OK;
            message = lang[GameCanvas.TWIN];
            // Stamping the time and setting the win stage lets the canvas draw the winning
            // hangman.
            timeHangman = lastProcessTime;
            hangmanState = GameCanvas.HANGMAN_WIN;
            
            // Linked, the peer is sent a win flag of true.
            if(GameEngine.modoBlueTooth){
            enviarPaquete(PKT_FIN_PARTIDA,true);	
            state=STATE_WE_WIN;
            iconLeft=GameCanvas.ICON_OK;
            iconRight=GameCanvas.ICON_NO_ICON; 
            }else{
            
            	iconRight = GameCanvas.ICON_NO_ICON;
            	state = STATE_WIN;
            }
        }
    }

    private void cheat(char key){
    	// Advances on a matching key and resets to 0 on any other key, even one equal to the first
    	// character; reaching the full length only resets the counter.
    	if(key==cheatCode.charAt(cheatState))
    		cheatState++;
    	else
    		cheatState = 0;
    	
   		if (cheatState == cheatCode.length()) 
			cheatState = 0;
    	
    }
    
    private void processBluetooth(){
    
		   // Polled every frame for the network states, before processKeysBluetooth reads keys.
		   switch(state) {
		   
			   case STATE_WAITING_CLIENT:
				   
			   	// A server error returns to the two-player menu with Create selected.
			   	if(bt.getError()!=SSBluetooth.NO_ERROR){	
			   		state = STATE_MAIN_MENU;
			   		loadTextsMenu(MENU_2PLAYERS);
			   		iconLeft = GameCanvas.ICON_OK;
			   		iconRight = GameCanvas.ICON_BACK;
			   		optionActual = searchOption(lang[GameCanvas.TCREATEGAME]);
			   	}else{
					// Once a client connects, the host goes on to choose the word length.
					if(bt.hasClientConnected()){				
						state = STATE_CFG_PARTIDA;
						loadTextsMenu(MENU_SIZE_WORD);
					}
				}
				break;
			   			
			   // A search error returns to the two-player menu with Join selected.
			   case STATE_SEARCHING:
				   
				   if(bt.getError()!=SSBluetooth.NO_ERROR){
					   state = STATE_MAIN_MENU;
					   loadTextsMenu(MENU_2PLAYERS);
					   iconLeft = GameCanvas.ICON_OK;
					   iconRight = GameCanvas.ICON_BACK;
					   optionActual = searchOption(lang[GameCanvas.TJOINGAME]);
				   }else{
						// When discovery has ended, either no server was found or the names are
						// copied and listed for choosing.
						if(!bt.isSearchingGames()){
							
							if(bt.getMaxServersFounded()==0){	// No hay servidores
								state = STATE_NO_SERVER;
								iconRight = GameCanvas.ICON_BACK;
							}else{
							
								serversName = bt.getServersFounded();
								maxServers = bt.getMaxServersFounded();
								
								state = STATE_CLIENT_CHOOSE;
								
								iconLeft = GameCanvas.ICON_OK;
		                    	iconRight = GameCanvas.ICON_BACK;
								loadTextsMenu(MENU_SERVERS_FOUND);
							}
						}else {
	                        // Called again every frame while the search is still running.
	                        bt.searchServices();
						}
				   }
					break;
					
			   case STATE_WAIT_START:
				   // Guessing starts only when the peer's word arrives; any other packet is still
				   // handled inside recibirPaquete.
				   if(recibirPaquete(PKT_SEND_PALABRA))
					   state = STATE_GAME;					   					   
				 	   
				 break;
				   
				   
			   case STATE_WAIT_OPONENT:
				   // Any packet is handled inside recibirPaquete. With no packet and a link error,
				   // recibirPaquete has already set STATE_ERROR, and this branch replaces it with
				   // the disconnect screen.
				   if(recibirPaquete(PKT_PLAY_AGAIN));
				   else if(bt.getError() != SSBluetooth.NO_ERROR){
				   		state = STATE_OPONENT_DISCONECT;
				   		iconLeft = GameCanvas.ICON_OK;
				   		iconRight = GameCanvas.ICON_NO_ICON;				   		
					}
				   
				   
				   break;
				}   
		   
	  }
    
    private void processKeysBluetooth(){
    	// Prints the current state once per frame.
    	System.out.println("state="+state);
	   while(keyboard.getHasMoreKeys()) {
           char key = keyboard.nextChar();
           if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
               continue;
           
           switch(key) {
               case SSKeyboard.LEFT_BUTTON:
               case SSKeyboard.FIRE_BUTTON:
               case '5':
            	   
            	   // Confirming a server connects to the entry at optionActual, in the order of
            	   // serversName.
            	   if(state == STATE_CLIENT_CHOOSE){
            		   
            			bt.openConnectionRemote(optionActual);
                       
            			if(bt.getError()!=SSBluetooth.NO_ERROR){
                           
	                    	state=GameEngine.STATE_ERROR;
	                    	iconLeft=GameCanvas.ICON_OK;
	                    	iconRight=GameCanvas.ICON_NO_ICON;
	                        // On failure the error screen is shown and the next queued key is
	                        // handled.
	                        continue;
            			}                        
                        
                        // After connecting, the client also chooses a word length.
                        state = STATE_CFG_PARTIDA;
                        loadTextsMenu(MENU_SIZE_WORD);
            		   
            	   }else if(state == STATE_OPONENT_LOSE || state == STATE_OPONENT_WIN || state ==  STATE_WE_LOSE || state == STATE_WE_WIN){
            		   // Any result screen leads to the play-again question.
            		   state = STATE_PLAY_AGAIN;
            		   iconLeft=GameCanvas.ICON_YES;		
            		   iconRight=GameCanvas.ICON_NO;
            	   }else if(state == STATE_PLAY_AGAIN){
                	   // Yes sends a true flag and waits for the peer's answer.
                	   enviarPaquete(PKT_PLAY_AGAIN, true);
                	   state = STATE_WAIT_OPONENT;
                	   iconLeft = GameCanvas.ICON_NO_ICON;
                	   iconRight = GameCanvas.ICON_NO_ICON;
                	   
                   }else if(state == STATE_OPONENT_DISCONECT){
                	   // Leaving the disconnect screen closes the link before going back to the
                	   // menu.
                	   modoBlueTooth=false;
                	   bt.closeBluetooth();        	   
                	   toMainMenu();
                   }else if(state==STATE_CFG_PARTIDA){
                	   // numLetters is set before launchGame, which sizes writeWord from it;
                	   // option 2 gives 7 letters. The state set after the call replaces
                	   // launchGame's STATE_GAME.
                	   numLetters = 5 + optionActual;
                	   launchGame(MODE_2PLAYER);
                	   modoBlueTooth = true;
                	   state = STATE_WRITE_WORD;
                   }else if(state==STATE_WRITE_WORD){
                	   // Sends the composed word and waits for the peer's word.
                	   enviarPaquete(PKT_SEND_PALABRA);
                	   
                	   state = STATE_WAIT_START;
                	   iconLeft = GameCanvas.ICON_NO_ICON;
                	   iconRight = GameCanvas.ICON_NO_ICON;                	   
                   }
                   
                   
                   break;
               // The back key either leaves the current network step or, while composing, fills in
               // a word from the list.
               case SSKeyboard.RIGHT_BUTTON:
            	   
            	   // Cancelling the wait closes the server and reselects Create.
            	   if(state == STATE_WAITING_CLIENT){// CERRAR CONEXION
            		   bt.closeBluetooth();
	  
		               loadTextsMenu(MENU_2PLAYERS);
		               optionActual = searchOption(lang[GameCanvas.TCREATEGAME]);
		               state = STATE_MAIN_MENU;
            	   }else if(state == STATE_SEARCHING){
            		   
            		   // Cancelling the search reselects Join.
            		   bt.cancelSearch();
            		   
            		   loadTextsMenu(MENU_2PLAYERS);
            		   optionActual = searchOption(lang[GameCanvas.TJOINGAME]);
            		   state = STATE_MAIN_MENU;
            		   
            	   }else if(state == STATE_PLAY_AGAIN){
            		   // No sends a false flag before closing, so the peer shows its disconnect
            		   // screen.
            		   enviarPaquete(PKT_PLAY_AGAIN, false);
            		   
            		   bt.closeBluetooth();
            		   modoBlueTooth=false;
            		   
            		   toMainMenu();
            		   
            	   
            	   }else if(state == STATE_WRITE_WORD){
            		   chooseWordRandom();
            	   }else if(state==STATE_NO_SERVER){
            		   loadTextsMenu(MENU_2PLAYERS);
            		   state = STATE_MAIN_MENU;
            	   }else if(state == STATE_CLIENT_CHOOSE){            		   
                       loadTextsMenu(MENU_2PLAYERS);
                       state = STATE_MAIN_MENU;
            	   }
            	   break;
                   
               // Arrow keys move the menu highlight in every state; while composing they also edit
               // the word.
               case SSKeyboard.LEFT_ARROW:
               case '4':
                   optionActual--;
                   if(optionActual < 0)
                       optionActual = maxOptions -1;
                   // Left and right move the edit position, wrapping over the word length.
                   if(state==STATE_WRITE_WORD){
                   	
                	indexWriteWord--;
                	if(indexWriteWord < 0)
                		indexWriteWord = writeWord.length -1;
                }    
                   
                   break;
                   
               case SSKeyboard.RIGHT_ARROW:
               case '6':   
                   optionActual++;
                   if(optionActual >= maxOptions)
                       optionActual = 0;
                   if(state==STATE_WRITE_WORD){
                	   
	                   indexWriteWord++;
	                	if(indexWriteWord >= writeWord.length)
	                		indexWriteWord = 0;
                }  
                   break;
                   
               case SSKeyboard.UP_ARROW:
               case '2':   
                   optionActual--;
                   if(optionActual < 0)
                       optionActual = maxOptions -1;
                   if(state==STATE_WRITE_WORD){
                	   
	                   // Up lowers the letter index, wrapping 0 to NUMCHAR; down raises it,
	                   // wrapping NUMCHAR to 0.
	                   writeWord[indexWriteWord]--;
	  	               if(writeWord[indexWriteWord]<0)
	  	               		writeWord[indexWriteWord]=NUMCHAR;
	                   
  	               }
                
                   break;
                   
               case SSKeyboard.DOWN_ARROW:
               case '8':
                   optionActual++;
                   if(optionActual >= maxOptions)
                       optionActual = 0;
                   if(state==STATE_WRITE_WORD){
                	   
	                   writeWord[indexWriteWord]++;
	 	               if(writeWord[indexWriteWord]>NUMCHAR)
	 	               		writeWord[indexWriteWord]=0;
  	               }
                   break;
           }
       }
	 	
   }
    
    
    private void processKeysWriteWord() {
        // Only called in STATE_WRITE_WORD; confirming changes the state, so the per-key state
        // checks below matter for keys left in the queue.
        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;
        
            switch(key) {
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:	
                	// Sends the word as alphabet indexes, then waits for the opponent's word.
                	enviarPaquete(PKT_SEND_PALABRA);
                	
             	state = STATE_WAIT_START;
             	iconLeft = GameCanvas.ICON_NO_ICON;
             	iconRight = GameCanvas.ICON_NO_ICON;
                	
                	
                	break;
                    
                // Fills the word with the next list entry of the chosen length.
                case SSKeyboard.RIGHT_BUTTON:
                	chooseWordRandom();
                	break;
                
                case SSKeyboard.LEFT_ARROW:
                	optionActual--;
                    if(optionActual < 0)
                        optionActual = maxOptions -1;
                    if(state==STATE_WRITE_WORD){
                    	
                 	indexWriteWord--;
                 	if(indexWriteWord < 0)
                 		indexWriteWord = writeWord.length -1;
                 }       
                    break;
                case SSKeyboard.RIGHT_ARROW:   
                	optionActual++;
                    if(optionActual >= maxOptions)
                        optionActual = 0;
                    if(state==STATE_WRITE_WORD){
                    	
 	                   indexWriteWord++;
 	                	if(indexWriteWord >= writeWord.length)
 	                		indexWriteWord = 0;
                 }
                    break;
                    
                case SSKeyboard.UP_ARROW:   
                    optionActual--;
                    if(optionActual < 0)
                        optionActual = maxOptions -1;
                    if(state==STATE_WRITE_WORD){
                     
 	                   writeWord[indexWriteWord]--;
 	  	               if(writeWord[indexWriteWord]<0)
 	  	               		writeWord[indexWriteWord]=NUMCHAR;
 	                   
   	               }
                 
                    break;
                    
               case SSKeyboard.DOWN_ARROW:
                    optionActual++;
                    if(optionActual >= maxOptions)
                        optionActual = 0;
                    if(state==STATE_WRITE_WORD){
                    	
 	                   writeWord[indexWriteWord]++;
 	 	               if(writeWord[indexWriteWord]>NUMCHAR)
 	 	               		writeWord[indexWriteWord]=0;
   	               }
                    break;
                    
                // Other keys, '5' included, go to multi-tap; this inner loop also takes the rest
                // of the queue itself, acting only on digit presses and dropping every other key.
                default:
                	
        	            //posLetter
        	            int posNewLetter;
        	            boolean pulse=true;
        	            
        	            String allLetters = lang[GameCanvas.TALPHABET];
	        	            
	        	              do{
		        	            // Only presses count, so the releases read in this loop do
		        	            // nothing. For a queue of '2', '2', UP, the first '2' takes group
		        	            // 0's first character, the second moves to its second, and UP is
		        	            // consumed and ignored.
		        	            if(key >= '2' && key <= '9' && keyboard.getLastEvent() == SSKeyboard.KEY_PRESSED) {
		        	                posNewLetter = key - '2';
		        	                if(posNewLetter != posLetter) {
		        	                    posSymbol = 0;
		        	                    posLetter = posNewLetter;
		        	                }
		        	                else {
		        	                    posSymbol = nextPart(posSymbol, letters[posLetter].length);
		        	                }
		        	                actualChar = letters[posLetter][posSymbol];
		        	                // The alphabet position of the chosen character becomes this
		        	                // entry's value.
		        	                writeWord[indexWriteWord] = allLetters.lastIndexOf(actualChar);
		        	            } 
		        	            
		        	            // Keeps reading while keys remain, so the outer loop ends after
		        	            // this case.
		        	            if(keyboard.getHasMoreKeys()) {
		                                        key = keyboard.nextChar();
		                                        pulse=true;
		                            }else
		                            	pulse=false;
	        	            
	        	              }while(pulse);
		        	              
        	            break;
                                
                
            }
        }
    }
    
    
    private void processKeysError(){

        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;
            
            switch(key) {
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:
                case '5':
                    // The main menu is set up first, then replaced by the player-count menu with
                    // two players selected.
                    toMainMenu();
                    loadTextsMenu(MENU_CHOOSE_PLAYERS);
                    iconLeft = GameCanvas.ICON_OK;
                    iconRight = GameCanvas.ICON_NO_ICON;
                    optionActual = searchOption(lang[GameCanvas.T2PLAYERS]);
                    break;
                    
            }
       }
    
    }
    
    private void chooseWordRandom(){
    	// Steps through the list cyclically from the current index to the next word of length
    	// numLetters; at least one word of that length must exist or the loop never ends.
    	do {
	   		 actualWordIndex++;
	        if(actualWordIndex >= words.length)
	        	actualWordIndex = 0;   		
	   	}while(words[actualWordIndex].length()!=numLetters);
	   		
	   	// Each character is stored as its alphabet position, the same encoding the digit keys
	   	// produce.
	   	String allLetters = lang[GameCanvas.TALPHABET]; 
	   		
	   	for(int i=0;i<numLetters;i++)
	   		writeWord[i] = allLetters.lastIndexOf(words[actualWordIndex].charAt(i));
   }
    
    
    private void enviarPaquete(byte tipo){
    	// Packets without a flag send false in their flag byte.
    	enviarPaquete(tipo,false);
    }
    
    private void enviarPaquete(byte tipo, boolean win_OR_Ok){
    	
    	byte[] datosEnvio = null;
    	
    	
    	// Word and disconnect packets are [type, length, index0 … index(n-1)], so 5 letters give 7
    	// bytes; end-of-game and replay packets are [type, flag] with 1 for true.
    	switch(tipo){
			case PKT_SEND_PALABRA:
			case PKT_DISCONECT:				
					//{PAQTE, LongitudSL, palavraSL}
					datosEnvio = new byte[numLetters + 2];
					// Every index is at most NUMCHAR, so it fits in a byte.
					datosEnvio[1] = (byte)numLetters;
					
					for(int i=0;i<numLetters;i++)
		        		 datosEnvio[i+2] = (byte)writeWord[i]; 
					
								
					break;
					
			case PKT_FIN_PARTIDA:
			case PKT_PLAY_AGAIN:		
					//{PAQTE, bool}
					datosEnvio = new byte[2];
					if(win_OR_Ok)
						datosEnvio[1] = 1;
					else
						datosEnvio[1] = 0;
						
					break;
    	
    	}
    										
		// The type byte is written last into slot 0, for both layouts.
		datosEnvio[0] = tipo;
		bt.sendData(datosEnvio);// enviar paquete
    }
    
    private boolean recibirPaquete(byte tipo){

    	// When nothing arrives, a link error switches to the error screen; either way the result
    	// is false.
    	if(!bt.receiveData(false)) {
            if(bt.getError()!=SSBluetooth.NO_ERROR){             
            	state=GameEngine.STATE_ERROR;
            	iconLeft=GameCanvas.ICON_OK;
            	iconRight=GameCanvas.ICON_NO_ICON;
            }
            return false;
        }
        
    	byte[] datosRecibidos = bt.getDataReceived();
		
		// Every packet type is handled here whatever type the caller waits for, so a caller
		// waiting for one kind still reacts to the others; a disconnect during STATE_WAIT_START
		// shows the disconnect screen and returns false.
		switch(datosRecibidos[0]){
				
				case PKT_SEND_PALABRA:
					
							
					// Rebuilds the word from the length byte and the alphabet indexes that follow
					// it.
					actualWordLength = datosRecibidos[1];
					
					String allLetters = lang[GameCanvas.TALPHABET];
					actualWord = "";
					
					for(int i=0; i<actualWordLength; i++){
						actualWord += allLetters.charAt(datosRecibidos[i+2]);
					}					
				
					// generar palabra
			        
			        actualWordOpenLetter = new boolean[actualWordLength];
			        // Resets the round the way newGame does, but keeps actualWordIndex because the
			        // word came from the peer.
			        lettersClosed = new boolean[lettersGame.length][lettersGame[0].length];
			        hangmanState = GameCanvas.HANGMAN_INIT;
			        timeHangman = 0;
			        message = lang[GameCanvas.TCHOOSELETTER];
			        cursorX = 0;
			        cursorY = 0;
			        
			        iconLeft = GameCanvas.ICON_NO_ICON;
			        iconRight = GameCanvas.ICON_MENU;					
					break;
					
				case PKT_FIN_PARTIDA:
						
							
					// A flag of 0 means the opponent lost; any other value means the opponent won.
					if(datosRecibidos[1] == 0){//LOSE
						state = STATE_OPONENT_LOSE;		
						iconLeft=GameCanvas.ICON_OK;
						iconRight=GameCanvas.ICON_NO_ICON;
					}else{
						state = STATE_OPONENT_WIN;
						iconLeft=GameCanvas.ICON_OK;
						iconRight=GameCanvas.ICON_NO_ICON;
					}
					
					
					break;
				
				case PKT_PLAY_AGAIN:
							
					// A refusal shows the disconnect screen; acceptance returns both sides to
					// choosing a word length.
					if(datosRecibidos[1] == 0){//NO
						state = STATE_OPONENT_DISCONECT;
						iconLeft=GameCanvas.ICON_OK;
						iconRight=GameCanvas.ICON_NO_ICON;
					}else{
						//YES
					    state = STATE_CFG_PARTIDA;
					    loadTextsMenu(MENU_SIZE_WORD);
						
					}
					
					break;
					
				case PKT_DISCONECT:
					state = STATE_OPONENT_DISCONECT;
					iconLeft=GameCanvas.ICON_OK;
					iconRight=GameCanvas.ICON_NO_ICON;
					
					break;
		}
		
		// Tells the caller whether the packet was the expected type.
		return datosRecibidos[0]==tipo;
	} 
    

    private void processMenu() {
        // Restarts the menu track whenever it has stopped and sound is on.
        if(!music.isSound(sMainMusic) && bSound) {
            music.playSound(sMainMusic);
        }
        // Keys are handled first, and the timed steps below use the state they leave behind.
        processKeysMenu();
        
        switch(state) {
            case STATE_COVER:
                // The cover switches to the main menu after its 3000 ms.
                if(lastProcessTime >= timeFinish) {
                    loadTextsMenu(MENU_MAIN_MENU);
                    state = STATE_MAIN_MENU;
                }
            
                break;
                
            case STATE_MAIN_MENU:
                // animation
                gc.coverY = gc.coverPosY + (gc.coverY - gc.coverPosY) / 2;
                break;
                
            case STATE_HELP:
            case STATE_ABOUT:
                // scroll text
                if(lastProcessTime >= timeScrollText) {
                    if(upPressed) {
                        if(lineActual > 0) {
                            lineActual--;
                        }
                    }
                    else if(downPressed) {
                        if(lineActual < maxLines) {
                            lineActual++;
                        }
                    }
                    timeScrollText = lastProcessTime + TIME_SCROLL_TEXT;
                }
                break;
        }
    }
    
    private void processKeysMenu() {
        String option;
        
        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            // Any non-press event clears the held flags, which stops automatic scrolling.
            if(keyboard.getLastEvent() != SSKeyboard.KEY_PRESSED) {
                upPressed = false;
                downPressed = false;
                continue;
            }
            
            switch(key) {
                case SSKeyboard.LEFT_ARROW:
                case '4':
                    // Left and right change the selected option and return the text to its first
                    // line.
                    lineActual = 0;
                    optionActual--;
                    if(optionActual < 0)
                        optionActual = maxOptions-1;
                    break;
                    
                case SSKeyboard.RIGHT_ARROW:
                case '6':
                    lineActual = 0;
                    optionActual++;
                    if(optionActual >= maxOptions)
                        optionActual = 0;
                    break;
                    
                case SSKeyboard.UP_ARROW:
                case '2':
                    // Up and down move the menu selection only in the main menu; in help and about
                    // they scroll.
                    if(state == STATE_MAIN_MENU) {
                        optionActual--;
                        if(optionActual < 0)
                            optionActual = maxOptions-1;
                    }
                    if(lineActual > 0)
                        lineActual--;
                    
                    // scroll text
                    upPressed = true;
                    downPressed = false;
                    // The first automatic repeat comes 200 ms after the press that already moved
                    // one line.
                    timeScrollText = lastProcessTime + TIME_SCROLL_TEXT;
                    break;
                    
                case SSKeyboard.DOWN_ARROW:
                case '8':
                    if(state == STATE_MAIN_MENU) {
                        optionActual++;
                        if(optionActual >= maxOptions)
                            optionActual = 0;
                    }
                    
                    // scroll text
                    if(lineActual < maxLines)
                        lineActual++;
                    
                    // Marks down as held for automatic scrolling, which takes over from here.
                    downPressed = true;
                    upPressed = false;
                    timeScrollText = lastProcessTime + TIME_SCROLL_TEXT;
                    break;
                    
            }
            
            // On the cover any key press goes straight to the main menu, and the queue is cleared
            // so this loop ends.
            if(state == STATE_COVER) {
                // ir al menu principal
                keyboard.removeAllEvents();
                loadTextsMenu(MENU_MAIN_MENU);
                timeHangman = System.currentTimeMillis();
                state = STATE_MAIN_MENU;
            }
            else
            {
                // Confirmed options are told apart by comparing the label with the current
                // language texts.
                option = optionsMenu[optionActual];
                switch(key) {
                    case SSKeyboard.LEFT_BUTTON:
                    case SSKeyboard.FIRE_BUTTON:
                    case '5':
                        // main options
                        if(option.indexOf(lang[GameCanvas.TSOUND]) != -1) {
                            // sound
                            bSound = !bSound;
                            // Turning sound on starts the menu track; turning it off stops both
                            // tracks.
                            if(bSound && !music.isSound(sMainMusic)) {
                                music.playSound(sMainMusic);
                            }
                            else if(!bSound) {
                                music.stopSound(sMainMusic);
                                music.stopSound(sGamePlay);
                            }
                            
                            // The menu is rebuilt to update the sound label, and the selection is
                            // put back on it.
                            loadTextsMenu(MENU_MAIN_MENU);
                            optionActual = searchOption(lang[GameCanvas.TSOUND]);
                    
                            timeHangman = System.currentTimeMillis();
                            state = STATE_MAIN_MENU;
                        }
                        else if(option.equals(lang[GameCanvas.TLANGUAGE])) {
                            // prestate makes the language handler return to the cover after a
                            // choice.
                            loadTextsMenu(MENU_LANGUAJE);
                            prestate = STATE_COVER;
                            state = STATE_LANGUAGE;
                        }
                        else if(option.equals(lang[GameCanvas.TSTART])) {
                            loadTextsMenu(MENU_CHOOSE_PLAYERS);
                        }
                        else if(option.equals(lang[GameCanvas.T1PLAYER])) {
                            // One player chooses a category before play.
                            loadTextsMenu(MENU_CHOOSE_CATEGORY);
                        }
                        else if(option.equals(lang[GameCanvas.TCATEGORY1])||
                        		option.equals(lang[GameCanvas.TCATEGORY2])||
                        		option.equals(lang[GameCanvas.TCATEGORY3])||
                        		option.equals(lang[GameCanvas.TCATEGORY4])){
                        	
                        	 // Each category label maps to its index 0 to 3, which selects
                        	 // /words<index>.dat.
                        	 if(option.equals(lang[GameCanvas.TCATEGORY1]))
                             	actualCategory = 0;
                             if(option.equals(lang[GameCanvas.TCATEGORY2]))
                             	actualCategory = 1;
                             if(option.equals(lang[GameCanvas.TCATEGORY3]))
                             	actualCategory = 2;
                             if(option.equals(lang[GameCanvas.TCATEGORY4]))
                             	actualCategory = 3;
                        	
                        	 launchGame(MODE_1PLAYER);
                             modoBlueTooth = false;
	                         // Keys pressed while resources loaded are discarded so they do not
	                         // reach the new round.
	                         keyboard.removeAllEvents(); 
                        }
                        else if(option.equals(lang[GameCanvas.T2PLAYERS])) {
                        	loadTextsMenu(MENU_2PLAYERS);
                        }
                        else if(option.equals(lang[GameCanvas.TEXIT])) {
                            // Both loop flags are cleared so the midlet and this loop both stop.
                            gm.running = false;
                            running = false;
                        }
                        else if(option.equals(lang[GameCanvas.TCREATEGAME])){         	
                        	// A new Bluetooth object is created for each attempt; if it reports an
                        	// error, the game returns to the main menu.
                        	bt = new SSBluetooth();
                        	if(bt.getError()==SSBluetooth.NO_ERROR){
                        		bt.launchServer();
                        		iconLeft = GameCanvas.ICON_NO_ICON;
                        		iconRight = GameCanvas.ICON_BACK;
                        		state = STATE_WAITING_CLIENT;
                        	}else{
                        		toMainMenu();   
                        	}
                        }
                        
                        else if(option.equals(lang[GameCanvas.TJOINGAME])){
                        	
                        	// Joining starts discovery, and processBluetooth watches it from then
                        	// on.
                        	bt = new SSBluetooth();		
                        	
                        	if(bt.getError()==SSBluetooth.NO_ERROR){
                        		bt.startSearchRemotes();
                        		iconLeft=GameCanvas.ICON_NO_ICON;
                        		iconRight=GameCanvas.ICON_BACK;	
                        		state = GameEngine.STATE_SEARCHING;
                        	}else{
                        		toMainMenu();
                        	}
                            }
                        
                        else if(option.equals(lang[GameCanvas.THELP])) {
                            loadTextsMenu(MENU_HELP);
                            state = STATE_HELP;
                            iconLeft = GameCanvas.ICON_NO_ICON;
                            iconRight = GameCanvas.ICON_BACK;
                        }
                        else if(option.equals(lang[GameCanvas.TABOUT])) {
                            loadTextsMenu(MENU_ABOUT);
                            state = STATE_ABOUT;
                            iconLeft = GameCanvas.ICON_NO_ICON;
                            iconRight = GameCanvas.ICON_BACK;
                        }
                        else if(option.equals(lang[GameCanvas.TMOREGAMES])) {
                            // more games
                            try {
                                // Reads the URL from the application properties; when it is
                                // present, both loops stop and the platform is asked to open it,
                                // when absent nothing happens, and any exception returns to the
                                // main menu.
                                moreGamesURL = ((MIDlet)gm).getAppProperty("URL_ECAP_GMG");
                                if(moreGamesURL != null) {
                                    running = false;
                                    gm.running = false;
                                    ((MIDlet)gm).platformRequest(moreGamesURL);
                                }
                            }
                            catch(Exception e) {
                                loadTextsMenu(MENU_MAIN_MENU);
                                
                                iconLeft = GameCanvas.ICON_OK;
                                iconRight = GameCanvas.ICON_NO_ICON;

                                optionActual = searchOption(lang[GameCanvas.TMOREGAMES]);
                                state = STATE_MAIN_MENU;
                            }
                        }
                        break;
                        
                    case SSKeyboard.RIGHT_BUTTON:
                        // Leaving help, about or more games returns to the main menu with the
                        // entry that opened it selected.
                        if(state == STATE_HELP || state == STATE_ABOUT || state==STATE_MORE_GAMES) {
                            loadTextsMenu(MENU_MAIN_MENU);
                            
                            iconLeft = GameCanvas.ICON_OK;
                            iconRight = GameCanvas.ICON_NO_ICON;
                            
                            if(state == STATE_HELP) {
                                optionActual = searchOption(lang[GameCanvas.THELP]);
                            }
                            else if(state == STATE_ABOUT) {
                                optionActual = searchOption(lang[GameCanvas.TABOUT]);
                            }
                            else if(state==STATE_MORE_GAMES) {
    	                        optionActual = searchOption(lang[GameCanvas.TMOREGAMES]);
    	                    }   
                            state = STATE_MAIN_MENU;
                            
                            
                        }else if(state == STATE_MAIN_MENU){
                        	
                        	
                        	// Back moves up one level: the top level does nothing, player count
                        	// returns to the main list, category returns to player count with one
                        	// player selected, and any other menu returns there with two players
                        	// selected.
                        	switch(menuActual) {
                        	
                        		case MENU_MAIN_MENU:
                        				break;
                        		case MENU_CHOOSE_PLAYERS:
                        				loadTextsMenu(MENU_MAIN_MENU);
                        				break;
                        			
                        				
                        		case MENU_CHOOSE_CATEGORY:
                        				loadTextsMenu(MENU_CHOOSE_PLAYERS);
                        				
                        				optionActual = searchOption(lang[GameCanvas.T1PLAYER]);
                        				break;
                        	
                        	
                        		default: 
                        				loadTextsMenu(MENU_CHOOSE_PLAYERS);
                        				
                        				optionActual = searchOption(lang[GameCanvas.T2PLAYERS]);
                        	}	
                        }
                        break;
                }
            }
            // Every press, on the cover as well, feeds the sequence counter.
            cheat(key);
        }
    }
    
    private void processKeysLanguage() {
        while(keyboard.getHasMoreKeys()) {
            char key = keyboard.nextChar();
            if(keyboard.getLastEvent() == SSKeyboard.KEY_RELEASED)
                continue;
            
            switch(key) {
                case SSKeyboard.LEFT_BUTTON:
                case SSKeyboard.FIRE_BUTTON:
                case '5':          
                    // The option index becomes the language and is saved at once.
                    language = optionActual;
                    saveOptions();
                    
                    //load texts
                    loadLanguage();
                    
                    setLoading(true);
                    gc.setMaxLoadResources(5);
                    // Unlike the splash path, this path loads only the cover, without the buddy
                    // and cursor images.
                    gc.unloadResource(GameCanvas.RES_SPLASH);
                    
                    gc.loadResource(GameCanvas.RES_COVER);
                    
                    // Tracks are loaded again here because this route skips the splash loading.
                    sMainMusic = music.loadSound(gc.resManager.getResource("mainMusic.mid"), SSMusic.SOUND_MIDI);
                    sGamePlay = music.loadSound(gc.resManager.getResource("gameplay.mid"), SSMusic.SOUND_MIDI);
                            
                    iconLeft = GameCanvas.ICON_YES;
                    iconRight = GameCanvas.ICON_NO;
                    
                    // Opened from the menu it returns to the cover, and at first start it asks the
                    // sound question.
                    if(prestate == STATE_COVER)
                        state = STATE_COVER;
                    else
                        state = STATE_SOUND_QUESTION;
                    break;
                case SSKeyboard.UP_ARROW:
                case SSKeyboard.LEFT_ARROW:
                case '4':
                case '2':
                    // The language menu assumes four entries and wraps 0 to 3; down from 3 gives
                    // (3 + 1) % 4 = 0.
                    optionActual--;
                    if(optionActual < 0)
                        optionActual = 3;
                    break;
                    
                case SSKeyboard.DOWN_ARROW:
                case SSKeyboard.RIGHT_ARROW:
                case '6':
                case '8':
                    optionActual = (optionActual + 1) % 4;
                    break;
            }
        }
    }
    
    private void process() {
        // Routes the frame to the handler for the current state; states with no case,
        // STATE_LOADING among them, do nothing that frame.
        switch(state) {
            case STATE_SPLASH:
                processSplash();
                break;
                
            case STATE_COVER:
            case STATE_MAIN_MENU:
            case STATE_HELP:
            case STATE_ABOUT:
            case STATE_CHOOSE_SERVER:
            case STATE_MORE_GAMES:
                processMenu();
                break;
                
            case STATE_SOUND_QUESTION:
                processKeysSoundQuestion();
                break;
                
            case STATE_LANGUAGE:
                processKeysLanguage();
                break;
                
            // Play, its results and the new-round question share processGame, which reads keys
            // through processKeysGame.
            case STATE_GAME:
            case STATE_WIN:
            case STATE_LOSE:
                processGame();
                break;
                
            case STATE_IN_GAME_MENU:
                processKeysInGameMenu();
                break;
                
            case STATE_NEW_GAME:
                processGame();
                break;
                
            // Network states first poll the link and then read keys, so a packet's state change
            // applies before that frame's keys.
            case STATE_WAITING_CLIENT://Esperando a Cliente
            case STATE_SEARCHING:
            case STATE_NO_SERVER:
            case STATE_CLIENT_CHOOSE:
            case STATE_CFG_PARTIDA:
            case STATE_WAIT_START:
           
            case STATE_OPONENT_LOSE:
            case STATE_OPONENT_WIN:
            case STATE_WE_LOSE:
            case STATE_WE_WIN:
            case STATE_PLAY_AGAIN:
            case STATE_WAIT_OPONENT:
            case STATE_OPONENT_DISCONECT:
            	processBluetooth();
            	processKeysBluetooth();
            	break;
            	
            case STATE_ERROR:
            	processKeysError();
            	break;
            		
            case STATE_WRITE_WORD:          	
            
            	processKeysWriteWord();
            	break;
        }
    }
    
    public void keyPressed(int i) {
        // Key callbacks only queue events; they are handled on the next frame in process().
        keyboard.keyPressed(i);
    }
    
    public void keyReleased(int i) {
        keyboard.keyReleased(i);
    }
    
    public void paint(Graphics g) {
        // Each state picks its drawing; most also draw the soft-key icons.
        switch(state) {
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
            case STATE_WIN:
            case STATE_LOSE:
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
                
            // The new-round question and the two-player replay question show the same text.
            case STATE_NEW_GAME:
            case STATE_PLAY_AGAIN:
                gc.paintQuestion(g, lang[GameCanvas.TNEWGAME]);
                gc.paintIconsBottom(g);
                break;
            case STATE_WAITING_CLIENT:
          		gc.paintWaitingBluetooth(g,lang[GameCanvas.TWAITINGCLIENT]);
          		gc.paintIconsBottom(g);
          		break;
          	case STATE_SEARCHING:
          		
          		// While searching, counts of devices found are shown, plus services checked once
          		// any have been.
          		if(bt != null){
          			if(bt.posRemoteServices == 0){
          				gc.paintWaitingBluetooth(g,lang[GameCanvas.TSEARCHINGSERVER] + "\n"+lang[GameCanvas.TDEVICES]+": "+bt.posRemotesAny);
          			}else
          				gc.paintWaitingBluetooth(g,lang[GameCanvas.TSEARCHINGSERVER] + "\n"+lang[GameCanvas.TDEVICES]+": "+bt.posRemotesAny+"\n"+lang[GameCanvas.TSERVICES]+": "+bt.posRemoteServices+"/"+bt.posRemotesAny);
          		}else{
          			gc.paintWaitingBluetooth(g,lang[GameCanvas.TSEARCHINGSERVER]);
          		}
          			
          		gc.paintIconsBottom(g);
          		break;
          	
          	case STATE_NO_SERVER:
          		gc.paintQuestion(g, lang[GameCanvas.TNOSERVER]);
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
          		
          	// The loading screen is drawn without icons.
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
    
    public void run() {
        long time;
        
        // The loop runs until Exit or the more-games request clears running.
        running = true;
        while(running) {
          	
            // Every timer in the frame reads this single stamp.
            lastProcessTime = System.currentTimeMillis() - pauseTime;
            
            // State is updated before the repaint, and serviceRepaints waits for that paint to
            // finish before timing the frame.
            process();
            repaint();
            serviceRepaints();
            
            time = System.currentTimeMillis() - pauseTime;
            
            // limitar a 25 fps
            if(time - lastProcessTime < MAX_PROCESS) {
                // A 15 ms frame sleeps 25 ms to fill the 40 ms budget.
                sleep(MAX_PROCESS - (int)(time - lastProcessTime));
            }
            else {
                // An overlong frame still sleeps 5 ms, which gives other threads a turn.
                sleep(5);
            }
            
        }
    }
    
}
