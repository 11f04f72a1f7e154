package com.bytedance.ttgame.sdk.module.account.api;

/**
 * A succession (hand-over) id and its code, with which the account is taken to another device.
 */
public class TTSuccessionCodeInfo {

    public String succession_id;
    public String succession_code;

    public TTSuccessionCodeInfo() {
    }

    public TTSuccessionCodeInfo(String successionId, String successionCode) {
        this.succession_id = successionId;
        this.succession_code = successionCode;
    }
}
