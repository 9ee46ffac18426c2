// Stand-in for the WonderPush push SDK (com.wonderpush.sdk), which is not served and registers the
// device with WonderPush's servers: it keeps the consent and subscription state the app sets.
package com.wonderpush.sdk;

import android.content.Context;

public final class WonderPush {
  private static boolean userConsent;
  private static boolean initialized;
  private static boolean subscribedToNotifications;

  private WonderPush() {}

  public static void setUserConsent(boolean value) {
    userConsent = value;
  }

  public static boolean hasUserConsent() {
    return userConsent;
  }

  public static void initialize(Context context, String clientId, String clientSecret) {
    initialized = true;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  /** Subscribing needs consent, as in the SDK. */
  public static void subscribeToNotifications() {
    if (initialized && userConsent) {
      subscribedToNotifications = true;
    }
  }

  public static boolean isSubscribedToNotifications() {
    return subscribedToNotifications;
  }
}
