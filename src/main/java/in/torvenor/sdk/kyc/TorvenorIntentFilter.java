package in.torvenor.sdk.kyc;

import android.content.Context;
import android.content.SharedPreferences;

import org.jetbrains.annotations.NotNull;

public class TorvenorIntentFilter {
    public static final String TORVENOR_EVENT_TRACKER_KEY = "TORVENOR_EVENT_TRACKER_KEY";

    /**
     * For internal event tracking of the Flow.
     *
     * @param action Valid Actions are to be used.
     */
    public static void defineAction(@NotNull Context context, @NotNull String action, @NotNull String actionKey) {
        // actionKey names both the preferences file and the key inside it, so each key keeps only
        // the latest action written to it.
        SharedPreferences preferences = context.getSharedPreferences(actionKey, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(actionKey, action);
        editor.apply();
    }

    /**
     * Returns the string value of the latest event executed eg. Actions defined in the TorvenorActionEvents
     *
     * @param context Activity Context
     * @return Corresponding action
     */
    public static String getAction(@NotNull Context context, @NotNull String actionKey) {
        SharedPreferences preferences = context.getSharedPreferences(actionKey, Context.MODE_PRIVATE);
        // Returns an empty string when nothing has been recorded under actionKey.
        return preferences.getString(actionKey, "");
    }

}
