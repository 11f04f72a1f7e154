package com.bytedance.ttgame.sdk.module.account.pojo;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

/**
 * An account stored on the device, and the user data of the server's login replies. loginTime
 * orders the stored accounts, most recent first.
 */
@Entity(tableName = "user_info")
public class UserInfoData {

    @PrimaryKey
    public long userId;
    public int userType;
    public long ttUserId;
    public String token;
    public long loginTime;
}
