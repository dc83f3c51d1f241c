/*
 * Click handler that removes the second nominee document. It hides filename2 and drops index 1
 * from each of the three parallel lists.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import android.view.View;

import com.obtanex.Common.Constants;

class RkycNomineeTab1$7 implements View.OnClickListener {
    public RkycNomineeTab1$7() {
    }

    @Override
    public void onClick(View view) {
        RkycNomineeTab1.filename2.setVisibility(View.GONE);
        Constants.Nominee1Documents.remove(1);
        Constants.Nominee1DocumentsPassword.remove(1);
        Constants.Nominee1DocumentsName.remove(1);
    }
}
