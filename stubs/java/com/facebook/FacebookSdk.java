// Stand-in for the Facebook SDK (com.facebook), served but unusable here: it needs a Facebook app
// id and client token in the manifest (the app's keys are empty) and reports to Meta's servers.
// It keeps the settings the app makes.
package com.facebook;

public final class FacebookSdk {
  private static boolean autoInitEnabled = true;
  private static boolean autoLogAppEventsEnabled = true;
  private static boolean fullyInitialized;

  private FacebookSdk() {}

  public static void setAutoInitEnabled(boolean flag) {
    autoInitEnabled = flag;
  }

  public static boolean getAutoInitEnabled() {
    return autoInitEnabled;
  }

  public static void setAutoLogAppEventsEnabled(boolean flag) {
    autoLogAppEventsEnabled = flag;
  }

  public static boolean getAutoLogAppEventsEnabled() {
    return autoLogAppEventsEnabled;
  }

  /**
   * Only sets a flag, where the SDK's fullyInitialize also starts the SDK itself.
   */
  public static void fullyInitialize() {
    fullyInitialized = true;
  }

  public static boolean isFullyInitialized() {
    return fullyInitialized;
  }
}
