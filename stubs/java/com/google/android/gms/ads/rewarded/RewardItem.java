// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
  private final int amount;
  private final String type;

  public RewardItem(int amount, String type) {
    this.amount = amount;
    this.type = type;
  }

  public int getAmount() {
    return amount;
  }

  public String getType() {
    return type;
  }
}
