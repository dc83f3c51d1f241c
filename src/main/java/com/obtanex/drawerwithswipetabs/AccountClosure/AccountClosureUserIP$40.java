/*
 * Builds and shows the upload preview in the activity's shared uploadDialog. For the "image" file
 * type, it inflates the image layout and wires an ImageSwitcher with next, previous, upload and
 * cancel listeners, then shows selectedUris at uploadIndex. Any other file type gets the PDF
 * layout, with only upload and cancel. The navigation listeners move uploadIndex, while the upload
 * listeners reset it to 0 before calling uploadDocuments. Any exception shows a toast hint and
 * clears selectedUris.
 */
package com.obtanex.drawerwithswipetabs.AccountClosure;

import android.net.Uri;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;

class AccountClosureUserIP$40 implements Runnable {
    public final AccountClosureUserIP activity;
    public final String fileType;
    public final String selectionMode;

    public AccountClosureUserIP$40(AccountClosureUserIP activity, String fileType, String selectionMode) {
        this.activity = activity;
        this.fileType = fileType;
        this.selectionMode = selectionMode;
    }

    @Override
    public void run() {
        try {
            // Outside taps and the back key are both disabled, so the dialog closes only through
            // its own buttons.
            this.activity.uploadDialog.setCanceledOnTouchOutside(false);
            this.activity.uploadDialog.setCancelable(false);
            if (this.fileType.equalsIgnoreCase("image")) {
                this.activity.uploadDialog.setContentView(R.layout.popup_document_preview);
                // These lookups depend on setContentView having run just above, since the views
                // come from that layout.
                ImageSwitcher switcher = this.activity.uploadDialog.findViewById(R.id.image);
                ImageButton previousButton = this.activity.uploadDialog.findViewById(R.id.imgPrevious);
                ImageButton nextButton = this.activity.uploadDialog.findViewById(R.id.imgNext);
                Button uploadProofButton = this.activity.uploadDialog.findViewById(R.id.btnUpload);
                Button cancelProofButton = this.activity.uploadDialog.findViewById(R.id.btnCancel);
                // Only the "multiple" selection mode (case-insensitive) runs addDocumentsMethod,
                // and it does so before the listeners are attached.
                if (this.selectionMode.equalsIgnoreCase("multiple")) {
                    this.activity.addDocumentsMethod();
                }

                // The factory must be set before setImageURI, because the switcher creates its two
                // ImageViews through it.
                switcher.setFactory(new AccountClosureUserIP$40$1(this));
                nextButton.setOnClickListener(new AccountClosureUserIP$40$2(this, switcher));
                previousButton.setOnClickListener(new AccountClosureUserIP$40$3(this, switcher));
                uploadProofButton.setOnClickListener(new AccountClosureUserIP$40$4(this));
                cancelProofButton.setOnClickListener(new AccountClosureUserIP$40$5(this));
                this.activity.uploadDialog.show();
                // uploadIndex must lie within selectedUris; an empty list throws here and ends in
                // the catch below.
                Uri imageUri = this.activity.selectedUris.get(this.activity.uploadIndex);
                switcher.setImageURI(imageUri);
                switcher.setInAnimation(this.activity, android.R.anim.slide_in_left);
                switcher.setOutAnimation(this.activity, android.R.anim.slide_out_right);
                Window window = this.activity.uploadDialog.getWindow();
                // Sized after show(): full width, content height, centered.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                this.activity.uploadDialog.setContentView(R.layout.popup_layout_pdf_preview);
                Button uploadProofButton = this.activity.uploadDialog.findViewById(R.id.btnUpload);
                Button cancelProofButton = this.activity.uploadDialog.findViewById(R.id.btnCancel);
                PDFView pdfView = this.activity.uploadDialog.findViewById(R.id.pdfView);
                uploadProofButton.setOnClickListener(new AccountClosureUserIP$40$6(this));
                cancelProofButton.setOnClickListener(new AccountClosureUserIP$40$7(this));
                this.activity.uploadDialog.show();
                Uri pdfUri = this.activity.selectedUris.get(this.activity.uploadIndex);
                // A null password opens unprotected PDFs; double-tap zoom is enabled.
                pdfView.fromUri(pdfUri).enableDoubletap(true).password((String)null).load();
            }
        } catch (Exception e) {
            e.getMessage();
            // Every failure, whatever its cause, gets the same recent-files hint and empties
            // selectedUris, so the next pick starts fresh.
            Toast.makeText(this.activity, "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            this.activity.selectedUris.clear();
        }

    }
}
