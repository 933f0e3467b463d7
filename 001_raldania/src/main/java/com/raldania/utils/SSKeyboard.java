package com.raldania.utils;

/**
 * Ring buffer of key events, filled by keyPressed/keyReleased and drained by nextChar. Every
 * public method that touches the buffer is synchronized.
 */
public class SSKeyboard {

	public static final char LEFT_BUTTON 	= 0;
	public static final char RIGHT_BUTTON 	= 1;
	public static final char FIRE_BUTTON 	= 2;
	public static final char LEFT_ARROW 	= 3;
	public static final char RIGHT_ARROW 	= 4;
	public static final char UP_ARROW 		= 5;
	public static final char DOWN_ARROW 	= 6;
	/**
	 * Action keys are the chars 0 to 6 and digit keys are their ASCII chars ('0' is 48), so both
	 * share one char stream. NO_KEY lies outside both sets.
	 */
	public static final char NO_KEY 		= 0xffff;
	public static final byte KEY_PRESSED	= 0;
	public static final byte KEY_RELEASED	= 1;

	// caracteres de las teclas numéricas
	private static final String NUMBERS_CHARS = "0123456789*#";

	// tamaño del buffer de eventos
	private static final int BUFFER_SIZE = 50;

	private byte[] evtType = new byte[BUFFER_SIZE];
	private char[] evtKeys = new char[BUFFER_SIZE];

	private int posRead;
	private int posWrite = 0;
	private int lastEvent;
	private char lastKey;
	private boolean hasMoreKeys;

	// códigos de las teclas de acción del dispositivo
	private static final int LEFT_BUTTON_CODE = -21;
	private static final int RIGHT_BUTTON_CODE = -22;
	private static final int FIRE_BUTTON_CODE = -20;
	private static final int LEFT_ARROW_CODE = -2;
	private static final int RIGHT_ARROW_CODE = -5;
	private static final int UP_ARROW_CODE = -1;
	private static final int DOWN_ARROW_CODE = -6;

	public SSKeyboard() {
		posRead = 0;
		hasMoreKeys = false;
	}

	/**
	 * Devuelve verdadero si hay más eventos
	 * @return hasMoreKeys
	 */
	public synchronized boolean getHasMoreKeys() {
		return hasMoreKeys;
	}

	/**
	 * Devuelve el último evento que ha sido detectado (KEY_PRESSED o KEY_RELEASED)
	 * @return lastEvent
	 */
	public int getLastEvent() {
		// This is valid after nextChar has returned a key, and gives that key's event type. It is
		// not synchronized.
		return lastEvent;
	}

	/**
	 * Devuelve el código del siguiente caracter devuelto. Cuando ya no hay más caracteres, se devuelve NO_KEY
	 * @return char. Si no hay más caracteres se devolverá NO_KEY
	 */
	public synchronized char nextChar() {
		if (!hasMoreKeys) {
			return NO_KEY;
		}

		lastEvent = evtType[posRead];
		lastKey = evtKeys[posRead];
		posRead++;

		if (posRead == BUFFER_SIZE) {
			posRead = 0;
		}

		// After a read, equal positions mean the buffer is empty. After a write they can also mean
		// 50 unread events, so hasMoreKeys, not the positions, tells empty from full.
		hasMoreKeys = (posRead != posWrite);

		return lastKey;
	}

	/**
	 * Elimina todos los eventos del buffer
	 */
	public synchronized void removeAllEvents() {
		// Unread events are dropped by moving the read position to the write position. The arrays
		// are left as they are.
		posRead = posWrite;
		hasMoreKeys = false;
	}

	/**
	 * Añade un evento al buffer
	 * @param type : tipo de evento (KEY_PRESSED o KEY_RELEASED)
	 * @param key : código del carácter
	 */
	private void addKey(byte type, char key) {
		// This method is called only from synchronized methods, so it needs no lock of its own.
		evtKeys[posWrite] = key;
		evtType[posWrite] = type;
		posWrite++;

		if (posWrite == BUFFER_SIZE) {
			posWrite = 0;
		}

		hasMoreKeys = true;
	}

	/**
	 * Evento de tecla pulsada
	 * @param keyCode : código de la tecla
	 */
	public synchronized void keyPressed(int keyCode) {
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

	/**
	 * Evento de tecla no pulsada
	 * @param keyCode : código de la tecla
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
	 * Obtiene la posición en NUMBERS_CHARS de una tecla numérica
	 * @param keyCode : código de la tecla
	 * @return la posición, o -1 si no es una tecla numérica
	 */
	private int getNumericKeyForKeycode(int keyCode) {
		// Codes are the ASCII values of '0' to '9', '*' (42) and '#' (35). The result indexes
		// NUMBERS_CHARS, so 42 gives 10, which gives '*'.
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
		}
		return -1;
	}

	/**
	 * Traduce el código de tecla a su acción
	 * @param keyCode : código de la tecla
	 * @return la acción, o NO_KEY si la tecla no tiene acción
	 */
	private char getActionByKeyCode(int keyCode) {
		// Codes not listed return NO_KEY, and the caller then adds no event.
		switch(keyCode) {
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
