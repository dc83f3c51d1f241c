/*
 * Supplies the child views for the preview ImageSwitcher: each call makes a new ImageView on
 * nomineeTab's context, stretched with FIT_XY to fill the switcher without keeping aspect ratio.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class EKYCNomineeTab2$22$1 implements ViewSwitcher.ViewFactory {
    public final EKYCNomineeTab2$22 owner;

    public EKYCNomineeTab2$22$1(EKYCNomineeTab2$22 owner) {
        this.owner = owner;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(owner.nomineeTab.getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
