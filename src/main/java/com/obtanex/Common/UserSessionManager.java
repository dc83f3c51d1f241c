/*
 * Stores a name and an email in a private preferences file and reads them back as a map keyed by
 * KEY_NAME and KEY_EMAIL.
 */
package com.obtanex.Common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/** Keeps the server address the user saved (SettingUrl) in the app's preferences. */
public class UserSessionManager {
    private static final String PREFS = "UserSession";
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    private final SharedPreferences prefs;

    public UserSessionManager(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String name, String email) {
        // apply writes in the background; both values go in one edit, so they are saved together.
        prefs.edit().putString(KEY_NAME, name).putString(KEY_EMAIL, email).apply();
    }

    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // A key that was never saved gives a null value in the map.
        user.put(KEY_NAME, prefs.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, prefs.getString(KEY_EMAIL, null));
        return user;
    }
}
