/*
 * Runs ServiceCallCity for the captured country and state off the UI thread; a non-empty reply is
 * split on '~' and its second part goes to jsonParsingCity.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab3CityLookupRunnable implements Runnable {
    public final NomineeTab3CityFocusListener parent;
    public final String countryText;
    public final String stateText;

    public NomineeTab3CityLookupRunnable(NomineeTab3CityFocusListener parent, String countryText, String stateText) {
        this.parent = parent;
        this.countryText = countryText;
        this.stateText = stateText;
    }

    @Override
    public void run() {
        String result = parent.owner.ekycLookups.ServiceCallCity(countryText, stateText);
        if (!result.isEmpty()) {
            // For "0~[...]", parts[1] is "[...]"; an empty reply is not parsed.
            String[] parts = result.split("\\~");
            parent.owner.jsonParsingCity(parts[1]);
        }
    }
}
