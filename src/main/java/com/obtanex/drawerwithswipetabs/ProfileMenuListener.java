/*
 * Opens a popup menu anchored to the clicked view, inflated from R.menu.user_profile, and lets
 * report.onPrepareOptionsMenu adjust its items before it is shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class ProfileMenuListener implements View.OnClickListener {
    private final GDNOSReport report;

    ProfileMenuListener(GDNOSReport report) {
        this.report = report;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popup = new PopupMenu(report, v);
        popup.getMenuInflater().inflate(R.menu.user_profile, popup.getMenu());
        report.onPrepareOptionsMenu(popup.getMenu());
        popup.show();
    }
}
