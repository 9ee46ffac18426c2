// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClicked() {}

  public void onAdClosed() {}

  public void onAdFailedToLoad(LoadAdError adError) {}

  public void onAdImpression() {}

  public void onAdLoaded() {}

  public void onAdOpened() {}
}
