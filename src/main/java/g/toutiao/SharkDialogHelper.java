package g.toutiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.Nullable;

import com.bytedance.ttgame.channel.R;

import org.json.JSONObject;

/**
 * Opens the verification dialog that the server asks for with its risk code.
 *
 * Stand-in: the verification service behind the dialog can't be had here, so the dialog itself
 * is the check. Its Verify button passes; its Close button fails with FAIL_DISMISSED. With no
 * activity to show it on, it fails with FAIL_NO_ACTIVITY.
 */
public class SharkDialogHelper {

    public static final int FAIL_NO_ACTIVITY = -1;
    public static final int FAIL_DISMISSED = 2;

    public interface SharkDialogCallback {
        void onSuccess();

        /** sharkCallback is the callback to show the dialog again with. */
        void onFail(int failCode, @Nullable JSONObject response, SharkDialogCallback sharkCallback);
    }

    public static void showSharkProcessingDialog(Activity activity, int code, final SharkDialogCallback callback) {
        if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
            callback.onFail(FAIL_NO_ACTIVITY, null, callback);
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.gsdk_account_shark_dialog_title)
                .setMessage(R.string.gsdk_account_shark_dialog_message)
                .setCancelable(false)
                .setPositiveButton(R.string.gsdk_account_shark_dialog_verify, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onSuccess();
                    }
                })
                .setNegativeButton(R.string.gsdk_account_shark_dialog_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onFail(FAIL_DISMISSED, null, callback);
                    }
                })
                .show();
    }
}
