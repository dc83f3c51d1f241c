/*
 * Puts Constants.ConTodayDate into the setup date field, then disables the field so the user
 * cannot change that date.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

class EKYCNomineeTab1$1 implements Runnable {
    public final EKYCNomineeTab1 this$0;

    public EKYCNomineeTab1$1(EKYCNomineeTab1 this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        this.this$0.edtsetupDate.setText(Constants.ConTodayDate);
        this.this$0.edtsetupDate.setEnabled(false);
    }
}
