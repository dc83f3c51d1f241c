/*
 * Advances the image preview to the next picked URI, using the index pendingConversions that it
 * shares with PreviousImageClickListener and DocumentPreviewRunnable.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.Toast;

class NextImageClickListener implements View.OnClickListener {
    private final DocumentPreviewRunnable preview;
    private final ImageSwitcher switcher;

    NextImageClickListener(DocumentPreviewRunnable docPreviewRunnable, ImageSwitcher imageSwitcher) {
        this.preview = docPreviewRunnable;
        this.switcher = imageSwitcher;
    }

    @Override
    public void onClick(View v) {
        // Advances only while a later item exists: with three URIs the index stops at 2, and a
        // click there only shows a toast.
        if (preview.fragment.pendingConversions < preview.fragment.pickedUris.size() - 1) {
            preview.fragment.pendingConversions++;
            Uri uri = preview.fragment.pickedUris.get(preview.fragment.pendingConversions);
            switcher.setImageURI(uri);
        } else {
            Toast.makeText(preview.fragment.getContext(), "Last Image Already Shown", Toast.LENGTH_SHORT).show();
        }
    }
}
