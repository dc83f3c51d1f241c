/*
 * Runs the state lookup for the country captured when the focus listener fired, on the worker
 * thread that listener starts, and passes the reply on for parsing.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab2$10$1 implements Runnable {
    public final EKYCNomineeTab2$10 owner;
    public final String countryValue;

    public EKYCNomineeTab2$10$1(EKYCNomineeTab2$10 owner, String countryValue) {
        this.owner = owner;
        this.countryValue = countryValue;
    }

    @Override
    public void run() {
        String res = owner.nomineeTab.lookups.ServiceCallState(countryValue);

        if (!res.isEmpty()) {
            // An empty reply only hides the progress bar; otherwise the second tilde-separated
            // field is parsed.
            String[] result = res.split("\\~");
            // split drops trailing empty strings, so the reply needs text after the first tilde:
            // "x~y" gives result[1] = "y".
            owner.nomineeTab.jsonParsingGuardianState(result[1]);
        } else {
            // The hide goes through post() because this code runs on the worker thread, not the
            // main thread.
            owner.nomineeTab.progressBar.post(() -> owner.nomineeTab.progressBar.setVisibility(android.view.View.INVISIBLE));
        }
    }
}
