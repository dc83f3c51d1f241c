/*
 * Upload button of the image preview: it starts the fragment's uploadDocuments only when at least
 * one of the seven per-type document lists holds an item.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class UploadImagesClickListener implements View.OnClickListener {
    private final DocumentPreviewRunnable preview;

    UploadImagesClickListener(DocumentPreviewRunnable docPreviewRunnable) {
        this.preview = docPreviewRunnable;
    }

    @Override
    public void onClick(View v) {
        if (preview.fragment.panImages.size() > 0 || preview.fragment.photoImages.size() > 0 ||
                preview.fragment.dematImages.size() > 0 || preview.fragment.incomeImages.size() > 0 ||
                preview.fragment.bankImages.size() > 0 || preview.fragment.addressImages.size() > 0
                || preview.fragment.signatureImages.size() > 0) {
            // Before uploading it sets saveAfterUpload and resets the shared preview index to 0;
            // with all seven lists empty, the click does nothing.
            preview.fragment.saveAfterUpload = true;
            preview.fragment.pendingConversions = 0;
            preview.fragment.uploadDocuments();
        }
    }
}
