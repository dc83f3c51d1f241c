/*
 * Background task that asks the tab's lookups for states matching the given country text and hands
 * the reply to the tab's guardian-state parser.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab3$10$1 implements Runnable {

    public final EKYCNomineeTab3$10 this$1;
    public final String str;

    public EKYCNomineeTab3$10$1(EKYCNomineeTab3$10 this$1, String str) {
        this.this$1 = this$1;
        this.str = str;
    }

    public void run() {
        // Runs on the thread started by EKYCNomineeTab3$10, not on the UI thread.
        String cityState = this.this$1.tab.lookups.ServiceCallState(this.str);
        // An empty reply parses nothing and only hides the progress bar.
        if (!cityState.isEmpty()) {
            String[] valArr = cityState.split("\\~");
            // Only the second '~' field is parsed, so a reply "x~data" passes "data".
            this.this$1.tab.jsonParsingGuardianState(valArr[1]);
        } else {
            // post hands the hide back to the UI thread, since this code runs off it.
            this.this$1.tab.progressBar.post(() -> this.this$1.tab.progressBar.setVisibility(android.view.View.INVISIBLE));
        }
    }
}
