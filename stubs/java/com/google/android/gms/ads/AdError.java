// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

public class AdError {
  private final int code;
  private final String message;
  private final String domain;
  private final AdError cause;

  public AdError(int code, String message, String domain, AdError cause) {
    this.code = code;
    this.message = message;
    this.domain = domain;
    this.cause = cause;
  }

  public int getCode() {
    return code;
  }

  public String getMessage() {
    return message;
  }

  public String getDomain() {
    return domain;
  }

  public AdError getCause() {
    return cause;
  }

  @Override
  public String toString() {
    // Leaves out the cause, which the library's toString includes in its JSON text.
    return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
  }
}
