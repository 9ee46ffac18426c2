// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A banner: once loaded it is a plain grey box of its ad size. */
public class AdView extends FrameLayout {
  private AdSize adSize;
  private String adUnitId;
  private AdListener adListener;
  private OnPaidEventListener onPaidEventListener;
  private ResponseInfo responseInfo;

  public AdView(Context context) {
    super(context);
  }

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public AdSize getAdSize() {
    return adSize;
  }

  public void setAdSize(AdSize adSize) {
    this.adSize = adSize;
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public void setAdUnitId(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  public AdListener getAdListener() {
    return adListener;
  }

  public void setAdListener(AdListener adListener) {
    this.adListener = adListener;
  }

  public void setOnPaidEventListener(OnPaidEventListener listener) {
    this.onPaidEventListener = listener;
  }

  public ResponseInfo getResponseInfo() {
    return responseInfo;
  }

  public void loadAd(AdRequest adRequest) {
    if (adSize == null || adUnitId == null) {
      throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
    }
    // Every load succeeds: onAdFailedToLoad is never called, whereas the library calls it when no
    // ad is served.
    new Handler(Looper.getMainLooper()).post(() -> {
      responseInfo = new ResponseInfo();
      setMinimumWidth(adSize.getWidthInPixels(getContext()));
      setMinimumHeight(adSize.getHeightInPixels(getContext()));
      setBackgroundColor(Color.LTGRAY);
      requestLayout();
      if (adListener != null) {
        adListener.onAdLoaded();
        adListener.onAdImpression();
      }
    });
  }

  public void destroy() {
    adListener = null;
  }
}
