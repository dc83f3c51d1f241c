/*
 * Runs on its own thread and fetches the states for the guardian's country through
 * ServiceCallState. The second '~'-separated field of a non-empty reply goes to
 * jsonParsingGuardianState.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class GuardianCountryLookupRunnable implements Runnable {
    public final GuardianCountryFocusListener parent;
    public final String country;

    public GuardianCountryLookupRunnable(GuardianCountryFocusListener guardianCountryFocusListener, String string) {
        parent = guardianCountryFocusListener;
        country = string;
    }

    @Override
    public void run() {
        String guardianStateServiceData = parent.owner.ekycLookups.ServiceCallState(country);
        if (!guardianStateServiceData.isEmpty()) {
            String[] parts = guardianStateServiceData.split("\\~");
            parent.owner.jsonParsingGuardianState(parts[1]);
        }
    }
}
