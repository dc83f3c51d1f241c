package com.obtanex.drawerwithswipetabs.Rkyc;

/**
 * Guardian version of the city lookup. The second tilde field of the reply goes to the guardian
 * city parser, and empty replies are skipped.
 */
class GuardianCityLookupRunnable implements Runnable {
    public final GuardianCityFocusListener parent;
    public final String countryText;
    public final String stateText;

    public GuardianCityLookupRunnable(GuardianCityFocusListener parent, String countryText, String stateText) {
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
