/*
 * A login job's result for the game: code, message and the user in data.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public class TTUserInfoResult {

    public int code;
    public String message;
    public TTUserInfo data;
}
