/*
 * Tests switchAccount and autoLoginWithoutUI against accounts stored through the base class's
 * store(). The accounts are stored in a set order, because the account list puts the most recently
 * stored account first and that order decides which path a switch takes. Each test checks the
 * result code, and some also check the signed-in user, the order of the stored list and the
 * is_auto_login preference.
 */
package g.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import g.main.PreferenceUtil;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SwitchAccountTest extends ManagerTestBase {

    /**
     * Only the userId is set. The switch tests rely on the manager matching this id against the
     * stored accounts.
     */
    private static UserInfoData account(long userId) {
        UserInfoData data = new UserInfoData();
        data.userId = userId;
        return data;
    }

    private TTUserInfoResult switchTo(long userId) throws InterruptedException {
        Result<TTUserInfoResult> result = new Result<>();
        manager.switchAccount(account(userId), result);
        return result.await();
    }

    /**
     * Reads the flag from the same preference file that PreferenceUtil writes; it counts as off if
     * the flag was never set.
     */
    private static boolean autoLoginOn() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceUtil.PREFERENCE_NAME, Context.MODE_PRIVATE)
                .getBoolean("is_auto_login", false);
    }

    @Test
    public void switchesToAnotherStoredAccount() throws Exception {
        store(10002, 2, 90002, "phone-token-10002");
        // 10001 is stored last, so it heads the list. The switch must move 10002 to the front,
        // which is checked below, along with its stored ttUserId.
        store(10001, 1, 90001, "guest-token-10001");

        TTUserInfoResult result = switchTo(10002);
        assertEquals(0, result.code);
        assertEquals(10002, result.data.userId);
        assertEquals(10002, UserInfoManager.getInstance().getTTUserInfo().userId);
        assertTrue(autoLoginOn());

        awaitWrites();
        Result<List<UserInfoData>> list = new Result<>();
        manager.getAccountList(list);
        assertEquals(10002, list.await().get(0).userId);
        assertEquals(90002, list.value.get(0).ttUserId);
    }

    @Test
    public void onlyAnAccountThatIsNotFirstGoesThroughTheSwitchRequest() throws Exception {
        // The server refuses to switch to ttUserId 77777, but knows the account's token.
        store(10003, 2, 77777, "phone-token-10003");
        // Storing 10002 last leaves 10003 second, so switching to it sends the switch request with
        // ttUserId 77777 and gets 1007 back.
        store(10002, 2, 90002, "phone-token-10002");

        TTUserInfoResult refused = switchTo(10003);
        assertEquals(1007, refused.code);
        assertEquals("account not found", refused.message);

        // Storing 10003 again puts it first, and the same switch then succeeds without being
        // refused.
        store(10003, 2, 77777, "phone-token-10003");
        assertEquals(0, switchTo(10003).code);
    }

    @Test
    public void switchToAGuestAccountThatIsNotStoredFails() throws Exception {
        store(10002, 2, 90002, "phone-token-10002");
        UserInfoData guest = account(10001);
        // userType 1 is a guest. A guest that isn't stored can't be switched to and gives -16001.
        guest.userType = 1;
        Result<TTUserInfoResult> result = new Result<>();
        manager.switchAccount(guest, result);
        assertEquals(-16001, result.await().code);
    }

    @Test
    public void emptyRepliesFailTheSwitchAndTheAutoLogin() throws Exception {
        store(10002, 2, 90002, "phone-token-10002");
        store(10001, 1, 90001, "guest-token-10001");
        useEmptyReplyServer();

        // Empty replies make the switch fail with -100000, and the auto login also fails.
        assertEquals(-100000, switchTo(10002).code);

        Result<TTUserInfoResult> autoLogin = new Result<>();
        manager.autoLoginWithoutUI(autoLogin, true);
        autoLogin.await();
        assertFalse(autoLogin.success);
    }

    @Test
    public void refusedSecondEnterTurnsAutoLoginOff() throws Exception {
        store(10001, 1, 90001, "revoked-token");
        signIn(10001, "revoked-token");
        // The flag is set on first, so the test can show that the 1001 refusal turns it off and
        // signs the player out.
        PreferenceUtil.putBoolean("is_auto_login", true, RuntimeEnvironment.getApplication());
        TTUserInfoResult result = switchTo(10001);
        assertEquals(1001, result.code);
        assertFalse(autoLoginOn());
        assertNull(UserInfoManager.getInstance().getTTUserInfo());
    }

    @Test
    public void switchStartedFromTheAccountListIsAnswered() throws Exception {
        store(10001, 1, 90001, "guest-token-10001");
        Result<TTUserInfoResult> switched = new Result<>();
        // The switch starts inside the list callback. switched.await() runs the main looper, which
        // delivers both callbacks in turn.
        manager.getAccountList(new ICallback<List<UserInfoData>>() {
            @Override
            public void onSuccess(List<UserInfoData> accounts) {
                manager.switchAccount(accounts.get(0), switched);
            }

            @Override
            public void onFailed(List<UserInfoData> accounts) {
            }
        });
        assertEquals(0, switched.await().code);
    }

    @Test
    public void autoLoginUsesTheMostRecentAccount() throws Exception {
        store(10001, 1, 90001, "guest-token-10001");
        // 10002 is the most recently stored account, so auto login signs it in.
        store(10002, 2, 90002, "phone-token-10002");

        Result<TTUserInfoResult> result = new Result<>();
        manager.autoLoginWithoutUI(result, false);
        assertTrue(result.await().code == 0 && result.success);
        assertEquals(10002, result.value.data.userId);
        assertEquals(10002, UserInfoManager.getInstance().getTTUserInfo().userId);
    }

    @Test
    public void autoLoginFailures() throws Exception {
        Result<TTUserInfoResult> none = new Result<>();
        // With no stored account, auto login gives -16001.
        manager.autoLoginWithoutUI(none, true);
        assertEquals(-16001, none.await().code);

        store(10002, 2, 90002, "phone-token-10002");
        ChannelConstants.BSDK_SERVER_URL = CLOSED_PORT_URL;
        Result<TTUserInfoResult> offline = new Result<>();
        manager.autoLoginWithoutUI(offline, true);
        assertEquals(-3000, offline.await().code);
        assertFalse(offline.success);
        // With the server unreachable, auto login fails with -3000 but still gives the stored
        // account 10002.
        assertEquals(10002, offline.value.data.userId);
    }
}
