/*
 * View factory for the preview ImageSwitcher. Each child it builds is an ImageView on the tab's
 * context, scaled with FIT_XY so the picked image fills the view even if it stretches.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class EKYCNomineeTab1$22$1 implements ViewSwitcher.ViewFactory
{
    public final EKYCNomineeTab1$22 parent;

    public EKYCNomineeTab1$22$1(EKYCNomineeTab1$22 param22)
    {
        this.parent = param22;
    }

    @Override
    public View makeView()
    {
      ImageView localImageView = new ImageView(this.parent.nomineeTabObj.getContext());
      localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
      return localImageView;
    }
}
