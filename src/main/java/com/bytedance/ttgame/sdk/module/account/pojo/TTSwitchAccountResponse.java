package com.bytedance.ttgame.sdk.module.account.pojo;

/**
 * The switch reply: message "success" when the server lets the switch go on, else data.error_code
 * tells why not.
 */
public class TTSwitchAccountResponse {

    public String message;
    public Data data;

    public static class Data {
        public int error_code;
    }
}
