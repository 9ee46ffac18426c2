// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

/** Which network served an ad; the stand-in has none, so no adapter is named. */
public class ResponseInfo {
  public AdapterResponseInfo getLoadedAdapterResponseInfo() {
    return null;
  }
}
