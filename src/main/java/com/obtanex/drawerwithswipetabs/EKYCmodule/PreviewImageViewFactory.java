/*
 * Supplies the preview's ImageSwitcher with child views, each call returning a new ImageView built
 * on the fragment's context.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

class PreviewImageViewFactory implements ViewSwitcher.ViewFactory {
    private final com.obtanex.drawerwithswipetabs.EKYCmodule.DocumentPreviewRunnable preview;

    PreviewImageViewFactory(com.obtanex.drawerwithswipetabs.EKYCmodule.DocumentPreviewRunnable docPreviewRunnable) {
        this.preview = docPreviewRunnable;
    }

    @Override
    public View makeView() {
        ImageView image = new ImageView(preview.fragment.getContext());
        // FIT_XY ignores aspect ratio, so a portrait scan in a wide box is stretched, not
        // letterboxed.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        return image;
    }
}
