/*
 * Shows a crash screen driven by a CrashConfig carried in the launching intent. onCreate sets the
 * theme and layout and reads the config, finishing at once if the intent holds none. It then wires
 * one button to restart or close the app through CrashActivity, and another to a dialog of error
 * details. The dialog's neutral button copies the same details to the clipboard. Both the dialog
 * and the copy action rebuild that text from the intent each time they run.
 */
package com.developer.crashx.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.developer.crashx.CrashActivity;
import com.developer.crashx.R;
import com.developer.crashx.config.CrashConfig;

public final class DefaultErrorActivity extends AppCompatActivity {

    /**
     * Rebuilds the details from the intent instead of caching them, so the copied text is the same
     * text the dialog built. If no clipboard service is returned, nothing is copied and no toast
     * appears.
     */
    private void copyErrorToClipboard() {
        String errorInformation =
                CrashActivity.getAllErrorDetailsFromIntent(
                        DefaultErrorActivity.this,
                        getIntent()
                );
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        if (clipboard != null) {
            ClipData clip =
                    ClipData.newPlainText(
                            getString(R.string.customactivityoncrash_error_activity_error_details_clipboard_label),
                            errorInformation
                    );
            clipboard.setPrimaryClip(clip);
            Toast.makeText(
                    DefaultErrorActivity.this,
                    R.string.customactivityoncrash_error_activity_error_details_copied,
                    Toast.LENGTH_SHORT
            ).show();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so AppCompat builds the window from an AppCompat
        // no-action-bar theme. The window flag lets the layout draw past the window limits.
        setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        super.onCreate(savedInstanceState);

        // Asks whether the current theme defines windowActionBar at all. Only when it does not is
        // a dark-action-bar AppCompat theme applied instead. The array is recycled afterward
        // because typed arrays are pooled.
        TypedArray typedArray = obtainStyledAttributes(R.styleable.AppCompatTheme);
        boolean hasActionBarStyle =
                typedArray.hasValue(R.styleable.AppCompatTheme_windowActionBar);
        if (!hasActionBarStyle) {
            setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        }
        typedArray.recycle();

        setContentView(R.layout.crash_default_error_activity);

        Button restartButton =
                findViewById(R.id.crash_error_activity_restart_button);
        final CrashConfig config = CrashActivity.getConfigFromIntent(getIntent());
        // Without a config there is nothing to decide the button behavior from, so the screen
        // closes before any listener is wired.
        if (config == null) {
            finish();
            return;
        }

        // Restart needs both the flag and a target activity class. Otherwise the same button keeps
        // its layout label and closes the app instead.
        if (config.isShowRestartButton() && config.getRestartActivityClass() != null) {
            restartButton.setText(R.string.customactivityoncrash_error_activity_restart_app);
            restartButton.setOnClickListener((v) -> handleRestartClick(config, v));
        } else {
            restartButton.setOnClickListener((v) -> handleCloseClick(config, v));
        }

        Button detailsButton =
                findViewById(R.id.crash_error_activity_more_info_button);
        // When details are turned off, the button is removed from the layout with GONE rather than
        // left visible and idle.
        if (config.isShowErrorDetails()) {
            detailsButton.setOnClickListener(this::showErrorDetailsDialog);
        } else {
            detailsButton.setVisibility(View.GONE);
        }

        Integer errorDrawableId = config.getErrorDrawable();
        ImageView errorImageView =
                findViewById(R.id.crash_error_activity_image);
        // The image is replaced only when the config names a drawable; otherwise the layout's own
        // image stays. It loads with the activity theme so themed attributes in the drawable
        // resolve.
        if (errorDrawableId != null) {
            Drawable errorDrawable =
                    ResourcesCompat.getDrawable(getResources(), errorDrawableId, getTheme());
            errorImageView.setImageDrawable(errorDrawable);
        }
    }

    private void handleDetailsClick(View v) {
        // The close button passes a null listener, so tapping it only dismisses the dialog.
        AlertDialog dialog = new AlertDialog.Builder(DefaultErrorActivity.this)
                .setTitle(R.string.customactivityoncrash_error_activity_error_details_title)
                .setMessage(CrashActivity.getAllErrorDetailsFromIntent(
                        DefaultErrorActivity.this,
                        getIntent()
                ))
                .setPositiveButton(
                        R.string.customactivityoncrash_error_activity_error_details_close,
                        null
                )
                .setNeutralButton(
                        R.string.customactivityoncrash_error_activity_error_details_copy,
                        this::onCopyErrorClick
                )
                .show();

        // The message view is looked up after show() because the dialog's views exist only once it
        // is shown. The size comes from a dimension resource already in pixels, so COMPLEX_UNIT_PX
        // keeps it from being scaled a second time.
        TextView textView = dialog.findViewById(android.R.id.message);
        if (textView != null) {
            textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size)
            );
        }
    }

    private void showErrorDetailsDialog(View buttonView) {
        handleDetailsClick(buttonView);
    }

    private void handleCloseClick(CrashConfig config, View v) {
        CrashActivity.closeApplication(DefaultErrorActivity.this, config);
    }

    private void handleRestartClick(CrashConfig config, View v) {
        CrashActivity.restartApplication(DefaultErrorActivity.this, config);
    }

    private void handleCopyErrorClick(DialogInterface dialog, int button) {
        copyErrorToClipboard();
    }

    /**
     * Has the DialogInterface.OnClickListener shape, so it can be handed to setNeutralButton as a
     * method reference; the button index is not used.
     */
    public void onCopyErrorClick(DialogInterface dialog, int which) {
        handleCopyErrorClick(dialog, which);
    }
}
