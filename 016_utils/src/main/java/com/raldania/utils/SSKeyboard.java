package com.raldania.utils;

import javax.microedition.lcdui.Canvas;

/**
 * Controla la entrada por teclado del juego.
 */
public class SSKeyboard {

    /**
     * Tecla botón izquierdo. 
     */
    public static final char LEFT_BUTTON = 0;
    /**
     * Tecla botón derecho. 
     */
    public static final char RIGHT_BUTTON = 1;
    /**
     * Tecla disparo del botón central. 
     */
    public static final char FIRE_BUTTON = 2;
    /**
     * Tecla de flecha izquierda. 
     */
    public static final char LEFT_ARROW = 3;
    /**
     * Tecla de flecha derecha. 
     */
    public static final char RIGHT_ARROW = 4;
    /**
     * Tecla de flecha superior. 
     */
    public static final char UP_ARROW = 5;
    /**
     * Tecla de flecha inferior. 
     */
    public static final char DOWN_ARROW = 6;
    
    /**
     * No se está pulsando ninguna tecla.
     */
    public static final char NO_KEY = 0xFFFF;
    /** 
     * Evento de Tecla pulsada.
     */
    public static final byte KEY_PRESSED = 0;
    /** 
     * Evento de Tecla liberada.
     */
    public static final byte KEY_RELEASED = 1;
    /**
     * Teclas de números que detecta la aplicación: 0 al 9 más * y #.
     */
    private static final String NUMBERS_CHARS = "0123456789*#";
    /** 
     * Tamaño del buffer de teclas pulsadas. */
    private static final int BUFFER_SIZE = 50;
    /** 
     * Buffer de los tipos de eventos del teclado. */
    private byte[] evtType = new byte[BUFFER_SIZE];
    /** 
     * Buffer de las teclas pulsadas. */
    private char[] evtKeys = new char[BUFFER_SIZE];
    /** 
     * Posicion actual de lectura del buffer. */
    private int posRead;
    /** 
     * Posición actual de escritura en el buffer. */
    private int posWrite = 0;
    /** 
     * Último evento. */
    private int lastEvent;
    /**
     * Última tecla pulsada.*/
    private char lastKey;
    /** 
     * Nos indica si el buffer tiene más teclas o está vacio.*/
    private boolean hasMoreKeys;
    /**
     * Codigo interno de pulsar el botón izquierdo. */
    private static final int LEFT_BUTTON_CODE = -202;
    /**
     * Codigo interno de pulsar el botón derecho. */
    private static final int RIGHT_BUTTON_CODE = -203;
    /**
     * Codigo interno de pulsar la tecla FIRE. */
    private static final int FIRE_BUTTON_CODE = -5;
    /**
     * Codigo interno de pulsar el la flceha izquierda. */
    private static final int LEFT_ARROW_CODE = -3;
    /**
     * Codigo interno de pulsar el la flceha derecha. */
    private static final int RIGHT_ARROW_CODE = -4;
    /**
     * Codigo interno de pulsar la flecha superior. */
    private static final int UP_ARROW_CODE = -1;
    /**
     * Codigo interno de pulsar la flecha inferior. */
    private static final int DOWN_ARROW_CODE = -2;

    /**
     *  Constructor de la clase.
     */
    public SSKeyboard() {
        posRead = 0;
        hasMoreKeys = false;
    }

    /**
     * Nos indica si hay más teclas pulsadas.
     * @return Verdadero si hay valores en el buffer. 
     */
    public synchronized boolean getHasMoreKeys() {
        return hasMoreKeys;
    }

    /**
     * Indica cuál fue el último evento leido.
     * @return Tipo del último evento. 
     */
    public int getLastEvent() {
        return lastEvent;
    }

    /**
     * Nos da la siguiente tecla del buffer.
     * @return charCode de la tecla pulsada. 
     */
    public synchronized char nextChar() {
        // An empty buffer returns NO_KEY and leaves lastEvent and lastKey as they were.
        if (!hasMoreKeys) {
            return NO_KEY;
        }

        // Both values come from the same slot before advancing, so getLastEvent matches the char
        // returned.
        lastEvent = evtType[posRead];
        lastKey = evtKeys[posRead];

        posRead++;
        if (posRead == BUFFER_SIZE) {
            posRead = 0;
        }
        // posRead == posWrite is also true when exactly BUFFER_SIZE unread events are stored,
        // which is why emptiness is kept in hasMoreKeys and not derived from the positions. Here
        // it is reached by reading, so it means empty.
        hasMoreKeys = (posRead != posWrite);

        return lastKey;
    }

