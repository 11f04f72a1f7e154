package g.main;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

@Dao
public interface UserInfoDao {

    /** The stored accounts, most recent first. */
    @Query("SELECT * FROM user_info ORDER BY loginTime DESC")
    LiveData<List<UserInfoData>> loadAllUsers();

    /** Stores the account, in place of a stored one with the same userId. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UserInfoData userInfoData);

    /** Returns the number of rows removed. */
    @Delete
    int delete(UserInfoData userInfoData);
}
