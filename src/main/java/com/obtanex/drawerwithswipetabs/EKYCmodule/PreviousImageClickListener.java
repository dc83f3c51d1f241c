/*
 * Moves the image preview back one picked URI by decrementing the shared index pendingConversions.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class PreviousImageClickListener implements View.OnClickListener {
    private final DocumentPreviewRunnable preview;
    private final ImageSwitcher switcher;

    PreviousImageClickListener(DocumentPreviewRunnable docPreviewRunnable, ImageSwitcher imageSwitcher) {
        this.preview = docPreviewRunnable;
        this.switcher = imageSwitcher;
    }

    @Override
    public void onClick(View v) {
        // Stops at index 0: from index 1 a click shows the first image, and the next click only
        // shows a toast.
        if (preview.fragment.pendingConversions > 0) {
            preview.fragment.pendingConversions--;
            Uri uri = preview.fragment.pickedUris.get(preview.fragment.pendingConversions);
            switcher.setImageURI(uri);
        } else {
            Toast.makeText(preview.fragment.getContext(), "First Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
