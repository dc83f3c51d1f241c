/*
 * Offers the Excel download only when the owner fragment's list has rows, setting up its shared
 * dialogBuilder anew on each tap; "Yes" goes to GCNOSTab1Fragment$6$2, which gets this listener to
 * reach the fragment, and "No" goes to GCNOSTab1Fragment$6$1.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

import androidx.transition.AppUtils;

// ------------------------------------------------------------------
// Excel button listener (asks whether to download and share the Excel report)
// ------------------------------------------------------------------
class GCNOSTab1Fragment$6 implements View.OnClickListener {
    public final GCNOSTab1Fragment owner;

    public GCNOSTab1Fragment$6(GCNOSTab1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GCNOSTab1Fragment f = owner;
        // With no rows no dialog is built, so the tap does nothing.
        if (f.listView.getCount() > 0) {
            f.dialogBuilder.setMessage("Do you want to Download and Share Excel ?");
            f.dialogBuilder.setCancelable(false);
            // The builder is reused, so both buttons are set again on every tap.
            f.dialogBuilder.setPositiveButton("Yes", new GCNOSTab1Fragment$6$2(this));
            f.dialogBuilder.setNegativeButton("No", new GCNOSTab1Fragment$6$1());
            AppUtils.showTitledDialog(f.dialogBuilder, "Share Report");
        }
    }
}
