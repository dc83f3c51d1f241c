/*
 * Counts launches in the "apprater" preferences and, once the count reaches the threshold, shows a
 * three-button dialog on every launch until a button is picked. Rate and No, thanks stop the
 * prompt for good; Remind me later restarts the count.
 */
package com.obtanex.Common;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Rate-the-app prompt, written from its one call (LDMenus.onCreate: app_launched(this)) only. It
 * counts the launches and, from the seventh on, asks to rate the app on the store until the user
 * says "No, thanks" or rates it.
 */
public class ApppRater {
    private static final int LAUNCHES_UNTIL_PROMPT = 7;

    public static void app_launched(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }
        // The count is saved before the threshold check, so launches below the threshold still add
        // to it.
        long launchCount = prefs.getLong("launch_count", 0) + 1;
        prefs.edit().putLong("launch_count", launchCount).apply();
        // Launches 1 to 6 return here; the 7th launch and each later one show the dialog.
        if (launchCount < LAUNCHES_UNTIL_PROMPT) {
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setTitle("Rate");
        dialog.setMessage("If you enjoy using this app, please take a moment to rate it. Thanks for your support!");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate", (d, which) -> {
            prefs.edit().putBoolean("dontshowagain", true).apply();
            try {
                // Opens the store app. If no activity handles the market scheme, the web page for
                // the same listing opens instead.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
            }
        });
        // Resetting to 0 means the next prompt comes on the seventh launch after this one.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Remind me later", (d, which) -> prefs.edit().putLong("launch_count", 0).apply());
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No, thanks", (d, which) -> prefs.edit().putBoolean("dontshowagain", true).apply());
        dialog.show();
    }
}
