/*
 * The Room database of stored accounts: the single table user_info, read and written through
 * UserInfoDao.
 */
package g.main;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

@Database(entities = {UserInfoData.class}, version = 1, exportSchema = false)
public abstract class AccountDatabase extends RoomDatabase {

    public abstract UserInfoDao userInfoDao();
}
