package com.bytedance.ttgame.sdk.module.core.internal;

import java.util.UUID;

/**
 * The SDK's login state: how the player logs in, who is signed in, and the id of this login
 * session that the server's login requests carry.
 */
public class GameSdkConfig {

    /** This SDK logs in without screens of its own. */
    private static final int UI_FLAG_NO_UI = 0;
    private static final String sLoginId = UUID.randomUUID().toString();
    private static String sLoginWay;
    private static long sUserId;

    public static void setLoginWay(String loginWay) {
        sLoginWay = loginWay;
    }

    public static String getLoginWay() {
        return sLoginWay;
    }

    public static void setsUserId(long userId) {
        sUserId = userId;
    }

    public static long getsUserId() {
        return sUserId;
    }

    public static void resetUserInfo() {
        sUserId = 0;
        sLoginWay = null;
    }

    public static String getLoginId() {
        return sLoginId;
    }

    public static int getUiFlag() {
        return UI_FLAG_NO_UI;
    }
}
