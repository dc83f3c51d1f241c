/*
 * Cancel button of the PDF preview dialog: it clears the fragment's document arrays, document
 * types and picked URIs.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class CancelPdfClickListener implements View.OnClickListener {
    private final DocumentPreviewRunnable preview;

    CancelPdfClickListener(DocumentPreviewRunnable docPreviewRunnable) {
        this.preview = docPreviewRunnable;
    }

    @Override
    public void onClick(View v) {
        // Unlike the image cancel, it neither dismisses the dialog nor hides the progress bar.
        preview.fragment.clearDocArrays();
        preview.fragment.documentTypes.clear();
        preview.fragment.pickedUris.clear();
    }
}
