/*
 * Shows the "Could not Connect to Server" alert on the activity held by a MenuResponseHandler. run
 * must execute on the UI thread, since it creates and shows a dialog.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.transition.AppUtils;

class MenuConnectionErrorAlert implements Runnable {
    private final MenuResponseHandler handler;
    public MenuConnectionErrorAlert(MenuResponseHandler handler) {
        this.handler=handler;
    }
    @Override
    public void run() {
        AlertDialog fetchData = AppUtils.buildAlert(new AlertDialog.Builder(handler.menus, R.style.MyAlertDialogTheme), "Alert", false, "Could not Connect to Server");
        fetchData.setButton(AlertDialog.BUTTON2, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // OK only re-enables the main layout and hides the progress bar; the other menu
                // controls are left as they are.
                handler.menus.mainLayout.setEnabled(true);
                handler.menus.progressBar.setVisibility(View.INVISIBLE);
            }
        });
        fetchData.show();
        // Looked up after show(), once the dialog's message view exists.
        TextView textView = (TextView) fetchData.findViewById(android.R.id.message);
        textView.setTypeface(ResourcesCompat.getFont(handler.menus.activityInstance, R.font.times_new_roman));
    }
}
