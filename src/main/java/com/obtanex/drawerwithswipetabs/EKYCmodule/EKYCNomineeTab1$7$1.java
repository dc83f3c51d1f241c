/*
 * Calls lookups.ServiceCallState with the country text captured by $7 and passes the payload to
 * jsonParsingState on this same thread.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Worker-thread state lookup for a country. An empty reply only hides the progress bar.
 */
class EKYCNomineeTab1$7$1 implements Runnable {
    public final EKYCNomineeTab1$7 this$1;
    public final String val$countryName;

    public EKYCNomineeTab1$7$1(EKYCNomineeTab1$7 eKYCNomineeTab1$7, String countryName) {
        this.this$1 = eKYCNomineeTab1$7;
        this.val$countryName = countryName;
    }

    @Override // java.lang.Runnable
    public void run() {
        String ServiceCallState = this.this$1.this$0.lookups.ServiceCallState(this.val$countryName);
        if (ServiceCallState.isEmpty()) {
            // View.post queues the change on the UI thread, since run executes on the thread $7
            // started.
            this.this$1.this$0.progressBar.post(() -> this.this$1.this$0.progressBar.setVisibility(android.view.View.INVISIBLE));
            return;
        }
        // Without a limit, the split drops trailing empty strings. Index 1 is the text between the
        // first and second '~', so 'A~B~C' gives 'B'.
        this.this$1.this$0.jsonParsingState(ServiceCallState.split("\\~")[1]);
    }
}
