/*
 * Runs on the thread started by CityFocusListener. It asks ekycLookups for the cities of the given
 * country and state, and passes part of a non-empty reply to jsonParsingCity.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class CityLookupRunnable implements Runnable {
    public final CityFocusListener parent;
    public final String country;
    public final String state;

    public CityLookupRunnable(CityFocusListener cityFocusListener, String string, String string2) {
        parent = cityFocusListener;
        country = string;
        state = string2;
    }

    @Override
    public void run() {
        String cityServiceData = parent.owner.ekycLookups.ServiceCallCity(country, state);
        if (!cityServiceData.isEmpty()) {
            // The regex "\\~" matches a literal tilde, so "A~B~C" gives parts[1] = "B".
            String[] parts = cityServiceData.split("\\~");
            parent.owner.jsonParsingCity(parts[1]);
        }
    }
}
