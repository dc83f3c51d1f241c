/*
 * Upload button of the image preview. When at least one encoded document exists, it sets
 * uploadRequested and calls uploadDocuments; with none, the click does nothing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class EKYCNomineeTab1$22$4 implements View.OnClickListener
{
    public final EKYCNomineeTab1$22 parent;

    public EKYCNomineeTab1$22$4(EKYCNomineeTab1$22 param22)
    {
        this.parent = param22;
    }

    @Override
    public void onClick(View paramView)
    {
        if (this.parent.nomineeTabObj.encodedDocuments.size() > 0)
        {
            this.parent.nomineeTabObj.uploadRequested = true;
            this.parent.nomineeTabObj.uploadDocuments();
        }
    }
}
