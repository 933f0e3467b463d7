/*
 * Fixed device constants: a 130 by 130 screen size and a serial string.
 */
package com.raldania.utils;

public class SSDeviceInfo
{
	// Screen Size
	public static final int WIDTH = 130;
	public static final int HEIGHT = 130;
	// Serial
	public static final String SERIAL = "LQSMSL601";
}
