/*
 * View factory for the document preview ImageSwitcher. Each call builds a new ImageView on the
 * tab's context, using FIT_XY so the image stretches to fill the switcher.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class EKYCNomineeTab3$22$1 implements ViewSwitcher.ViewFactory {
    public final EKYCNomineeTab3$22 this$2;

    public EKYCNomineeTab3$22$1(EKYCNomineeTab3$22 this$2) {
        this.this$2 = this$2;
    }

    public View makeView() {
        ImageView iView = new ImageView(this.this$2.tab.getContext());
        iView.setScaleType(ImageView.ScaleType.FIT_XY);
        return iView;
    }
}
