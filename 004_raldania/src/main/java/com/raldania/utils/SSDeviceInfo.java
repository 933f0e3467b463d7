/*
 * Shared constants giving a 128 by 160 screen size and a fixed serial string.
 */
package com.raldania.utils;

public class SSDeviceInfo {

    // screen size
    public static final int WIDTH = 128;
    public static final int HEIGHT = 160;
    
    public static final String SERIAL = "LQNS42002";
}
