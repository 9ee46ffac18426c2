// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which is not served and reports to
// Adjust's servers: it keeps the SDK's state and the events it would send, in memory. No
// attribution comes back, so the device's Adjust id stays unknown (null).
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
  private static AdjustConfig config;
  private static boolean enabled = true;
  private static final List<Object> sent = new ArrayList<>();

  private Adjust() {}

  public static void initSdk(AdjustConfig adjustConfig) {
    config = adjustConfig;
  }

  public static void enable() {
    enabled = true;
  }

  public static void disable() {
    enabled = false;
  }

  public static boolean isEnabled() {
    return enabled;
  }

  public static void trackEvent(AdjustEvent event) {
    if (config != null && enabled) {
      sent.add(event);
    }
  }

  public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
    if (config != null && enabled) {
      sent.add(adRevenue);
    }
  }

  /** Events and ad revenues tracked while initialised and enabled. */
  public static List<Object> getSent() {
    return sent;
  }

  public static void getAdid(OnAdidReadListener listener) {
    // Calls back at once on the caller's thread; the SDK delivers the id later, once it is known.
    listener.onAdidRead(null);
  }
}
