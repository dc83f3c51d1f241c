/*
 * Fills edtsetupDate with Constants.ConTodayDate and then disables the field, so the date it shows
 * cannot be edited.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

class EKYCNomineeTab2$1 implements Runnable {
    public final EKYCNomineeTab2 this$0;

    @Override
    public void run() {
        this.this$0.edtsetupDate.setText(Constants.ConTodayDate);
        this.this$0.edtsetupDate.setEnabled(false);
    }

    public EKYCNomineeTab2$1(EKYCNomineeTab2 this$0) {
        this.this$0 = this$0;
    }
}
