/*
 * Holds three fixed device constants: two integer dimensions and a serial string.
 */
package com.raldania.utils;

public class SSDeviceInfo {

	public static final int WIDTH 	= 240;
	public static final int HEIGHT 	= 299;
	public static final String SERIAL = "LQME10001";

}
