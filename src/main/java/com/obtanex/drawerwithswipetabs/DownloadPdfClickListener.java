/*
 * Handles the PDF button. When the report list has rows, it asks the user to confirm, and "Yes"
 * hands off to DownloadPdfConfirmListener to start generation.
 */
package com.obtanex.drawerwithswipetabs;

import android.app.AlertDialog;
import android.view.View;

class DownloadPdfClickListener implements View.OnClickListener {
    final UltimateTabOne fragment;

    DownloadPdfClickListener(UltimateTabOne fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listView.getCount() > 0) {
            // The fragment keeps one builder for both export buttons. Each click sets the message
            // and both buttons again before create(), which replaces whatever the other button
            // left there.
            fragment.alertDialog.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes", new DownloadPdfConfirmListener(this)).setNegativeButton("No", new CancelPdfListener());
            AlertDialog alert = fragment.alertDialog.create();
            alert.setTitle("Share Report");
            alert.show();
        }
    }
}
