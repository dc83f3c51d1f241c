/*
 * Runs on a new thread and queries ekycLookups.ServiceCallCity with the guardian's country and
 * state. It reuses the nominee city service but sends the result to jsonParsingGuardianCity
 * instead.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class GuardianCityLookupRunnable implements Runnable {
    public final GuardianCityFocusListener parent;
    public final String country;
    public final String state;

    public GuardianCityLookupRunnable(GuardianCityFocusListener guardianCityFocusListener, String string, String string2) {
        parent = guardianCityFocusListener;
        country = string;
        state = string2;
    }

    @Override
    public void run() {
        String guardianCityServiceData = parent.owner.ekycLookups.ServiceCallCity(country, state);
        if (!guardianCityServiceData.isEmpty()) {
            // For a reply "A~B", parts[1] is "B", the field that gets parsed.
            String[] parts = guardianCityServiceData.split("\\~");
            parent.owner.jsonParsingGuardianCity(parts[1]);
        }
    }
}
