package com.bytedance.ttgame.sdk.module.account.pojo;

public class UserInfoResponse {

    /** The server's risk code: the request is held until the player passes a verification. */
    public static final int SHARK_PROCESSING_ERROR_CODE = 1302;

    public int code;
    public String message;
    public UserInfoData data;

    public boolean isSharkProcessingError() {
        return code == SHARK_PROCESSING_ERROR_CODE;
    }
}
