/*
 * Passes the captured country text, and the state text held as relationName, to
 * lookups.ServiceCallCity. It hands the payload to jsonParsingCity on this same thread.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

/**
 * Worker-thread city lookup using the country and relation values. An empty reply only hides the
 * progress bar.
 */
class EKYCNomineeTab1$8$1 implements Runnable {
    public final EKYCNomineeTab1$8 this$1;
    public final String val$countryName;
    public final String val$relationName;

    public EKYCNomineeTab1$8$1(EKYCNomineeTab1$8 eKYCNomineeTab1$8, String countryName, String relationName) {
        this.this$1 = eKYCNomineeTab1$8;
        this.val$countryName = countryName;
        this.val$relationName = relationName;
    }

    @Override // java.lang.Runnable
    public void run() {
        String ServiceCallCity = this.this$1.this$0.lookups.ServiceCallCity(this.val$countryName, this.val$relationName);
        if (ServiceCallCity.isEmpty()) {
            // The change goes through View.post because run executes off the UI thread, on the
            // thread $8 started.
            this.this$1.this$0.progressBar.post(() -> this.this$1.this$0.progressBar.setVisibility(android.view.View.INVISIBLE));
            return;
        }
        // Index 1 is the text between the first and second '~', so 'A~B~C' gives 'B'. The split
        // drops trailing empty strings.
        this.this$1.this$0.jsonParsingCity(ServiceCallCity.split("\\~")[1]);
    }
}
