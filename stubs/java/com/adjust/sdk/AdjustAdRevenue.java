// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which is not served and reports to
// Adjust's servers: it keeps the SDK's state and the events it would send, in memory. No
// attribution comes back, so the device's Adjust id stays unknown (null).
package com.adjust.sdk;

public class AdjustAdRevenue {
  private final String source;
  private String adRevenueNetwork;
  private Double revenue;
  private String currency;

  public AdjustAdRevenue(String source) {
    this.source = source;
  }

  public void setAdRevenueNetwork(String adRevenueNetwork) {
    this.adRevenueNetwork = adRevenueNetwork;
  }

  public void setRevenue(Double revenue, String currency) {
    this.revenue = revenue;
    this.currency = currency;
  }

  public String getSource() {
    return source;
  }

  public Double getRevenue() {
    return revenue;
  }

  public String getCurrency() {
    return currency;
  }
}
