package com.galneza.config;

/**
 * The platform the SDK runs for; the login builders map it to their colour scheme.
 */
public class ChannelConfig {

    public static String PlatformName = "sijiu";
}
