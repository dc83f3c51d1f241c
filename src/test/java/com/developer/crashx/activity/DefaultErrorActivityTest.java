/*
 * Robolectric tests for DefaultErrorActivity, launched with an intent carrying a CrashConfig and a
 * fixed stack-trace string. One test opens the details dialog, checks that it shows the trace,
 * copies the trace to the clipboard and restarts into SplashScreen. The other checks that a null
 * config finishes the screen at once.
 */
package com.developer.crashx.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import com.developer.crashx.CrashActivity;
import com.developer.crashx.R;
import com.developer.crashx.config.CrashConfig;
import com.obtanex.drawerwithswipetabs.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DefaultErrorActivityTest {

    /**
     * Builds the launching intent; the trace text "IllegalStateException: boom" is what the first
     * test later finds in the dialog and on the clipboard.
     */
    private static Intent crash(CrashConfig config) {
        Context context = RuntimeEnvironment.getApplication();
        return new Intent(context, DefaultErrorActivity.class)
                .putExtra(CrashActivity.EXTRA_CONFIG, config)
                .putExtra(CrashActivity.EXTRA_STACK_TRACE, "java.lang.IllegalStateException: boom");
    }

    @Test
    public void x4_errorScreenShowsCopiesDetailsAndRestarts() {
        CrashConfig config = new CrashConfig();
        config.setRestartActivityClass(SplashScreen.class);
        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, crash(config)).setup().get();

        screen.findViewById(R.id.crash_error_activity_more_info_button).performClick();
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = details.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().contains("IllegalStateException: boom"));
        details.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the tasks queued on the main looper so the copy action has reached the clipboard
        // before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom"));

        screen.findViewById(R.id.crash_error_activity_restart_button).performClick();
        // Restart must start the class set on the config and also finish this screen.
        assertEquals(SplashScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void errorScreenWithoutConfigCloses() {
        // crash(null) puts a null config extra; after setup drives the screen through its start,
        // it is already finishing.
        DefaultErrorActivity screen = Robolectric.buildActivity(DefaultErrorActivity.class, crash(null)).setup().get();
        assertTrue(screen.isFinishing());
    }
}
