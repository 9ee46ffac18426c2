// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
  private static boolean initialized;

  private MobileAds() {}

  public static void initialize(Context context) {
    initialize(context, null);
  }

  public static void initialize(Context context, OnInitializationCompleteListener listener) {
    initialized = true;
    if (listener != null) {
      new Handler(Looper.getMainLooper())
          .post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }
  }

  public static boolean isInitialized() {
    return initialized;
  }
}
