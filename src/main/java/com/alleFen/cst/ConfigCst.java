package com.alleFen.cst;

/**
 * Settings shared by the intercom screens.
 */
public class ConfigCst {
    /** serial of the intercom device the visual intercom screen shows */
    public static String DEVICE_SERIAL;
}
