package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

/**
 * Shows today's date in the setup-date field and locks it. It touches a view, so it must run on
 * the main thread.
 */
class EKYCNomineeTab3$1 implements Runnable {
    @Override
    public void run() {


        EKYCNomineeTab3.edtsetupDate.setText(Constants.ConTodayDate);
        EKYCNomineeTab3.edtsetupDate.setEnabled(false);

    }

    public EKYCNomineeTab3$1() {
    }
}
