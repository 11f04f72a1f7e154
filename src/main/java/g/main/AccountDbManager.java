/*
 * Builds the Room database gsdk_account.db on the first request and returns that same object
 * afterwards.
 */
package g.main;

import android.arch.persistence.room.Room;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/**
 * Holds the accounts database, built once with the app context.
 */
public class AccountDbManager {

    private static final String DATABASE_NAME = "gsdk_account.db";
    private static final AccountDbManager INSTANCE = new AccountDbManager();

    private AccountDatabase database;

    public static AccountDbManager getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that concurrent first calls build one database; SdkCoreData's app context
     * must be set before the first call, which reads it.
     */
    public synchronized AccountDatabase getDatabase() {
        if (null == database) {
            database = Room.databaseBuilder(SdkCoreData.getInstance().getAppContext(), AccountDatabase.class, DATABASE_NAME).build();
        }
        return database;
    }
}
