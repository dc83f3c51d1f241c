/*
 * Worker-thread half of the guardian city lookup. It passes country and state to
 * ekycLookups.ServiceCallCity and gives the second "~"-separated field of a non-empty reply to the
 * owner's jsonParsingGuardianCity.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab3GuardianCityLookupRunnable implements Runnable {
    public final NomineeTab3GuardianCityFocusListener parent;
    public final String countryText;
    public final String stateText;

    /**
     * Arguments go country first, then state, the order the focus listener passes them and
     * ServiceCallCity takes them.
     */
    public NomineeTab3GuardianCityLookupRunnable(NomineeTab3GuardianCityFocusListener parent, String countryText, String stateText) {
        this.parent = parent;
        this.countryText = countryText;
        this.stateText = stateText;
    }

    @Override
    public void run() {
        String result = parent.owner.ekycLookups.ServiceCallCity(countryText, stateText);
        if (!result.isEmpty()) {
            String[] parts = result.split("\\~");
            parent.owner.jsonParsingGuardianCity(parts[1]);
        }
    }
}
