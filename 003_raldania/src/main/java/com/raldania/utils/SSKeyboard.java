/*
 * Turns device key codes into small char values and queues them, each with a pressed or released
 * type, in a 50-slot circular buffer. keyPressed and keyReleased try a digit, star or hash mapping
 * first, then one of seven action chars, and ignore codes that match neither. A reader calls
 * nextChar until it returns NO_KEY, and reads getLastEvent after each call to get that event's
 * type.
 */
package com.raldania.utils;

public class SSKeyboard
{
	public static final char LEFT_BUTTON = (char) 0;
	public static final char RIGHT_BUTTON = (char) 1;
	public static final char FIRE_BUTTON = (char) 2;   //Aceptar
	public static final char LEFT_ARROW = (char) 3;    //Izquierda
	public static final char RIGHT_ARROW = (char) 4;   //Derecha
	public static final char UP_ARROW = (char) 5;      //Arriba
	public static final char DOWN_ARROW = (char) 6;    //Abajo
	/**
	 * Returned by nextChar when nothing is queued; as the largest char value it cannot clash with
	 * the action chars 0 to 6 or the keypad chars.
	 */
	public static final char NO_KEY = (char) 65535;
	public static final byte KEY_PRESSED = (byte) 0;
	public static final byte KEY_RELEASED = (byte) 1;
	private static final String NUMBERS_CHARS = "0123456789*#";
	private static final int BUFFER_SIZE = 50;
	// Circular event buffer
	private byte[] evtType = new byte[BUFFER_SIZE];
	private char[] evtKeys = new char[BUFFER_SIZE];
	/**
	 * Equal read and write positions do not by themselves mean empty; hasMoreKeys decides whether
	 * unread events remain.
	 */
	private int posRead = 0;
	private int posWrite = 0;
	private int lastEvent;
	private char lastKey;
	private boolean hasMoreKeys;
	// Device key codes
	private static final int LEFT_BUTTON_CODE = -1;
	private static final int RIGHT_BUTTON_CODE = -4;
	private static final int FIRE_BUTTON_CODE = -26;  //Aceptar
	private static final int LEFT_ARROW_CODE = -61;   //Izquierda
	private static final int RIGHT_ARROW_CODE = -62;  //Derecha
	private static final int UP_ARROW_CODE = -59;     //Arriba
	private static final int DOWN_ARROW_CODE = -60;   //Abajo

	public SSKeyboard()
	{
		posRead = 0;
		hasMoreKeys = false;
	}

	public synchronized boolean getHasMoreKeys()
	{
		return hasMoreKeys;
	}

	public int getLastEvent()
	{
		return lastEvent;
	}

	public synchronized char nextChar()
	{
		// No more keys
		if(!hasMoreKeys) return NO_KEY;
		// Read key
		lastEvent = evtType[posRead];
		lastKey = evtKeys[posRead];
		posRead++;
		if(posRead == BUFFER_SIZE) posRead = 0;
		// Has more keys
		hasMoreKeys = posRead != posWrite;
		// Return Key
		return lastKey;
	}

	public synchronized void removeAllEvents()
	{
		// Discards unread events by moving the read position up to the write position; the slot
		// contents stay in place.
		posRead = posWrite;
		hasMoreKeys = false;
	}

	private void addKey(byte type, char key)
	{
		evtKeys[posWrite] = key;
		evtType[posWrite] = type;
		posWrite++;
		if(posWrite == BUFFER_SIZE) posWrite = 0;
		hasMoreKeys = true;
	}

	public synchronized void keyPressed(int keyCode)
	{
		// Numbers? *   0-9     #
		int number = getNumericKeyForKeycode(keyCode);
		if(number != -1)
		{
			// The number is an index into NUMBERS_CHARS: code 53 gives 5 and charAt(5) is '5',
			// while code 42 gives 10, which is '*'.
			addKey(KEY_PRESSED, NUMBERS_CHARS.charAt(number));
		}
		else
		{
			char action = getActionByKeyCode(keyCode);
			if(action != NO_KEY) addKey(KEY_PRESSED, action);
		}
	}

	public synchronized void keyReleased(int keyCode)
	{
		int number = getNumericKeyForKeycode(keyCode);
		if(number != -1)
		{
			addKey(KEY_RELEASED, NUMBERS_CHARS.charAt(number));
		}
		else
		{
			char action = getActionByKeyCode(keyCode);
			if(action != NO_KEY) addKey(KEY_RELEASED, action);
		}
	}

	/**
	 * The codes are the ASCII values of the keypad characters, so 48 to 57 are '0' to '9', 42 is
	 * '*' and 35 is '#'; -1 marks any other code.
	 */
	private int getNumericKeyForKeycode(int keyCode)
	{
		switch(keyCode)
		{
			case 42: return 10; //*
			case 49: return 1; //1
			case 50: return 2; //2
			case 51: return 3; //3
			case 52: return 4; //4
			case 53: return 5; //5
			case 54: return 6; //6
			case 55: return 7; //7
			case 56: return 8; //8
			case 57: return 9; //9
			case 48: return 0; //0
			case 35: return 11; //#
			default: return -1;
		}
	}

	private char getActionByKeyCode(int keyCode)
	{
		switch(keyCode)
		{
			case LEFT_BUTTON_CODE: return LEFT_BUTTON;
			case RIGHT_BUTTON_CODE: return RIGHT_BUTTON;
			case FIRE_BUTTON_CODE: return FIRE_BUTTON;
			case LEFT_ARROW_CODE: return LEFT_ARROW;
			case RIGHT_ARROW_CODE: return RIGHT_ARROW;
			case UP_ARROW_CODE: return UP_ARROW;
			case DOWN_ARROW_CODE: return DOWN_ARROW;
			default: return NO_KEY;
		}
	}
}
