/*
 * Handles the Excel button the same way as the PDF one: only when the report list has rows does it
 * open the shared confirmation dialog, whose "Yes" goes to DownloadXlsConfirmListener.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.view.View;

class DownloadXlsClickListener implements View.OnClickListener {
    final UltimateTabOne fragment;

    DownloadXlsClickListener(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.listView.getCount() > 0) {
            fragment.alertDialog.setMessage("Do you want to Download and Share Excel ?").setCancelable(false).setPositiveButton("Yes", new DownloadXlsConfirmListener(this)).setNegativeButton("No", new CancelXlsListener());
            AlertDialog alert = fragment.alertDialog.create();
            alert.setTitle("Share Report");
            alert.show();
        }
    }
}
