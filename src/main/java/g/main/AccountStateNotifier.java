package g.main;

import android.content.Context;
import android.content.Intent;

import com.bytedance.ttgame.sdk.module.core.internal.SdkCoreData;

/**
 * Tells the app, by a broadcast within its own package, that the signed-in account changed.
 */
public class AccountStateNotifier {

    public static final String ACTION_ACCOUNT_CHANGED = "com.bytedance.ttgame.channel.ACCOUNT_CHANGED";

    public static void notifyChanged() {
        Context context = SdkCoreData.getInstance().getAppContext();
        if (null != context) {
            context.sendBroadcast(new Intent(ACTION_ACCOUNT_CHANGED).setPackage(context.getPackageName()));
        }
    }
}
