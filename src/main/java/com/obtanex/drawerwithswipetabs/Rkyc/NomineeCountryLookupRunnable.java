/*
 * Calls the state lookup service for the captured country and passes the second '~'-separated
 * field of a non-empty reply to jsonParsingState.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeCountryLookupRunnable implements Runnable {
  private final NomineeCountryFocusListener owner;
  private final String country;

  NomineeCountryLookupRunnable(NomineeCountryFocusListener owner, String country) {
    this.owner = owner;
    this.country = country;
  }

  public void run() {
    String response = owner.outer.ekycLookups.ServiceCallState(country);
    if (!response.isEmpty()) {
      // For a reply "a~b~c" only "b" is parsed; an empty reply is skipped.
      String[] separated = response.split("\\~");
      owner.outer.jsonParsingState(separated[1]);
    }
  }
}
