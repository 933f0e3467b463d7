package com.raldania.utils;

/**
 * Compile-time constants; classes using them need recompiling after a change.
 */
public class SSDeviceInfo {
    //Canvas size information
    public static final int WIDTH = 128;
    public static final int HEIGHT = 142;

    //Device serial string
    public static final String SERIAL = "LQSAG0001";
}
