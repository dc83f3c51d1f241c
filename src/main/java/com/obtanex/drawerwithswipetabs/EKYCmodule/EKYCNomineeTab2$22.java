/*
 * Builds and shows the document preview in nomineeTab.dialog for the file at selectedPosition in
 * selectedUris. A mediaType of "image", in any case, gets an ImageSwitcher with previous and next
 * buttons; any other value gets a PDF view opened with the given password. Both layouts wire
 * upload and cancel buttons to the EKYCNomineeTab2$22 listeners, which share selectedUris,
 * selectedPosition and the encoded-document lists with the tab. Any exception while building the
 * preview closes the dialog, shows a toast and empties selectedUris.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.net.Uri;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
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

class EKYCNomineeTab2$22 implements Runnable {
    public final EKYCNomineeTab2 nomineeTab;
    public final String mediaType;
    public final String selectionMode;
    public final String password;

    public EKYCNomineeTab2$22(EKYCNomineeTab2 nomineeTab, String mediaType, String selectionMode, String password) {
        this.nomineeTab = nomineeTab;
        this.mediaType = mediaType;
        this.selectionMode = selectionMode;
        this.password = password;
    }

    @Override
    public void run() {
        try {
            // Touches outside and the back key do not dismiss the preview; it closes only through
            // code.
            nomineeTab.dialog.setCanceledOnTouchOutside(false);
            nomineeTab.dialog.setCancelable(false);
            if (mediaType.equalsIgnoreCase("image")) {
                nomineeTab.dialog.setContentView(R.layout.popup_document_preview);

                ImageSwitcher imageSwitcher = nomineeTab.dialog.findViewById(R.id.image);
                ImageButton imgPrevious = nomineeTab.dialog.findViewById(R.id.imgPrevious);
                ImageButton imgNext = nomineeTab.dialog.findViewById(R.id.imgNext);
                Button btnUpload = nomineeTab.dialog.findViewById(R.id.btnUpload);
                Button btnCancel = nomineeTab.dialog.findViewById(R.id.btnCancel);

                // In "multiple" mode, in any case, addDocumentsMethod runs before the buttons are
                // wired; any other selectionMode skips it.
                if (selectionMode.equalsIgnoreCase("multiple"))
                    nomineeTab.addDocumentsMethod();

                // The upload and cancel buttons get the light or dark gradient from Constants
                // depending on isDarkMOdeOn.
                if (!Constants.isDarkMOdeOn) {
                    AndroidUtils.makeButtonGradient(btnUpload, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                    AndroidUtils.makeButtonGradient(btnCancel, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                } else {
                    AndroidUtils.makeButtonGradient(btnUpload, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                    AndroidUtils.makeButtonGradient(btnCancel, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                }

                // setFactory must precede setImageURI: the switcher has no ImageView children
                // until the factory has made them.
                imageSwitcher.setFactory(new EKYCNomineeTab2$22$1(this));
                imgNext.setOnClickListener(new EKYCNomineeTab2$22$2(this, imageSwitcher));
                imgPrevious.setOnClickListener(new EKYCNomineeTab2$22$3(this, imageSwitcher));
                btnUpload.setOnClickListener(new EKYCNomineeTab2$22$4(this));
                btnCancel.setOnClickListener(new EKYCNomineeTab2$22$5(this));

                nomineeTab.dialog.show();

                // Starts at the current selectedPosition, which must be a valid index into
                // selectedUris. An out-of-range index ends up in the catch.
                Uri image = nomineeTab.selectedUris.get(nomineeTab.selectedPosition);

                // The first image is set before the animations, so it appears without sliding;
                // later next and previous clicks slide in from the left and out to the right.
                imageSwitcher.setImageURI(image);
                // Set an in and out Animation for the
                // ImageSwitcher
                imageSwitcher.setInAnimation(nomineeTab.getContext(), android.R.anim.slide_in_left);
                imageSwitcher.setOutAnimation(nomineeTab.getContext(), android.R.anim.slide_out_right);

                Window window = nomineeTab.dialog.getWindow();
                // The dialog spans the screen width, wraps its content height and sits centred.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                nomineeTab.dialog.setContentView(R.layout.popup_layout_pdf_preview);
                Button btnUpload = nomineeTab.dialog.findViewById(R.id.btnUpload);
                Button btnCancel = nomineeTab.dialog.findViewById(R.id.btnCancel);
                PDFView pdfView = nomineeTab.dialog.findViewById(R.id.pdfView);
                btnUpload.setOnClickListener(new EKYCNomineeTab2$22$6(this));
                btnCancel.setOnClickListener(new EKYCNomineeTab2$22$7(this));

                nomineeTab.dialog.show();
                Uri uri = nomineeTab.selectedUris.get(nomineeTab.selectedPosition);
                // Loads the PDF at selectedPosition with the constructor's password; as in the
                // image branch, an out-of-range position lands in the catch.
                pdfView.fromUri(uri)
                        .enableDoubletap(true)
                        .password(password)
                        .load();
            }
        } catch (Exception e) {
            // Any failure above, such as an out-of-range selectedPosition or a missing view, ends
            // here: the preview is closed and selectedUris is emptied, so a fresh selection starts
            // from nothing.
            Log.e("EKYCNomineeTab2", "Unable to build document preview", e);
            nomineeTab.dialog.dismiss();
            Toast.makeText(nomineeTab.getContext(), "Do not select from recent files , select " +
                    "from other folder", Toast.LENGTH_SHORT).show();
            nomineeTab.selectedUris.clear();
        }
    }
}
