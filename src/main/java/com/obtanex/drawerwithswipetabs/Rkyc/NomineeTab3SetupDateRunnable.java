/*
 * Fills the static setup-date field with Constants.ConTodayDate and disables it so it cannot be
 * edited.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import com.obtanex.Common.Constants;

class NomineeTab3SetupDateRunnable implements Runnable {
    @Override
    public void run() {
        RkycNomineeTab3.edtsetupDate.setText(Constants.ConTodayDate);
        RkycNomineeTab3.edtsetupDate.setEnabled(false);
    }
}
