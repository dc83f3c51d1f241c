/*
 * Click handler that hides the second filename label and removes index 1 from each of the three
 * nominee-2 document lists.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RemoveSecondDocumentClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        // With fewer than two documents, the first remove(1) throws, so the other two lists are
        // left untouched and the exception is swallowed.
        try {
            RkycNomineeTab2.filename2.setVisibility(View.GONE);
            Constants.Nominee2Documents.remove(1);
            Constants.Nominee2DocumentsPassword.remove(1);
            Constants.Nominee2DocumentsName.remove(1);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
