/*
 * Cancel button of the image preview dialog: it clears the fragment's document arrays, picked URIs
 * and document types, closes the dialog and hides the progress bar, so the next pick starts empty.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class CancelImagesClickListener implements View.OnClickListener {
    private final DocumentPreviewRunnable preview;

    CancelImagesClickListener(DocumentPreviewRunnable docPreviewRunnable) {
        this.preview = docPreviewRunnable;
    }

    @Override
    public void onClick(View v) {
        preview.fragment.clearDocArrays();
        preview.fragment.pickedUris.clear();
        preview.fragment.documentTypes.clear();
        preview.fragment.uploadDialog.dismiss();
        preview.fragment.progressBar.setVisibility(View.INVISIBLE);
    }
}
