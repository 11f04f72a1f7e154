package g.toutiao;

import timber.log.Timber;

/**
 * The login monitor: each outcome of an auto login (a stored account) or an auth login (a
 * succession code), written to the log through Timber.
 */
public class LoginMonitor {

    private static final String TAG = "LoginMonitor";

    public static void autoLoginFailMonitor(int code, String message, long userId, String platform, String failType) {
        Timber.tag(TAG).w("auto_login_fail code=%d message=%s user_id=%d platform=%s fail_type=%s", code, message, userId, platform, failType);
    }

    public static void autoLoginSuccessMonitor(long userId, String platform, long duration) {
        Timber.tag(TAG).i("auto_login_success user_id=%d platform=%s duration=%d", userId, platform, duration);
    }

    public static void authLoginFailMonitor(int code, String codeText, String message, String method, String failType) {
        Timber.tag(TAG).w("auth_login_fail code=%d code_text=%s message=%s method=%s fail_type=%s", code, codeText, message, method, failType);
    }

    public static void authLoginSuccessMonitor(long userId, String platform, long duration) {
        Timber.tag(TAG).i("auth_login_success user_id=%d platform=%s duration=%d", userId, platform, duration);
    }
}
