/*
 * Runs the city lookup for the captured country and state on the thread started by
 * EKYCNomineeTab2$11 and hands the reply to jsonParsingGuardianCity.
 */
package com.obtanex.drawerwithswipetabs.EKYCmodule;

class EKYCNomineeTab2$11$1 implements Runnable {
    public final EKYCNomineeTab2$11 owner;
    public final String countryValue;
    public final String stateValue;

    public EKYCNomineeTab2$11$1(EKYCNomineeTab2$11 owner, String countryValue, String stateValue) {
        this.owner = owner;
        this.countryValue = countryValue;
        this.stateValue = stateValue;
    }

    @Override
    public void run() {
        String res = owner.nomineeTab.lookups.ServiceCallCity(countryValue, stateValue);
        if (!res.isEmpty()) {
            // Empty replies only hide the progress bar; the second tilde-separated field is passed
            // on for parsing.
            String[] result = res.split("\\~");
            // split drops trailing empty strings, so text must follow the first tilde: "a~b" gives
            // result[1] = "b".
            owner.nomineeTab.jsonParsingGuardianCity(result[1]);
        } else {
            // post() moves the hide onto the main thread, since this runs on the worker thread.
            owner.nomineeTab.progressBar.post(() -> owner.nomineeTab.progressBar.setVisibility(android.view.View.INVISIBLE));
        }
    }
}
