/*
 * Runs on a worker thread. It sends the country text to the owner's ekycLookups.ServiceCallState
 * and hands the second "~"-separated field of a non-empty reply to the owner's jsonParsingState.
 * For a reply "X~payload" that field is "payload".
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab3CountryLookupRunnable implements Runnable {
    public final NomineeTab3CountryFocusListener parent;
    public final String countryText;

    public NomineeTab3CountryLookupRunnable(NomineeTab3CountryFocusListener parent, String countryText) {
        this.parent = parent;
        this.countryText = countryText;
    }

    @Override
    public void run() {
        String result = parent.owner.ekycLookups.ServiceCallState(countryText);
        if (!result.isEmpty()) {
            String[] parts = result.split("\\~");
            parent.owner.jsonParsingState(parts[1]);
        }
    }
}
