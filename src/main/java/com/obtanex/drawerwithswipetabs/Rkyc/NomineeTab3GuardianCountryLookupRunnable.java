/*
 * Runs on a worker thread for the guardian's country. It sends the country text to
 * ekycLookups.ServiceCallState, the same call the nominee's own country lookup makes, and hands
 * the second "~"-separated field of a non-empty reply to jsonParsingGuardianState.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab3GuardianCountryLookupRunnable implements Runnable {
    public final NomineeTab3GuardianCountryFocusListener parent;
    public final String countryText;

    public NomineeTab3GuardianCountryLookupRunnable(NomineeTab3GuardianCountryFocusListener parent, String countryText) {
        this.parent = parent;
        this.countryText = countryText;
    }

    @Override
    public void run() {
        String result = parent.owner.ekycLookups.ServiceCallState(countryText);
        if (!result.isEmpty()) {
            String[] parts = result.split("\\~");
            parent.owner.jsonParsingGuardianState(parts[1]);
        }
    }
}
