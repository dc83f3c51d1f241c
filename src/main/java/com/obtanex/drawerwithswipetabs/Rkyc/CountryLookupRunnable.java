/*
 * Runs on its own thread and fetches the states of one country through
 * ekycLookups.ServiceCallState. A non-empty reply has its second '~'-separated field handed to
 * jsonParsingState.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class CountryLookupRunnable implements Runnable {
    public final CountryFocusListener parent;
    public final String country;

    public CountryLookupRunnable(CountryFocusListener countryFocusListener, String string) {
        parent = countryFocusListener;
        country = string;
    }

    @Override
    public void run() {
        String serviceData = parent.owner.ekycLookups.ServiceCallState(country);
        if (!serviceData.isEmpty()) {
            // With "A~B", parts[1] is "B".
            String[] parts = serviceData.split("\\~");
            parent.owner.jsonParsingState(parts[1]);
        }
    }
}
