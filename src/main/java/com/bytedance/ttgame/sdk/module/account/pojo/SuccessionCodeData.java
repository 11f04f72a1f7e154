/*
 * The succession id and code as Gson reads them from the reply, under these JSON field names.
 */
package com.bytedance.ttgame.sdk.module.account.pojo;

public class SuccessionCodeData {

    public String succession_id;
    public String succession_code;
}
