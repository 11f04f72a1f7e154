/*
 * Holds the signed-in user's ids, type and token.
 */
package com.bytedance.ttgame.sdk.module.account.api;

/**
 * The signed-in user as the game sees it.
 */
public class TTUserInfo {

    public long userId;
    public int userType;
    public long ttUserId;
    public String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // The token is left out, so printing a user never shows it.
        return "TTUserInfo{userId=" + userId + ", userType=" + userType + ", ttUserId=" + ttUserId + "}";
    }
}
