/*
 * Click listener that opens a popup menu anchored to the clicked view, inflated from
 * R.menu.user_profile and passed to the activity's onPrepareOptionsMenu before it is shown.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;
import android.widget.PopupMenu;

class GCNOSReport$5 implements View.OnClickListener {
    public final GCNOSReport report;

    public GCNOSReport$5(final GCNOSReport report) {
        this.report = report;
    }
    
    @Override
    public void onClick(final View view) {
        final PopupMenu popupMenu = new PopupMenu(this.report, view);
        popupMenu.getMenuInflater().inflate(R.menu.user_profile, popupMenu.getMenu());
        this.report.onPrepareOptionsMenu(popupMenu.getMenu());
        popupMenu.show();
    }
}
