/*
 * Calls ServiceCallState off the UI thread with the country read at focus time and gives
 * jsonParsingGuardianState the part after the first '~'; an empty reply is dropped.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab2GuardianCountryLookupRunnable implements Runnable {
  private final NomineeTab2GuardianCountryFocusListener owner;
  private final String country;

  NomineeTab2GuardianCountryLookupRunnable(NomineeTab2GuardianCountryFocusListener owner, String country) {
    this.owner = owner;
    this.country = country;
  }

  public void run() {
    String response = owner.outer.ekycLookups.ServiceCallState(country);
    if (!response.isEmpty()) {
      String[] separated = response.split("\\~");
      owner.outer.jsonParsingGuardianState(separated[1]);
    }
  }
}
