package com.obtanex.drawerwithswipetabs.Rkyc;

/**
 * Worker job that asks for the states of one country and passes the second tilde field of the
 * reply to the state parser.
 */
class CountryLookupRunnable implements Runnable {
    public final CountryFocusListener parent;
    public final String countryText;

    public CountryLookupRunnable(CountryFocusListener parent, String countryText) {
        this.parent = parent;
        this.countryText = countryText;
    }

    @Override
    public void run() {
        String result = parent.owner.ekycLookups.ServiceCallState(countryText);
        // An empty reply is skipped and nothing is parsed.
        if (!result.isEmpty()) {
            String[] parts = result.split("\\~");
            parent.owner.jsonParsingState(parts[1]);
        }
    }
}
