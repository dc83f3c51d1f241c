/*
 * Shows the fragment's alert that the proof cannot be uploaded; the enclosing Runnable posts it to
 * the main thread when encoding the proof file throws.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKycProfileCreationFragment$48$1 implements Runnable {
    public final EKycProfileCreationFragment$48 this$1;

    public EKycProfileCreationFragment$48$1(EKycProfileCreationFragment$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        this.this$1.this$0.alertMsg("Your aadhar as proof cannot be uploaded, please upload manually");
    }
}
