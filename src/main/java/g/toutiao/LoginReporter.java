/*
 * Each send method builds its parameter text and hands it to report. report logs it under the tag
 * LoginReporter with the event name and the login way, user id and login id from GameSdkConfig.
 */
package g.toutiao;

import com.bytedance.ttgame.sdk.module.core.internal.GameSdkConfig;

import timber.log.Timber;

/**
 * The login events, written to the log through Timber with the SDK's login state.
 */
public class LoginReporter {

    private static final String TAG = "LoginReporter";

    public static void sendLogin(int userType) {
        report("login", "user_type=" + userType);
    }

    public static void sendLoginClick(int userType, boolean withUi) {
        report("login_click", "user_type=" + userType + " with_ui=" + withUi);
    }

    public static void sendLoginFail(String method, int code, String message, String detail, String logId) {
        report("login_fail", "method=" + method + " code=" + code + " message=" + message + " detail=" + detail + " log_id=" + logId);
    }

    public static void createQuote() {
        report("create_quote", "");
    }

    /**
     * The state is read at each call, so an event sent before setsUserId logs user_id=0 and
     * login_way=null.
     */
    private static void report(String event, String params) {
        Timber.tag(TAG).i("event=%s login_way=%s user_id=%d login_id=%s %s",
                event, GameSdkConfig.getLoginWay(), GameSdkConfig.getsUserId(), GameSdkConfig.getLoginId(), params);
    }
}
