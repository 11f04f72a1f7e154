package g.toutiao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import com.bytedance.ttgame.framework.module.callback.ICallback;
import com.bytedance.ttgame.sdk.module.account.api.TTUserInfo;
import com.bytedance.ttgame.sdk.module.account.pojo.UserInfoData;
import com.bytedance.ttgame.sdk.module.core.internal.ChannelConstants;
import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

import com.sun.net.httpserver.HttpServer;

import g.main.AccountDbManager;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part for the tests: the app context, an empty account table, nobody signed in, and
 * the stand-in server that the build starts (bsdk.server.url).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ManagerTestBase {

    static final String CLOSED_PORT_URL = "http://localhost:1/";

    final LoginWithoutUiManager manager = new LoginWithoutUiManager();

    private HttpServer emptyReplyServer;

    @Before
    public void setUpHost() throws Exception {
        SdkCoreData.getInstance().setAppContext(RuntimeEnvironment.getApplication());
        ChannelConstants.BSDK_SERVER_URL = System.getProperty("bsdk.server.url");
        UserInfoManager.getInstance().setTTUserInfo(null);
        Thread clear = new Thread(() -> AccountDbManager.getInstance().getDatabase().clearAllTables());
        clear.start();
        clear.join();
    }

    @After
    public void stopEmptyReplyServer() {
        if (null != emptyReplyServer) {
            emptyReplyServer.stop(0);
        }
    }

    /** Points the manager at a server that answers every request 204, with no body. */
    void useEmptyReplyServer() throws IOException {
        emptyReplyServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        emptyReplyServer.createContext("/", exchange -> {
            exchange.sendResponseHeaders(204, -1);
            exchange.close();
        });
        emptyReplyServer.start();
        ChannelConstants.BSDK_SERVER_URL = "http://localhost:" + emptyReplyServer.getAddress().getPort() + "/";
    }

    /** Stores an account through LoginAccountStore and waits until it is written. */
    static void store(long userId, int userType, long ttUserId, String token) throws InterruptedException {
        UserInfoData data = new UserInfoData();
        data.userId = userId;
        data.userType = userType;
        data.ttUserId = ttUserId;
        data.token = token;
        new LoginAccountStore().saveLoginAccount(data);
        awaitWrites();
        Thread.sleep(2);
    }

    /** Waits until the account writes queued so far are done. */
    static void awaitWrites() throws InterruptedException {
        CountDownLatch written = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(written::countDown);
        written.await();
    }

    /** The game's part of a player signed in by another way. */
    static void signIn(long userId, String token) {
        TTUserInfo user = new TTUserInfo();
        user.userId = userId;
        user.token = token;
        UserInfoManager.getInstance().setTTUserInfo(user);
    }

    /** Records the answer of one call; await() runs the main looper until it came. */
    static class Result<T> implements ICallback<T> {
        Boolean success;
        T value;

        @Override
        public void onSuccess(T result) {
            success = true;
            value = result;
        }

        @Override
        public void onFailed(T result) {
            success = false;
            value = result;
        }

        T await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10_000;
            while (null == success) {
                assertTrue("no answer within 10 s", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            return value;
        }
    }
}
