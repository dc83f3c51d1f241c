/*
 * Worker-thread task that looks up states for a country text through the fragment's lookups and
 * passes the second "~" field of the reply to jsonParsingState.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$7$1 implements Runnable {
    public final /* synthetic */ String val$strText;
    public final /* synthetic */ EKYCNomineeTab3$7 this$1;

    public EKYCNomineeTab3$7$1(EKYCNomineeTab3$7 this$1, String text) {
        this.this$1 = this$1;
        this.val$strText = text;
    }

    @Override
    public void run() {
        String tempstate = this.this$1.this$0.lookups.ServiceCallState(this.val$strText);
        // An empty reply skips parsing and only hides the progress bar.
        if (!tempstate.isEmpty()) {
            // A non-empty reply must hold at least one "~" with text after it, because index 1 is
            // read without a length check.
            String[] strRes = tempstate.split("\\~");
            this.this$1.this$0.jsonParsingState(strRes[1]);
        } else {
            // The hide is posted through the progress bar, because views must be changed on the UI
            // thread, not this worker.
            this.this$1.this$0.progressBar.post(() -> this.this$1.this$0.progressBar.setVisibility(android.view.View.INVISIBLE));
        }
    }
}
