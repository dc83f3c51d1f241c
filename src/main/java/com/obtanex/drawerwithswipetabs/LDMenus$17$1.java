/*
 * Builds an alert titled Alert through AppUtils.createBaseDialog, puts the stored reply text in it
 * and shows it. The OK button re-enables the menu's main layout and hides its progress bar, so the
 * menu stays locked until the user dismisses the alert.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

/**
 * Shows the message field of a reply that is not "99" in an alert with an OK button that restores
 * the menu.
 */
class LDMenus$17$1
    implements Runnable
{
    public final LDMenus$17 this$0;
    public final String finalResult;

    public LDMenus$17$1(final LDMenus$17 handler, final String result)
    {
        this$0 = handler;
        finalResult = result;
    }

    @Override
    public void run()
    {
        AlertDialog alertDialog = AppUtils.createBaseDialog(new AlertDialog.Builder(this$0.this$0, R.style.MyAlertDialogTheme), "Alert", false);
        alertDialog.setMessage(finalResult);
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
