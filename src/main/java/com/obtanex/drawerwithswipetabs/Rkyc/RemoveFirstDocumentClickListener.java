/*
 * Click handler that drops the first nominee-2 document by removing index 0 from three lists in
 * Constants, which keeps them index-aligned, and moves the second filename label's text into the
 * first.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RemoveFirstDocumentClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        RkycNomineeTab2.filename2.setVisibility(View.GONE);
        // Prevents remove(0) from throwing when there are no documents.
        if (Constants.Nominee2Documents.size() > 0) {
            Constants.Nominee2Documents.remove(0);
            Constants.Nominee2DocumentsPassword.remove(0);
            Constants.Nominee2DocumentsName.remove(0);
            // Hiding filename2 does not clear its text. For example, with two documents the second
            // name moves into filename1.
            String remainingText = RkycNomineeTab2.filename2.getText().toString().trim();
            RkycNomineeTab2.filename1.setText(remainingText);
            // If the last document is gone, filename1 is hidden as well.
            if (Constants.Nominee2Documents.size() == 0)
                RkycNomineeTab2.filename1.setVisibility(View.GONE);
        }
    }
}
