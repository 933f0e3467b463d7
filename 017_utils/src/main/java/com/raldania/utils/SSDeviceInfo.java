/*
 * Holds constant width, height and serial values shared as static fields.
 */
package com.raldania.utils;

public class SSDeviceInfo {

    public static final int WIDTH = 128;
    public static final int HEIGHT = 128;
    public static final String SERIAL = "LQNS41001";
    
}
