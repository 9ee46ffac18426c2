// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

public class AdapterResponseInfo {
  private final String adSourceName;

  public AdapterResponseInfo(String adSourceName) {
    this.adSourceName = adSourceName;
  }

  public String getAdSourceName() {
    return adSourceName;
  }
}
