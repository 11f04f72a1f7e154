/*
 * Writes one boolean into the app's private gsdk_account preferences; apply saves it to disk in
 * the background.
 */
package g.main;

import android.content.Context;

public class PreferenceUtil {

    public static final String PREFERENCE_NAME = "gsdk_account";

    public static void putBoolean(String key, boolean value, Context context) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
