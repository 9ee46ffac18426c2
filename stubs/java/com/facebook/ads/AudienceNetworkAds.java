// Stand-in for Meta Audience Network (com.facebook.ads), which is not served and needs Meta's ad
// servers: initialising only records that it was done.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
  private static boolean initialized;

  private AudienceNetworkAds() {}

  public static void initialize(Context context) {
    initialized = true;
  }

  public static boolean isInitialized(Context context) {
    return initialized;
  }
}
