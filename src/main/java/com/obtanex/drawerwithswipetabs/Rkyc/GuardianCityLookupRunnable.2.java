package com.obtanex.drawerwithswipetabs.Rkyc;

/**
 * Runs on its own thread and fetches cities for the guardian's country and state.
 */
class GuardianCityLookupRunnable implements Runnable {
  private final GuardianCityFocusListener owner;
  private final String country;
  private final String state;

  GuardianCityLookupRunnable(GuardianCityFocusListener owner, String country, String state) {
    this.owner = owner;
    this.country = country;
    this.state = state;
  }

  public void run() {
    String response = owner.outer.ekycLookups.ServiceCallCity(country, state);
    if (!response.isEmpty()) {
      // Only the field after the first '~' is parsed.
      String[] separated = response.split("\\~");
      owner.outer.jsonParsingGuardianCity(separated[1]);
    }
  }
}
