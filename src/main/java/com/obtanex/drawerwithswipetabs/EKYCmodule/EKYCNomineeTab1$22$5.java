/*
 * Cancel button of the image preview. It clears the document arrays and selectedUris, dismisses
 * the tab's shared dialog and hides the progress bar.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab1$22$5 implements View.OnClickListener
{
    public final EKYCNomineeTab1$22 parent;

    public EKYCNomineeTab1$22$5(EKYCNomineeTab1$22 param22)
    {
        this.parent = param22;
    }

    @Override
    public void onClick(View paramView)
    {
        this.parent.nomineeTabObj.clearDocArrays();
        this.parent.nomineeTabObj.selectedUris.clear();
        this.parent.nomineeTabObj.dialog.dismiss();
        this.parent.nomineeTabObj.progressBar.setVisibility(View.INVISIBLE);
    }
}
