package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/**
 * ImageSwitcher calls makeView for each of its two child views. Both must be built the same way so
 * swapping images looks uniform.
 */
class AccountClosureUserIP$40$1 implements ViewSwitcher.ViewFactory {
    public final AccountClosureUserIP$40 task;

    public AccountClosureUserIP$40$1(AccountClosureUserIP$40 task) {
        this.task = task;
    }

    @Override
    public View makeView() {
        ImageView imageView = new ImageView(this.task.activity);
        // FIT_CENTER keeps the image's aspect ratio inside the switcher. The MATCH_PARENT params make
        // each view fill its parent.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return imageView;
    }
}
