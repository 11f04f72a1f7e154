/*
 * Tests the succession code calls of LoginWithoutUiManager: creating, querying and changing a
 * code, logging in with one, the verification dialog that a risky login opens, and the failures
 * when the server sends empty replies or can't be reached. Each test signs a player in through the
 * base class, makes one or more manager calls, and waits on a Result, which runs the main looper
 * until the callback has fired. Steps within a test depend on each other in order: a code must be
 * created before it can be queried, changed or used to log in.
 */
package g.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeInfo;
import com.bytedance.ttgame.sdk.module.account.api.TTSuccessionCodeResult;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfoResult;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SuccessionCodeTest extends ManagerTestBase {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own activity. setup()
     * takes it to the resumed state, which lets the manager show dialogs and toasts on it.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The code is made for the signed-in token, so the token passed here decides whose code it is.
     * await() must run before created.success is read: until then success is null and unboxing it
     * would throw.
     */
    private TTSuccessionCodeInfo createCode(long userId, String token) throws InterruptedException {
        signIn(userId, token);
        Result<TTSuccessionCodeResult> created = new Result<>();
        manager.createSuccessionCode(created);
        assertTrue(created.await().code == 0 && created.success);
        return created.value.data;
    }

    /**
     * on may be null; the risk test relies on this to reach the case where no dialog can be shown.
     */
    private TTUserInfoResult login(Activity on, String id, String code) throws InterruptedException {
        Result<TTUserInfoResult> result = new Result<>();
        manager.loginNoUIWithSuccessionCode(on, new TTSuccessionCodeInfo(id, code), result);
        return result.await();
    }

    @Test
    public void createsAndQueriesTheUsersCode() throws Exception {
        TTSuccessionCodeInfo created = createCode(10003, "phone-token-10003");
        // A new code has a 10-digit id and a 12-character code.
        assertTrue(created.succession_id.matches("[0-9]{10}"));
        assertEquals(12, created.succession_code.length());

        Result<TTSuccessionCodeResult> queried = new Result<>();
        manager.querySuccessionCode(queried);
        assertEquals(0, queried.await().code);
        assertEquals(created.succession_id, queried.value.data.succession_id);
        assertEquals(created.succession_code, queried.value.data.succession_code);
    }

    @Test
    public void emptyRepliesFailAsNetworkErrors() throws Exception {
        signIn(10003, "phone-token-10003");
        useEmptyReplyServer();
        Result<TTSuccessionCodeResult> created = new Result<>();
        manager.createSuccessionCode(created);
        // A 204 reply with no body gives -3000, the same code as an unreachable server in
        // closedPortIsANetworkError, for both creating a code and logging in with one.
        assertEquals(-3000, created.await().code);
        assertEquals(-3000, login(activity, "1234567890", "Abcd1234efgh").code);
    }

    @Test
    public void changesTheCodeAfterCheckingItOnTheDevice() throws Exception {
        TTSuccessionCodeInfo created = createCode(10003, "phone-token-10003");
        Result<TTSuccessionCodeResult> tooShort = new Result<>();
        manager.changeSuccessionCode(activity, "Ab3", tooShort);
        // value is read without await() because the manager checks the new code on the device and
        // answers before sending anything. "Ab3" is too short and gives -100026. "abcdefghij" is
        // only lowercase letters and gives -100027.
        assertEquals(-100026, tooShort.value.code);
        Result<TTSuccessionCodeResult> oneKind = new Result<>();
        manager.changeSuccessionCode(activity, "abcdefghij", oneKind);
        assertEquals(-100027, oneKind.value.code);

        Result<TTSuccessionCodeResult> changed = new Result<>();
        manager.changeSuccessionCode(activity, "newcode2026", changed);
        assertTrue(changed.await().code == 0 && changed.success);
        // A change keeps the succession id and replaces only the code.
        assertEquals(created.succession_id, changed.value.data.succession_id);
        assertEquals("newcode2026", changed.value.data.succession_code);
    }

    @Test
    public void logsInWithTheCodeAndStoresTheAccount() throws Exception {
        TTSuccessionCodeInfo created = createCode(10004, "phone-token-10004");
        // Replaces the player who made the code, so the user read afterwards can only come from
        // the code login.
        signIn(0, null);

        TTUserInfoResult result = login(activity, created.succession_id, created.succession_code);
        assertEquals(0, result.code);
        assertEquals(10004, result.data.userId);
        assertEquals(90004, UserInfoManager.getInstance().getTTUserInfo().ttUserId);
        // The login answers with a new token, not the one the code was created with.
        assertFalse("phone-token-10004".equals(result.data.getToken()));

        // The account is written on the serial executor. Waiting here makes sure getAccountList
        // sees it, stored with that new token.
        awaitWrites();
        Result<List<UserInfoData>> list = new Result<>();
        manager.getAccountList(list);
        assertEquals(10004, list.await().get(0).userId);
        assertEquals(result.data.getToken(), list.value.get(0).token);
    }

    @Test
    public void riskCodeOpensTheVerificationDialog() throws Exception {
        TTSuccessionCodeInfo code = createCode(10005, "phone-token-10005");

        // The wrong code gives 1005, and the next login for this id then needs verification.
        // Without an activity that login gives -100028.
        assertEquals(1005, login(activity, code.succession_id, "wrongCode1").code);
        assertEquals(-100028, login(null, code.succession_id, code.succession_code).code);

        // The verification is used up by the call above, so a wrong code is sent again to make the
        // next correct-code login ask for it. The dialog's negative button ends the login with
        // -100025.
        login(activity, code.succession_id, "wrongCode1");
        Result<TTUserInfoResult> closed = new Result<>();
        manager.loginNoUIWithSuccessionCode(activity, code, closed);
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(-100025, closed.await().code);

        // Same sequence again, but the positive button lets the login go through with code 0 for
        // user 10005.
        login(activity, code.succession_id, "wrongCode1");
        Result<TTUserInfoResult> passed = new Result<>();
        manager.loginNoUIWithSuccessionCode(activity, code, passed);
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, passed.await().code);
        assertEquals(10005, passed.value.data.userId);
    }

    /**
     * Runs the main looper for up to 10 s until the latest AlertDialog is showing. The isShowing
     * check keeps the second use from clicking the dialog that the first use already closed. After
     * the click, the looper is idled so the button's handler runs, and the dialog must then be
     * gone.
     */
    private static void clickDialog(int button) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (null == ShadowAlertDialog.getLatestAlertDialog() || !ShadowAlertDialog.getLatestAlertDialog().isShowing()) {
            assertTrue("no dialog within 10 s", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void closedPortIsANetworkError() throws Exception {
        signIn(10003, "phone-token-10003");
        // Nothing listens on port 1, so the connection is refused.
        ChannelConstants.BSDK_SERVER_URL = CLOSED_PORT_URL;
        String networkError = activity.getString(com.bytedance.ttgame.channel.R.string.gsdk_account_network_error);

        Result<TTSuccessionCodeResult> created = new Result<>();
        manager.createSuccessionCode(created);
        assertEquals(-3000, created.await().code);
        // A failed code creation also shows the network-error text as a toast.
        assertEquals(networkError, ShadowToast.getTextOfLatestToast());

        TTUserInfoResult login = login(activity, "1", "abcdEFGH1");
        assertEquals(-3000, login.code);
        assertEquals(networkError, login.message);
        // A failed login still gives a non-null data object, and its message is the same
        // network-error text.
        assertNotNull(login.data);
    }
}
