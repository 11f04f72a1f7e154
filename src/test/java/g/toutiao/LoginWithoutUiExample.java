/*
 * Runs the manager's jobs in hand-over order. On the old device the signed-in player creates,
 * queries and changes a succession code. On the new device nobody is signed in, and the id with
 * the new code logs in. It then lists, switches to, auto-logs-in and deletes stored accounts, and
 * print awaits each job's Result and shows it as onSuccess or onFailed with its value.
 */
package g.toutiao;

import android.app.Activity;

import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: a game on a Robolectric device that calls each job of LoginWithoutUiManager against
 * the stand-in server and prints what comes back. Run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginWithoutUiExample {

    @Test
    public void run() throws Exception {
        // This comes first because the accounts database and the account broadcast both read this
        // context when used.
        SdkCoreData.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        // Points the account requests at the server named by the bsdk.server.url property, which
        // this run needs set; requests read the field each time.
        ChannelConstants.BSDK_SERVER_URL = System.getProperty("bsdk.server.url");
        // The jobs that take an activity get this one, created and resumed by Robolectric.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginWithoutUiManager manager = new LoginWithoutUiManager();

        // The player signed in by another way: account 10002 of stubs/accounts.txt.
        TTUserInfo player = new TTUserInfo();
        player.userId = 10002;
        player.userType = 2;
        player.token = "phone-token-10002";
        // Makes this player the signed-in user that UserInfoManager returns.
        UserInfoManager.getInstance().setTTUserInfo(player);

        ManagerTestBase.Result<TTSuccessionCodeResult> created = new ManagerTestBase.Result<>();
        manager.createSuccessionCode(created);
        print("createSuccessionCode", created);

        ManagerTestBase.Result<TTSuccessionCodeResult> queried = new ManagerTestBase.Result<>();
        manager.querySuccessionCode(queried);
        print("querySuccessionCode", queried);

        ManagerTestBase.Result<TTSuccessionCodeResult> changed = new ManagerTestBase.Result<>();
        // Sets the code to Handover2026, the code typed in on the new device below.
        manager.changeSuccessionCode(activity, "Handover2026", changed);
        print("changeSuccessionCode", changed);

        // On the new device: nobody is signed in, and the id and the new code are typed in.
        UserInfoManager.getInstance().setTTUserInfo(null);
        ManagerTestBase.Result<TTUserInfoResult> loggedIn = new ManagerTestBase.Result<>();
        // The id comes from the change reply, and the code is the one just set.
        manager.loginNoUIWithSuccessionCode(activity, new TTSuccessionCodeInfo(changed.value.data.succession_id, "Handover2026"), loggedIn);
        print("loginNoUIWithSuccessionCode", loggedIn);
        // Waits for queued writes before the stored accounts are read.
        ManagerTestBase.awaitWrites();

        ManagerTestBase.Result<List<UserInfoData>> accounts = new ManagerTestBase.Result<>();
        manager.getAccountList(accounts);
        print("getAccountList", accounts);

        ManagerTestBase.Result<TTUserInfoResult> switched = new ManagerTestBase.Result<>();
        // Switches to the first listed account; the DAO lists accounts newest first.
        manager.switchAccount(accounts.value.get(0), switched);
        print("switchAccount", switched);

        ManagerTestBase.Result<TTUserInfoResult> autoLogin = new ManagerTestBase.Result<>();
        manager.autoLoginWithoutUI(autoLogin, true);
        print("autoLoginWithoutUI", autoLogin);
        ManagerTestBase.awaitWrites();

        ManagerTestBase.Result<Boolean> deleted = new ManagerTestBase.Result<>();
        // Deletes the account read before the switch and auto login; the list is not read again.
        manager.deleteAccount(accounts.value.get(0), deleted);
        print("deleteAccount", deleted);
    }

    private static void print(String job, ManagerTestBase.Result<?> result) throws InterruptedException {
        // Waits for the job's answer before it is printed, so the jobs run one after another.
        Object value = result.await();
        String text = String.valueOf(value);
        if (value instanceof TTSuccessionCodeResult) {
            TTSuccessionCodeResult r = (TTSuccessionCodeResult) value;
            // Spells out data because TTSuccessionCodeResult has no toString of its own.
            text = "code=" + r.code + " message=" + r.message + " data={succession_id=" + r.data.succession_id + ", succession_code=" + r.data.succession_code + "}";
        } else if (value instanceof TTUserInfoResult) {
            TTUserInfoResult r = (TTUserInfoResult) value;
            // data prints through TTUserInfo.toString, which leaves out the token.
            text = "code=" + r.code + " message=" + r.message + " data=" + r.data;
        } else if (value instanceof List) {
            StringBuilder users = new StringBuilder();
            for (Object account : (List<?>) value) {
                UserInfoData data = (UserInfoData) account;
                // Only ids and type are printed; tokens stay out of the output.
                users.append(" {userId=").append(data.userId).append(", userType=").append(data.userType).append(", ttUserId=").append(data.ttUserId).append("}");
            }
            text = "accounts:" + users;
        }
        // For example, a delete that worked prints "deleteAccount -> onSuccess true".
        System.out.println(job + " -> " + (result.success ? "onSuccess " : "onFailed ") + text);
    }
}
