// Stand-in for the Amplitude analytics SDK (com.amplitude.api), which is not served and reports to
// Amplitude's servers: it keeps the user properties and events it would send, in memory, and
// drops them while opted out.
package com.amplitude.api;

import java.util.HashMap;
import java.util.Map;

public class Identify {
  private final Map<String, Object> properties = new HashMap<>();

  public Identify set(String property, boolean value) {
    // Repeats overwrite here; the SDK ignores a property already set.
    properties.put(property, value);
    return this;
  }

  public Identify set(String property, String value) {
    properties.put(property, value);
    return this;
  }

  Map<String, Object> getProperties() {
    return properties;
  }
}
