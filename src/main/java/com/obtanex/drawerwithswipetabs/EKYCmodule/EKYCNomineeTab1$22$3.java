/*
 * Previous-image button of the preview dialog. It moves the tab's shared selectedPosition back by
 * one and shows that URI in the switcher; at the first URI it shows a toast instead.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class EKYCNomineeTab1$22$3 implements View.OnClickListener
{
    public final EKYCNomineeTab1$22 parent;
    public final ImageSwitcher switcher;

    public EKYCNomineeTab1$22$3(EKYCNomineeTab1$22 param22, ImageSwitcher paramImageSwitcher) {
        this.parent = param22;
        this.switcher = paramImageSwitcher;
    }

    @Override
    public void onClick(View paramView)
    {
        final EKYCNomineeTab1 nomineeTab = this.parent.nomineeTabObj;
        // From position 2, clicks go 2→1→0; a click at 0 leaves the position unchanged and only
        // shows the toast.
        if (nomineeTab.selectedPosition > 0)
        {
            nomineeTab.selectedPosition -= 1;
            final Uri localUri = nomineeTab.selectedUris.get(nomineeTab.selectedPosition);
            this.switcher.setImageURI(localUri);
        }
        else
        {
            Toast.makeText(nomineeTab.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
