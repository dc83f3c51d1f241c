/*
 * Builds the document preview in the tab's shared dialog. It uses an image layout when type is
 * "image", in any case, and a PDF layout otherwise. It then wires each button to a sibling
 * listener class that reads or changes the tab's selectedUris, selectedPosition and
 * encodedDocuments. Any exception raised while building, including a failed lookup at
 * selectedPosition, ends in a toast and an emptied selectedUris.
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

/**
 * Fills the shared dialog with an image or PDF preview of the document at selectedPosition and shows
 * it.
 */
class EKYCNomineeTab1$22 implements Runnable
{
    public final EKYCNomineeTab1 nomineeTabObj;
    public final String type;
    public final String mode;
    public final String password;

    public EKYCNomineeTab1$22(EKYCNomineeTab1 nomineeTabObj, String paramString1, String paramString2, String paramString3)
    {
        this.nomineeTabObj = nomineeTabObj;
        this.type = paramString1;
        this.mode = paramString2;
        this.password = paramString3;
    }

    @Override
    public void run()
    {
        try
        {
            // With outside touches and the back key both blocked, the dialog closes only through
            // the buttons wired below.
            this.nomineeTabObj.dialog.setCanceledOnTouchOutside(false);
            this.nomineeTabObj.dialog.setCancelable(false);
            if (this.type.equalsIgnoreCase("image"))
            {
                this.nomineeTabObj.dialog.setContentView(R.layout.popup_document_preview);
                final ImageSwitcher switcher = (ImageSwitcher) this.nomineeTabObj.dialog.findViewById(R.id.image);
                final ImageButton previousButton = (ImageButton) this.nomineeTabObj.dialog.findViewById(R.id.imgPrevious);
                final ImageButton nextButton = (ImageButton) this.nomineeTabObj.dialog.findViewById(R.id.imgNext);
                final Button uploadButton = (Button) this.nomineeTabObj.dialog.findViewById(R.id.btnUpload);
                final Button cancelButton = (Button)this.nomineeTabObj.dialog.findViewById(R.id.btnCancel);
                // Only "multiple" mode, in any case, calls addDocumentsMethod, and it runs before
                // the dialog is shown or any image is set.
                if (this.mode.equalsIgnoreCase("multiple"))
                {
                    this.nomineeTabObj.addDocumentsMethod();
                }
                // Both buttons get the same gradient, light or dark, chosen by the global
                // dark-mode flag.
                if (!Constants.isDarkMOdeOn)
                {
                    AndroidUtils.makeButtonGradient(uploadButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                    AndroidUtils.makeButtonGradient(cancelButton, Constants.lightbuttonStartColor, Constants.lightbuttonMiddleColor, Constants.lightbuttonEndColor, Constants.lightbuttonColor);
                }
                else
                {
                    AndroidUtils.makeButtonGradient(uploadButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                    AndroidUtils.makeButtonGradient(cancelButton, Constants.darkbuttonStartColor, Constants.darkbuttonMiddleColor, Constants.darkbuttonEndColor, Constants.darkbuttonColor);
                }
                // The factory must be set before the first setImageURI, because the switcher asks
                // it for the views that display the image.
                switcher.setFactory(new EKYCNomineeTab1$22$1(this));
                nextButton.setOnClickListener(new EKYCNomineeTab1$22$2(this, switcher));
                previousButton.setOnClickListener(new EKYCNomineeTab1$22$3(this, switcher));
                uploadButton.setOnClickListener(new EKYCNomineeTab1$22$4(this));
                cancelButton.setOnClickListener(new EKYCNomineeTab1$22$5(this));

                this.nomineeTabObj.dialog.show();
                // The first image shown is the one at selectedPosition, not necessarily the first
                // URI in the list.
                switcher.setImageURI(this.nomineeTabObj.selectedUris.get(this.nomineeTabObj.selectedPosition));
                // The animations are set after the first image, so only later next or previous
                // switches slide in from the left and out to the right.
                switcher.setInAnimation(this.nomineeTabObj.getContext(), android.R.anim.slide_in_left);
                switcher.setOutAnimation(this.nomineeTabObj.getContext(), android.R.anim.slide_out_right);

                // The window is sized after show(): full width, with height fitted to the content,
                // centred.
                Window window = this.nomineeTabObj.dialog.getWindow();
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                window.setGravity(Gravity.CENTER);
            }
            else
            {
                this.nomineeTabObj.dialog.setContentView(R.layout.popup_layout_pdf_preview);

                final Button uploadButton =  (Button)this.nomineeTabObj.dialog.findViewById(R.id.btnUpload);
                final Button cancelButton =  (Button) this.nomineeTabObj.dialog.findViewById(R.id.btnCancel);
                final PDFView pdfView = (PDFView) this.nomineeTabObj.dialog.findViewById(R.id.pdfView);
                uploadButton.setOnClickListener(new EKYCNomineeTab1$22$6(this));
                cancelButton.setOnClickListener(new EKYCNomineeTab1$22$7(this));


                this.nomineeTabObj.dialog.show();

                // The PDF loads after the dialog is visible, opened with the password given at
                // construction.
                pdfView.fromUri(this.nomineeTabObj.selectedUris.get(this.nomineeTabObj.selectedPosition)).enableDoubletap(true).password(this.password).load();

            }
            return;
        }
        catch (Exception localException)
        {
            // The exception message is read but not used; the user sees only the toast.
            localException.getMessage();
            Toast.makeText(this.nomineeTabObj.getContext(), "Do not select from recent files , select from other folder", Toast.LENGTH_SHORT).show();
            // Emptying selectedUris drops the whole pick, so a later preview needs a fresh
            // selection.
            this.nomineeTabObj.selectedUris.clear();
        }
    }
}