    /**
     * Borra los eventos pendientes sin procesar.
     */
    public synchronized void removeAllEvents() {
        // Drops pending events by moving the reader up to the writer. lastEvent and lastKey keep
        // the last value read.
        posRead = this.posWrite;
        hasMoreKeys = false;
    }

    /**
     * Añade un evento al buffer de las teclas.
     * @param type Tipo de tecla.
     * @param key Carácter de la tecla.
     */
    private void addKey(byte type, char key) {
        // Not synchronized itself: only keyPressed and keyReleased call it, and they already hold
        // this object's lock.
        evtKeys[posWrite] = key;
        evtType[posWrite] = type;

        // Position 49 wraps to 0, giving a circular buffer of 50 slots shared with nextChar.
        posWrite++;
        if (posWrite == BUFFER_SIZE) {
            posWrite = 0;
        }
        // Set unconditionally, so after exactly 50 unread writes the equal positions still count
        // as holding keys.
        hasMoreKeys = true;
    }

    /**
     * Pulsación de una tecla.
     * @param keyCode codigo de tecla pulsada.
     */
    public synchronized void keyPressed(int keyCode) {
        // Numeric keys are tried first. The action codes are negative and the Canvas digit, star
        // and pound codes are positive, so the two lookups never overlap.
        int number = getNumericKeyForKeycode(keyCode);
        if (number != -1) {
            // Digits arrive as their characters ('0'..'9', '*', '#') and actions as chars 0..6, so
            // a consumer can tell them apart by value. Unmapped codes add nothing.
            addKey(KEY_PRESSED, NUMBERS_CHARS.charAt(number));
        } else {
            char action = getActionByKeyCode(keyCode);
            if (action != NO_KEY) {
                addKey(KEY_PRESSED, action);
            }
        }
    }

    /**
     *  Tecla liberada.
     * @param keyCode codigo de tecla liberada.
     */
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

    /**
     * Conversión de los códigos internos de java a posiciones en NUMBERS_CHARS.
     * @param keyCode
     * @return posición del carácter, o -1 si no es una tecla numérica.
     */
    private int getNumericKeyForKeycode(int keyCode) {
        // The returned position must follow the order of NUMBERS_CHARS: KEY_STAR gives 10, which
        // is '*', and KEY_POUND gives 11, '#'.
        switch (keyCode) {
        case Canvas.KEY_NUM0:
            return 0;
        case Canvas.KEY_NUM1:
            return 1;
        case Canvas.KEY_NUM2:
            return 2;
        case Canvas.KEY_NUM3:
            return 3;
        case Canvas.KEY_NUM4:
            return 4;
        case Canvas.KEY_NUM5:
            return 5;
        case Canvas.KEY_NUM6:
            return 6;
        case Canvas.KEY_NUM7:
            return 7;
        case Canvas.KEY_NUM8:
            return 8;
        case Canvas.KEY_NUM9:
            return 9;
        case Canvas.KEY_STAR:
            return 10;
        case Canvas.KEY_POUND:
            return 11;
        default:
            return -1;
        }
    }

    /**
     * Obtiene la acción por código de tecla. 
     * @param keyCode Código de tecla.
     * @return Carácter leido.
     */
    private char getActionByKeyCode(int keyCode) {
        // Any unlisted code gives NO_KEY (0xFFFF), which the callers use to ignore the key.
        switch (keyCode) {
            case LEFT_BUTTON_CODE:
                return LEFT_BUTTON;

            case RIGHT_BUTTON_CODE:
                return RIGHT_BUTTON;

            case FIRE_BUTTON_CODE:
                return FIRE_BUTTON;

            case LEFT_ARROW_CODE:
                return LEFT_ARROW;

            case RIGHT_ARROW_CODE:
                return RIGHT_ARROW;

            case UP_ARROW_CODE:
                return UP_ARROW;

            case DOWN_ARROW_CODE:
                return DOWN_ARROW;

            default:
                return NO_KEY;
        }
    }
}
