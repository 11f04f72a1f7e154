/*
 * A succession-code job's result for the game: code, message, and the id and code in data.
 */
package com.bytedance.ttgame.sdk.module.account.api;

public class TTSuccessionCodeResult {

    public int code;
    public String message;
    public TTSuccessionCodeInfo data;
}
