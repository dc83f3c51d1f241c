/*
 * Next-image button of the preview dialog. It moves the tab's shared selectedPosition forward by
 * one and shows that URI in the switcher, but only while the position is before the last URI; at
 * the end it shows a toast instead.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab1$22$2 implements View.OnClickListener
{
    public final EKYCNomineeTab1$22 parent;
    public final ImageSwitcher switcher;

    public EKYCNomineeTab1$22$2(EKYCNomineeTab1$22 param22, ImageSwitcher paramImageSwitcher)
    {
        this.parent = param22;
        this.switcher = paramImageSwitcher;
    }

    @Override
    public void onClick(View paramView)
    {
        // With three URIs the last index is 2, so clicks move the position 0→1→2, and a further
        // click at 2 only shows the toast.
        if (this.parent.nomineeTabObj.selectedPosition < this.parent.nomineeTabObj.selectedUris.size() - 1)
        {
            final EKYCNomineeTab1 nomineeTab = this.parent.nomineeTabObj;
            // The position is raised before the lookup, so get reads the new index.
            nomineeTab.selectedPosition += 1;
            final Uri localUri = nomineeTab.selectedUris.get(nomineeTab.selectedPosition);
            this.switcher.setImageURI(localUri);
        }
        else
        {
            Toast.makeText(this.parent.nomineeTabObj.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
