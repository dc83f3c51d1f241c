package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Only hides the spinner after a delete. The window touch flag is left as it is.
 */
class EKYCNomineeTab3$48$4 implements Runnable {
    public final /* synthetic */ EKYCNomineeTab3$48 this$1;

    public EKYCNomineeTab3$48$4(EKYCNomineeTab3$48 this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void run() {
        try {
            this.this$1.this$0.progressBar.setVisibility(4);
        } catch (Exception exception) {
            exception.getMessage();
        }
    }
}
