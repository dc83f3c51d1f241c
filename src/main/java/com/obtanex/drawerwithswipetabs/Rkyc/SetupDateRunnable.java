/*
 * Writes Constants.ConTodayDate into the static setup-date field and then disables the field so it
 * cannot be edited.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

import com.obtanex.Common.Constants;

class SetupDateRunnable implements Runnable {
    @Override
    public void run() {
        RkycNomineeTab1.edtsetupDate.setText(Constants.ConTodayDate);
        RkycNomineeTab1.edtsetupDate.setEnabled(false);
    }
}
