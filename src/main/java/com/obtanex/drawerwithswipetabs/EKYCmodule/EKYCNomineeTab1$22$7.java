/*
 * Cancel button of the PDF preview. Unlike the image-preview cancel, it does not hide the progress
 * bar, and it empties selectedUris after the document arrays.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab1$22$7 implements View.OnClickListener
{
    public final EKYCNomineeTab1$22 parent;

    public EKYCNomineeTab1$22$7(EKYCNomineeTab1$22 param22)
    {
        this.parent = param22;
    }

    @Override
    public void onClick(View paramView)
    {
        // Drops the picked documents; clearDocArrays also closes the dialog.
        this.parent.nomineeTabObj.clearDocArrays();
        this.parent.nomineeTabObj.selectedUris.clear();
    }
}
