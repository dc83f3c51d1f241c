package com.obtanex.drawerwithswipetabs;

import android.view.View;

import androidx.transition.d;

// ------------------------------------------------------------------
// Helper: ShareExcelListener (asks whether to download and share the Excel report)
// ------------------------------------------------------------------
class ShareExcelListener implements View.OnClickListener {
    private final GCNOSTab1Fragment owner;

    public ShareExcelListener(GCNOSTab1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        GCNOSTab1Fragment f = owner;
        // With an empty report list the click does nothing, so no dialog appears.
        if (f.reportList.getCount() > 0) {
            f.alertBuilder.setMessage("Do you want to Download and Share Excel ?");
            // Back press and outside taps can't dismiss it; the user must pick Yes or No.
            f.alertBuilder.setCancelable(false);
            f.alertBuilder.setPositiveButton("Yes", new GCNOSTab1Fragment$6$2(this));
            f.alertBuilder.setNegativeButton("No", new GCNOSTab1Fragment$6$1());
            d.s(f.alertBuilder, "Share Report");
        }
    }
}
