// Stand-in for the Amplitude analytics SDK (com.amplitude.api), which is not served and reports to
// Amplitude's servers: it keeps the user properties and events it would send, in memory, and
// drops them while opted out.
package com.amplitude.api;

public class Amplitude {
  private static final AmplitudeClient instance = new AmplitudeClient();

  private Amplitude() {}

  public static AmplitudeClient getInstance() {
    return instance;
  }
}
