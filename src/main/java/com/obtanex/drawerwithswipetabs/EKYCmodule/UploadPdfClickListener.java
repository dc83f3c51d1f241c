/*
 * Upload button of the PDF preview, applying the same seven-list check as the image upload button
 * before it calls uploadDocuments.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.View;

class UploadPdfClickListener implements View.OnClickListener {
    private final DocumentPreviewRunnable preview;

    UploadPdfClickListener(DocumentPreviewRunnable docPreviewRunnable) {
        this.preview = docPreviewRunnable;
    }

    @Override
    public void onClick(View v) {
        if (preview.fragment.panImages.size() > 0 || preview.fragment.photoImages.size() > 0 ||
                preview.fragment.dematImages.size() > 0 || preview.fragment.incomeImages.size() > 0 ||
                preview.fragment.bankImages.size() > 0 || preview.fragment.addressImages.size() > 0
                || preview.fragment.signatureImages.size() > 0) {
            // saveAfterUpload is set and pendingConversions reset to 0 first; when every list is
            // empty nothing happens, not even a message.
            preview.fragment.saveAfterUpload = true;
            preview.fragment.pendingConversions = 0;
            preview.fragment.uploadDocuments();
        }
    }
}
