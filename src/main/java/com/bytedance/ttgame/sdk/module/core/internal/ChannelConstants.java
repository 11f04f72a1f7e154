package com.bytedance.ttgame.sdk.module.core.internal;

public class ChannelConstants {

    /** The account server: the system property bsdk.server.url, this machine by default. */
    public static String BSDK_SERVER_URL = System.getProperty("bsdk.server.url", "http://localhost:18080/");
}
