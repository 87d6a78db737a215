package com.galneza.config;

/**
 * The channel settings that the payment builders send; the host sets them before it pays.
 */
public class AppConfig {

    public static String chnId;
    public static String chnGid;
    public static String isMixed;
    public static String orderType;
    /** 0 pays directly; any other mode is a mixed (transferred) payment. */
    public static int mixMode;
}
