/*
 * Click handler that removes the first nominee document. It drops index 0 from all three parallel
 * lists and moves the second label's text into filename1.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RkycNomineeTab1$6 implements View.OnClickListener {
    public RkycNomineeTab1$6() {
    }

    @Override
    public void onClick(View view) {
        RkycNomineeTab1.filename2.setVisibility(View.GONE);
        // With no documents, a click only hides filename2. If the list then holds 0 entries, for
        // example after going from 1 to 0, filename1 is hidden too.
        if (Constants.Nominee1Documents.size() > 0) {
            Constants.Nominee1Documents.remove(0);
            Constants.Nominee1DocumentsPassword.remove(0);
            Constants.Nominee1DocumentsName.remove(0);
            RkycNomineeTab1.filename1.setText(RkycNomineeTab1.filename2.getText().toString().trim());
            if (Constants.Nominee1Documents.size() == 0) {
                RkycNomineeTab1.filename1.setVisibility(View.GONE);
            }
        }
    }
}
