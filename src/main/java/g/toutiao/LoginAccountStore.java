package g.toutiao;

import android.os.AsyncTask;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import g.main.AccountDbManager;

/**
 * Stores a signed-in account as the most recent one. The write runs off the main thread, one
 * after another in the order of the calls.
 */
public class LoginAccountStore {

    public void saveLoginAccount(final UserInfoData userInfoData) {
        if (null == userInfoData) {
            return;
        }
        userInfoData.loginTime = System.currentTimeMillis();
        AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                AccountDbManager.getInstance().getDatabase().userInfoDao().insert(userInfoData);
            }
        });
    }
}
