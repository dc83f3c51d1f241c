/*
 * Runnable that records an uploaded nominee document. It adds the upload path to Nominee1Documents
 * and the file name to both Nominee1DocumentsName and Nominee1DocumentsPassword, so the three
 * lists grow together.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;
import com.obtanex.Common.PdfUtils;

class RkycNomineeTab1$57 implements Runnable {
    public final String val$fileName;
    public final String val$uploadpath;

    public RkycNomineeTab1$57(String uploadpath, String fileName) {
        this.val$uploadpath = uploadpath;
        this.val$fileName = fileName;
    }

    @Override
    public void run() {
        try {
            // The size is read before adding. With 0 entries the label goes in filename1, and with
            // 1 or more it overwrites filename2.
            if (Constants.Nominee1Documents.size() < 1) {
                Constants.Nominee1Documents.add(this.val$uploadpath);
                Constants.Nominee1DocumentsName.add(this.val$fileName);
                Constants.Nominee1DocumentsPassword.add(this.val$fileName);
                RkycNomineeTab1.filename1.setText(PdfUtils.removeTextAfterKey(this.val$fileName, "$"));
                RkycNomineeTab1.filename1.setVisibility(View.VISIBLE);
            } else {
                Constants.Nominee1Documents.add(this.val$uploadpath);
                Constants.Nominee1DocumentsName.add(this.val$fileName);
                Constants.Nominee1DocumentsPassword.add(this.val$fileName);
                RkycNomineeTab1.filename2.setText(PdfUtils.removeTextAfterKey(this.val$fileName, "$"));
                RkycNomineeTab1.filename2.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception is swallowed, and entries already added to the lists before the
            // failure stay in them.
            e.getMessage();
        }
    }
}
