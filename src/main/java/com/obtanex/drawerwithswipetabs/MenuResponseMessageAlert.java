/*
 * Shows a server-supplied text in an alert on the MenuResponseHandler's activity, using the same
 * OK handling and font as MenuConnectionErrorAlert. The text is fixed when the runnable is built.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class MenuResponseMessageAlert implements Runnable {
    private final MenuResponseHandler handler;
    /**
     * Text passed in as t1 and shown as the dialog body as it stands.
     */
    private final String message;
    public MenuResponseMessageAlert(MenuResponseHandler handler, String t1) {
        this.handler=handler;
        this.message=t1;
    }

    @Override
    public void run() {
        AlertDialog fetchData = AppUtils.createBaseDialog(new AlertDialog.Builder(handler.menus, R.style.MyAlertDialogTheme), "Alert", false);
        fetchData.setMessage(message);
        fetchData.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Closing the alert restores the main layout and hides the progress bar; enableUI
                // is not called here.
                handler.menus.mainLayout.setEnabled(true);
                handler.menus.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        fetchData.show();
        TextView textView = (TextView) fetchData.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont(handler.menus.activityInstance, R.font.times_new_roman));
    }
}
