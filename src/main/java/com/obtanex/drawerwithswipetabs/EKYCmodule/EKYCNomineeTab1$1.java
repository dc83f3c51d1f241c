package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

/**
 * Sets the setup date to today and locks the field.
 */
class EKYCNomineeTab1$1 implements Runnable {

    public EKYCNomineeTab1$1() {
    }

    @Override
    public void run() {
        EKYCNomineeTab1.edtsetupDate.setText(Constants.ConTodayDate);
        EKYCNomineeTab1.edtsetupDate.setEnabled(false);
    }
}
