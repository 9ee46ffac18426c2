// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
  public static final AdSize BANNER = new AdSize(320, 50);
  public static final AdSize LARGE_BANNER = new AdSize(320, 100);
  public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

  private final int width;
  private final int height;

  /** Width and height in dp. */
  public AdSize(int width, int height) {
    this.width = width;
    this.height = height;
  }

  /** A banner as wide as asked, 50 to 90 dp high depending on the width. */
  public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
    // The context is ignored and the height is 15% of the width, held to 50..90 dp: 400 gives 60,
    // and 320 gives 48, raised to 50.
    return new AdSize(width, Math.max(50, Math.min(90, Math.round(width * 0.15f))));
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }

  public int getWidthInPixels(Context context) {
    return Math.round(width * context.getResources().getDisplayMetrics().density);
  }

  public int getHeightInPixels(Context context) {
    return Math.round(height * context.getResources().getDisplayMetrics().density);
  }

  @Override
  public String toString() {
    return width + "x" + height + "_as";
  }
}
