/*
 * Builds a fixed "Could not Connect to Server" alert through AppUtils.buildAlert. Its OK button
 * re-enables the menu's main layout and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

/**
 * Shown one second after an empty reply, HTTP 500, timeout or unknown host. OK restores the menu.
 */
class LDMenus$17$2
    implements Runnable
{
    /**
     * this$0.this$0 reaches the LDMenus activity that owns the handler.
     */
    public final LDMenus$17 this$0;

    public LDMenus$17$2(final LDMenus$17 handler)
    {
        this$0 = handler;
    }

    @Override
    public void run()
    {
        AlertDialog alertDialog = AppUtils.buildAlert(new AlertDialog.Builder(this$0.this$0, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogue, int id)
            {
                this$0.this$0.mainLayout.setEnabled(true);
                this$0.this$0.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        alertDialog.show();
        // The message view exists only once the dialog is shown, so the font is set after show.
        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont(this$0.this$0.activityInstance, R.font.times_new_roman));
    }
}
