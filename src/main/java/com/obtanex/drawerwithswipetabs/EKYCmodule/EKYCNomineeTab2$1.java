package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

/**
 * Puts today's date in the setup date field and disables editing.
 */
class EKYCNomineeTab2$1 implements Runnable {

    @Override
    public void run() {
        EKYCNomineeTab2.edtsetupDate.setText(Constants.ConTodayDate);
        EKYCNomineeTab2.edtsetupDate.setEnabled(false);
    }

    public EKYCNomineeTab2$1() {
    }
}
