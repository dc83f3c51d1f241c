/*
 * Runnable that fills the tab's setup-date field with Constants.ConTodayDate and then disables the
 * field so it cannot be edited.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

import com.obtanex.Common.Constants;

class EKYCNomineeTab3$1 implements Runnable {
    public final EKYCNomineeTab3 this$0;

    @Override
    public void run() {


        this.this$0.edtsetupDate.setText(Constants.ConTodayDate);
        this.this$0.edtsetupDate.setEnabled(false);

    }

    public EKYCNomineeTab3$1(EKYCNomineeTab3 this$0) {
        this.this$0 = this$0;
    }
}
