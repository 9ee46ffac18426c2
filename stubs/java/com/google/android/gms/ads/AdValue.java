// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

public class AdValue {
  private final String currencyCode;
  private final long valueMicros;

  public AdValue(String currencyCode, long valueMicros) {
    this.currencyCode = currencyCode;
    this.valueMicros = valueMicros;
  }

  public String getCurrencyCode() {
    return currencyCode;
  }

  public long getValueMicros() {
    return valueMicros;
  }
}
