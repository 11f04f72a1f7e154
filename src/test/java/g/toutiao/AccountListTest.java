/*
 * Checks the manager's stored-account list and delete, using the test base's store and Result
 * helpers. The list must come newest first with one row per userId, and an account can be deleted
 * only once.
 */
package g.toutiao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;

import java.util.List;

import org.junit.Test;

public class AccountListTest extends ManagerTestBase {

    @Test
    public void listsStoredAccountsNewestFirst() throws Exception {
        store(10001, 1, 90001, "guest-token-10001");
        store(10002, 2, 90002, "phone-token-10002");
        // Storing 10001 again should replace its row, not add one, and make it the newest: the
        // asserts expect two rows with 10001 first.
        store(10001, 1, 90001, "guest-token-10001");

        Result<List<UserInfoData>> list = new Result<>();
        manager.getAccountList(list);

        assertTrue(list.await() != null && list.success);
        assertEquals(2, list.value.size());
        assertEquals(10001, list.value.get(0).userId);
        assertEquals(10002, list.value.get(1).userId);
        // Shows that the stored token comes back in the listed row.
        assertEquals("phone-token-10002", list.value.get(1).token);
    }

    @Test
    public void deletesOneStoredAccount() throws Exception {
        store(10001, 1, 90001, "guest-token-10001");
        store(10002, 2, 90002, "phone-token-10002");
        Result<List<UserInfoData>> before = new Result<>();
        manager.getAccountList(before);

        Result<Boolean> deleted = new Result<>();
        // before's first entry is 10002, stored last, so the account left afterwards should be
        // 10001.
        manager.deleteAccount(before.await().get(0), deleted);
        assertTrue(deleted.await());

        Result<List<UserInfoData>> after = new Result<>();
        manager.getAccountList(after);
        assertEquals(1, after.await().size());
        assertEquals(10001, after.value.get(0).userId);

        Result<Boolean> again = new Result<>();
        // The same account a second time: there is nothing left to delete, so the test expects
        // false delivered as a failed result.
        manager.deleteAccount(before.value.get(0), again);
        assertFalse(again.await());
        assertFalse(again.success);
    }
}
