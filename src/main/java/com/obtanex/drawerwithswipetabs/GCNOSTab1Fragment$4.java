/*
 * Click listener for a share control. Only when the owner's list has at least one row does it set
 * up the shared dialog builder with a non-cancelable Yes/No prompt and show it titled "Share
 * Report"; an empty list does nothing.
 */
package com.obtanex.drawerwithswipetabs;

import android.view.View;

import androidx.transition.AppUtils;

class GCNOSTab1Fragment$4 implements View.OnClickListener{
    public final GCNOSTab1Fragment owner;

    public GCNOSTab1Fragment$4(GCNOSTab1Fragment paramGCNOSTab1Fragment) {
        this.owner = paramGCNOSTab1Fragment;
    }

    public void onClick(View paramView) {
        if (this.owner.listView.getCount() > 0) {
            this.owner.dialogBuilder.setMessage("Do you want to Download and Share Pdf ?").setCancelable(false).setPositiveButton("Yes",new GCNOSTab1Fragment$4$2(this)).setNegativeButton("No",new GCNOSTab1Fragment$4$1());
            // shows the dialog built above with the given title
            AppUtils.showTitledDialog(this.owner.dialogBuilder, "Share Report");
        }
    }
}
