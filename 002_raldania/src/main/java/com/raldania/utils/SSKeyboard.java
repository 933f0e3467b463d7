package com.raldania.utils;

/**
 * A simple class to manage Keyboard input.
 */
public class SSKeyboard {
    /**Left soft/function button.*/
    public static final char LEFT_BUTTON = 0x00;
    /**Right soft/function button*/
    public static final char RIGHT_BUTTON = 0x01;
    
    /**Fire button*/
    public static final char FIRE_BUTTON = 0x02;
    /**Left arrow*/
    public static final char LEFT_ARROW = 0x03;
    /**Right arrow*/
    public static final char RIGHT_ARROW = 0x04;
    /**Up arrow*/
    public static final char UP_ARROW = 0x05;
    /**Down arrow*/
    public static final char DOWN_ARROW = 0x06;
    /**Any other key*/
    public static final char NO_KEY = 0xffff;

    /**
     * Event types are stored per slot in evtType, and nextChar exposes them through getLastEvent.
     */
    public static final byte KEY_PRESSED = 0;
    public static final byte KEY_RELEASED = 1;

    private static final String NUMBERS_CHARS = "0123456789*#";

    /**
     * Ring buffer capacity; both positions wrap to 0 on reaching it.
     */
    private static final int BUFFER_SIZE = 50;
    private byte[] evtType = new byte[BUFFER_SIZE];
    private char[] evtKeys = new char[BUFFER_SIZE];
    private int posRead;
    /**
     * Equal read and write positions can mean empty or wrapped, so hasMoreKeys records which.
     */
    private int posWrite = 0;
    private int lastEvent;
    private char lastKey;
    
    private boolean hasMoreKeys;

    /**
     * These are negative ints, e.g. 0xfffffff9 is -7 and 0xffffffff is -1, so they never match the
     * positive numeric codes 35 to 57.
     */
    private static final int LEFT_BUTTON_CODE  = 0xfffffff9;
    private static final int RIGHT_BUTTON_CODE = 0xfffffffa;
    private static final int FIRE_BUTTON_CODE = 0xfffffffb;
    private static final int LEFT_ARROW_CODE  = 0xfffffffd;
    private static final int RIGHT_ARROW_CODE = 0xfffffffc;
    private static final int UP_ARROW_CODE   = 0xffffffff;
    private static final int DOWN_ARROW_CODE   = 0xfffffffe;


/**The class constructor*/
    public SSKeyboard() {
        posRead = 0;
        hasMoreKeys = false;
    }

    /**Indicate if there are more keys pressed
     * @return True if [nextChar] method can be called*/
    public synchronized boolean getHasMoreKeys() {
        return hasMoreKeys;
    }

    /**Returns the last received event
     * @return [KEY_PRESSED] or [KEY_RELEASED] values
     */
    public int getLastEvent() {
        return lastEvent;
    }
    

    /**Obtain the next pressed key.
     * @return The pressed key, its value is one of this class constants
     * @see [getHasMoreKeys()]
     */
    public synchronized char nextChar() {
        // An empty queue returns NO_KEY and leaves lastEvent and lastKey unchanged.
        if (!hasMoreKeys) {
            return NO_KEY;
        }

        lastEvent = evtType[posRead];
        lastKey = evtKeys[posRead];
        posRead++;

        if (posRead == BUFFER_SIZE) {
            posRead = 0;
        }
        hasMoreKeys = (posRead != posWrite);

        return lastKey;

    }
    /** Reset the key queue */
    public synchronized void removeAllEvents() {
        // Unread entries are skipped, not cleared; later writes overwrite them.
        posRead = posWrite;
        hasMoreKeys = false;
    }

    
    /**
     * Not synchronized itself; call only while holding this object's lock, as keyPressed and
     * keyReleased do.
     */
    private void addKey(byte type, char key) {
        evtKeys[posWrite] = key;
        evtType[posWrite] = type;
        posWrite++;
        if (posWrite == BUFFER_SIZE) {
            posWrite = 0;
        }
        hasMoreKeys = true;
    }

    /**Notify a key press
     * @param keyCode The keycode constant (NOT a character)
     */
    public synchronized void keyPressed(int keyCode) {
        // Numeric keys are checked first; codes matching neither mapping are dropped without an
        // event.
        int number = getNumericKeyForKeycode(keyCode);
        if (number != -1) {
            addKey(KEY_PRESSED, NUMBERS_CHARS.charAt(number));
        } else {
            char action = getActionByKeyCode(keyCode);
            if (action != NO_KEY) {
                addKey(KEY_PRESSED, action);
            }
        }
    }

    /**Notify a key release.*/
    public synchronized void keyReleased(int keyCode) {
        int number = getNumericKeyForKeycode(keyCode);
        if (number != -1) {
            addKey(KEY_RELEASED, NUMBERS_CHARS.charAt(number));
        } else {
            char action = getActionByKeyCode(keyCode);
            if (action != NO_KEY) {
                addKey(KEY_RELEASED, action);
            }
        }
    }


    //Maps the numeric keypad keycodes to an index in NUMBERS_CHARS
    private int getNumericKeyForKeycode(int keyCode) {
        // Codes are the ASCII values of the characters, so the result indexes NUMBERS_CHARS, e.g.
        // 42 ('*') gives 10.
        switch (keyCode) {
            case 48:
                return 0;
            case 49:
                return 1;
            case 50:
                return 2;
            case 51:
                return 3;
            case 52:
                return 4;
            case 53:
                return 5;
            case 54:
                return 6;
            case 55:
                return 7;
            case 56:
                return 8;
            case 57:
                return 9;
            case 42:
                return 10;
            case 35:
                return 11;
            default:
                return -1;
        }
    }

    //Converts the keycode to an action defined by one of this class constants

    private char getActionByKeyCode(int keyCode) {
        switch (keyCode) {
            case LEFT_ARROW_CODE:
                return LEFT_ARROW;
            case RIGHT_ARROW_CODE:
                return RIGHT_ARROW;
            case UP_ARROW_CODE:
                return UP_ARROW;
            case DOWN_ARROW_CODE:
                return DOWN_ARROW;
            case FIRE_BUTTON_CODE:
                return FIRE_BUTTON;
            case LEFT_BUTTON_CODE:
                return LEFT_BUTTON;
            case RIGHT_BUTTON_CODE:
                return RIGHT_BUTTON;
        }
        // Unmapped codes give NO_KEY, which the callers treat as no event.
        return NO_KEY;
    }
}
