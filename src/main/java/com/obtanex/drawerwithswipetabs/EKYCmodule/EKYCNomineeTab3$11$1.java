/*
 * Background task that requests a city list for a country and state pair and hands the second '~'
 * field of the reply to the tab's guardian-city parser.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$11$1 implements Runnable {

    public final EKYCNomineeTab3$11 this$1;
    public final String pstr;
    public final String pstrtxt;

    public EKYCNomineeTab3$11$1(EKYCNomineeTab3$11 this$1, String pstr2, String pstrtxt2) {
        this.this$1 = this$1;
        this.pstr = pstr2;
        this.pstrtxt = pstrtxt2;
    }

    public void run() {
        // pstr holds the guardian country text and pstrtxt the guardian state text, as
        // EKYCNomineeTab3$11 passes them.
        String cityState = this.this$1.tab.lookups.ServiceCallCity(this.pstr, this.pstrtxt);
        // Only the text between the first and second '~' is passed on.
        String[] valArr = cityState.split("\\~");
        // A reply without any '~', such as "error", splits to one element, so the task only hides
        // the progress bar on the UI thread and stops.
        if (valArr.length < 2) {
            this.this$1.tab.progressBar.post(() -> this.this$1.tab.progressBar.setVisibility(android.view.View.INVISIBLE));
            return;
        }
        this.this$1.tab.jsonParsingGuardianCity(valArr[1]);
    }
}
