/*
 * Builds and shows the fragment's upload dialog as a preview of the picked documents, either an
 * image carousel or a PDF viewer, and wires its buttons to the upload and cancel listeners. The
 * type argument picks the layout: "image" in any letter case gives the image switcher, anything
 * else the PDF view. The fragment's pendingConversions is the index of the shown item, shared with
 * the Next and Previous listeners, and pickedUris holds the candidates. Any exception during setup
 * shows a toast and empties pickedUris.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;

class DocumentPreviewRunnable implements Runnable {
    /**
     * type picks the image or PDF layout, mode "multiple" triggers addDocumentsMethod, and
     * password is passed to the PDF viewer.
     */
    private  final String type, mode, password;
    /**
     * Package-visible so the listeners created here reach the fragment through this runnable.
     */
    final EKycUploadDocFragment fragment;
     DocumentPreviewRunnable(EKycUploadDocFragment outer, String type, String mode, String password) {
        this.fragment = outer;
        this.type = type;
        this.mode = mode;
         this.password = password;
    }

    @Override
    public void run() {
        try {
            // The dialog closes only through its own buttons, since neither outside taps nor the
            // back key cancel it.
            fragment.uploadDialog.setCanceledOnTouchOutside(false);
            fragment.uploadDialog.setCancelable(false);
            // The comparison ignores case, so "Image" or "IMAGE" also takes this branch.
            if (type.equalsIgnoreCase("image")) {
                fragment.uploadDialog.setContentView(R.layout.popup_document_preview);
                final ImageSwitcher switcher = (ImageSwitcher)
                        fragment.uploadDialog.findViewById(R.id.image);
                ImageButton imgPrevious = (ImageButton) fragment.uploadDialog.findViewById(R.id.imgPrevious);
                ImageButton imgNext = (ImageButton) fragment.uploadDialog.findViewById(R.id.imgNext);
                Button btnUpload = (Button) fragment.uploadDialog.findViewById(R.id.btnUpload);
                Button btnCancel = (Button) fragment.uploadDialog.findViewById(R.id.btnCancel);
                // Only multiple-selection mode calls addDocumentsMethod, and it does so before the
                // dialog is shown.
                if (mode.equalsIgnoreCase("multiple")) {
                    fragment.addDocumentsMethod();
                }
                // Both buttons get the same gradient, taken from the light or dark palette in
                // Constants according to isDarkMOdeOn.
                if (!Constants.isDarkMOdeOn) {
                    AndroidUtils.makeButtonGradient(btnUpload, Constants.lightbuttonStartColor,
                            Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,
                            Constants.lightbuttonColor);
                    AndroidUtils.makeButtonGradient(btnCancel, Constants.lightbuttonStartColor,
                            Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,
                            Constants.lightbuttonColor);
                } else {
                    AndroidUtils.makeButtonGradient(btnUpload, Constants.darkbuttonStartColor,
                            Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,
                            Constants.darkbuttonColor);
                    AndroidUtils.makeButtonGradient(btnCancel, Constants.darkbuttonStartColor,
                            Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,
                            Constants.darkbuttonColor);
                }
                // The factory has to be set before the first setImageURI call, because
                // ImageSwitcher uses it to create the child ImageViews it switches between.
                switcher.setFactory(new PreviewImageViewFactory(this));
                imgNext.setOnClickListener(new NextImageClickListener(this, switcher));
                imgPrevious.setOnClickListener(new PreviousImageClickListener(this, switcher));
                btnUpload.setOnClickListener(new UploadImagesClickListener(this));
                btnCancel.setOnClickListener(new CancelImagesClickListener(this));
                fragment.uploadDialog.show();
                // Starts at index pendingConversions rather than 0; with an empty pickedUris,
                // get(0) throws and the catch clears the list.
                switcher.setImageURI(fragment.
                        pickedUris.get(fragment.pendingConversions));
                // The animations are set after the first image, so that image appears without
                // sliding; every later switch, whether Next or Previous, uses this same slide
                // pair.
                switcher.setInAnimation(fragment.getContext(), android.R.anim.slide_in_left);
                switcher.setOutAnimation(fragment.getContext(), android.R.anim.slide_out_right);

                // Full width and content height, centred, applied after show().
                Window window = fragment.uploadDialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);

            } else {
                // Any type other than "image" is treated as a PDF.
                fragment.uploadDialog.setContentView(R.layout.popup_layout_pdf_preview);
                Button btnUpload = (Button) fragment.uploadDialog.findViewById(R.id.btnUpload);
                Button btnCancel = (Button) fragment.uploadDialog.findViewById(R.id.btnCancel);
                PDFView pdfView = (PDFView) fragment.uploadDialog.findViewById(R.id.pdfView);
                if (!Constants.isDarkMOdeOn) {
                    AndroidUtils.makeButtonGradient(btnUpload, Constants.lightbuttonStartColor,
                            Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,
                            Constants.lightbuttonColor);
                    AndroidUtils.makeButtonGradient(btnCancel, Constants.lightbuttonStartColor,
                            Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor,
                            Constants.lightbuttonColor);
                } else {
                    AndroidUtils.makeButtonGradient(btnUpload, Constants.darkbuttonStartColor,
                            Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,
                            Constants.darkbuttonColor);
                    AndroidUtils.makeButtonGradient(btnCancel, Constants.darkbuttonStartColor,
                            Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor,
                            Constants.darkbuttonColor);
                }
                btnUpload.setOnClickListener(new UploadPdfClickListener(this));
                btnCancel.setOnClickListener(new CancelPdfClickListener(this));
                fragment.uploadDialog.show();
                 // Only the document at pendingConversions is previewed, opened with the password
                 // given at construction and with double-tap zoom enabled.
                 pdfView.fromUri(fragment.
                         pickedUris.get(fragment.pendingConversions)).
                         enableDoubletap(true).password(password).load();
             }
        } catch (Exception e) {
            // Setup failures, such as a missing view or an index outside pickedUris, show a hint
            // toast and empty pickedUris so the stale selection is not reused.
            e.getMessage();
            Toast.makeText(fragment.getContext(), "Do not select from recent files , select from other folder",
                    Toast.LENGTH_SHORT).show();
            fragment.pickedUris.clear();
        }
    }
}
