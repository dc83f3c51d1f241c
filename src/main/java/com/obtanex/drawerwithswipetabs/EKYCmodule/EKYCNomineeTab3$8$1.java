/*
 * Worker-thread task that looks up cities for the country and state texts, then passes the second
 * "~" field of the reply to jsonParsingCity.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$8$1 implements Runnable {
    public final /* synthetic */ String val$strResidenceText;
    public final /* synthetic */ String val$strText;
    public final /* synthetic */ EKYCNomineeTab3$8 this$1;

    public EKYCNomineeTab3$8$1(EKYCNomineeTab3$8 this$1, String text, String residenceText) {
        this.this$1 = this$1;
        this.val$strText = text;
        this.val$strResidenceText = residenceText;
    }

    @Override
    public void run() {
        String tempCity = this.this$1.this$0.lookups.ServiceCallCity(this.val$strText, this.val$strResidenceText);
        // split without a limit drops trailing empty fields. For example, "99~" gives ["99"],
        // whose length is 1, so the length check below catches it.
        String[] strRes = tempCity.split("\\~");
        if (strRes.length < 2) {
            // A reply with no usable second field only hides the progress bar, through a post to
            // the UI thread.
            this.this$1.this$0.progressBar.post(() -> this.this$1.this$0.progressBar.setVisibility(android.view.View.INVISIBLE));
            return;
        }
        this.this$1.this$0.jsonParsingCity(strRes[1]);
    }
}
