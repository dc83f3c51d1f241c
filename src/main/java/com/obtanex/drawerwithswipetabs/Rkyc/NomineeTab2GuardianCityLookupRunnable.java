/*
 * Calls ServiceCallCity off the UI thread with the country and state read at focus time, then
 * passes jsonParsingGuardianCity the second part of the '~'-split reply.
 */
package com.obtanex.drawerwithswipetabs.Rkyc;

class NomineeTab2GuardianCityLookupRunnable implements Runnable {
  private final NomineeTab2GuardianCityFocusListener owner;
  private final String country;
  private final String state;

  NomineeTab2GuardianCityLookupRunnable(NomineeTab2GuardianCityFocusListener owner, String country, String state) {
    this.owner = owner;
    this.country = country;
    this.state = state;
  }

  public void run() {
    String response = owner.outer.ekycLookups.ServiceCallCity(country, state);
    if (!response.isEmpty()) {
      // For a reply "1~[...]", separated[1] is "[...]".
      String[] separated = response.split("\\~");
      owner.outer.jsonParsingGuardianCity(separated[1]);
    }
  }
}
