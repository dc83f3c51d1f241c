/*
 * Builds and shows the tab's shared preview dialog for picked documents, either as an image
 * slideshow or as a PDF. For type "image" it inflates the image layout, colors the upload and
 * cancel buttons for light or dark mode, and wires next and previous buttons that move
 * selectedPosition through selectedUris. It then shows the URI at that position. Any other type
 * inflates the PDF layout and loads the same URI with the given password. Any exception while
 * building either view shows a toast and empties selectedUris.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.Toast;
import android.view.WindowManager;

import com.obtanex.Common.AndroidUtils;
import com.obtanex.Common.Constants;
import com.obtanex.drawerwithswipetabs.R;
import com.github.barteksc.pdfviewer.PDFView;

class EKYCNomineeTab3$22 implements Runnable {

    public final EKYCNomineeTab3 tab;
    /**
     * Compared with "image" ignoring case; every other value takes the PDF branch.
     */
    public final String type;
    /**
     * When it equals "multiple" (ignoring case), the tab's addDocumentsMethod runs before the
     * buttons are wired.
     */
    public final String str;
    /**
     * Passed to the PDF viewer's password option; the image branch does not use it.
     */
    public final String pwd;

    public EKYCNomineeTab3$22(EKYCNomineeTab3 tab2, String type, String pstr, String pass) {
        this.tab = tab2;
        this.type = type;
        this.str = pstr;
        this.pwd = pass;
    }

    public void run() {
        try {
            // Back press and outside touches cannot close the dialog, so it closes only through
            // its own buttons.
            tab.dialog.setCanceledOnTouchOutside(false);
            tab.dialog.setCancelable(false);
            if (this.type.equalsIgnoreCase("image")) {
                tab.dialog.setContentView(R.layout.popup_document_preview);
                // Views are looked up on the dialog after setContentView, so each run binds to the
                // newly inflated layout.
                ImageSwitcher switcher = (ImageSwitcher) tab.dialog.findViewById(R.id.image);
                ImageButton btnPrevious = (ImageButton) tab.dialog.findViewById(R.id.imgPrevious);
                ImageButton btnNext = (ImageButton) tab.dialog.findViewById(R.id.imgNext);
                Button upload = (Button) tab.dialog.findViewById(R.id.btnUpload);
                Button cancel = (Button) tab.dialog.findViewById(R.id.btnCancel);
                if (this.str.equalsIgnoreCase("multiple")) {
                    tab.addDocumentsMethod();
                }
                // Both buttons get the same gradient. Constants.isDarkMOdeOn chooses between the
                // light and dark color sets.
                if (!Constants.isDarkMOdeOn) {
                    AndroidUtils.makeButtonGradient(upload, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                    AndroidUtils.makeButtonGradient(cancel, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);

                } else {
                    AndroidUtils.makeButtonGradient(upload, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                    AndroidUtils.makeButtonGradient(cancel, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);

                }
                // The factory has to be set before setImageURI, because ImageSwitcher needs its
                // child views created before it can display an image.
                switcher.setFactory(new EKYCNomineeTab3$22$1(this));
                btnNext.setOnClickListener(new EKYCNomineeTab3$22$2(this, switcher));
                btnPrevious.setOnClickListener(new EKYCNomineeTab3$22$3(this, switcher));

                upload.setOnClickListener(new EKYCNomineeTab3$22$4(this));
                cancel.setOnClickListener(new EKYCNomineeTab3$22$5(this));
                tab.dialog.show();
                // selectedPosition must be a valid index into selectedUris. With an empty list, get
                // throws and the catch below runs.
                switcher.setImageURI(tab.selectedUris.get(tab.selectedPosition));
                // Animations are attached after the first image is set, so only later next and
                // previous steps slide.
                switcher.setInAnimation(tab.getContext(), android.R.anim.slide_in_left);
                switcher.setOutAnimation(tab.getContext(), android.R.anim.slide_out_right);
                Window window = tab.dialog.getWindow();
                // Width matches the parent, height wraps the content, and the window is centered.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            } else {
                tab.dialog.setContentView(R.layout.popup_layout_pdf_preview);

                Button upload = (Button) tab.dialog.findViewById(R.id.btnUpload);
                Button cancel = (Button) tab.dialog.findViewById(R.id.btnCancel);
                PDFView view = (PDFView) tab.dialog.findViewById(R.id.pdfView);
                upload.setOnClickListener(new EKYCNomineeTab3$22$6(this));
                cancel.setOnClickListener(new EKYCNomineeTab3$22$7(this));
                tab.dialog.show();
                // The PDF opens at the current selectedPosition with double-tap zoom enabled,
                // using pwd for a protected file.
                view.fromUri(tab.selectedUris.get(tab.selectedPosition)).enableDoubletap(true).password(pwd).load();
            }
        } catch (Exception e) {
            e.getMessage();
            // The catch covers failures on either branch, such as an out-of-range get on
            // selectedUris. Clearing the list afterward drops the selection that failed.
            Toast.makeText(tab.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            tab.selectedUris.clear();
        }
    }
}
