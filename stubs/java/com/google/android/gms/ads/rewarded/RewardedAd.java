// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.FullScreenPlaceholder;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;

public class RewardedAd {
  private final String adUnitId;
  private final ResponseInfo responseInfo = new ResponseInfo();
  private FullScreenContentCallback fullScreenContentCallback;
  private OnPaidEventListener onPaidEventListener;

  private RewardedAd(String adUnitId) {
    this.adUnitId = adUnitId;
  }

  /**
   * Never fails to load, unlike the Google Mobile Ads SDK.
   */
  public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
    new Handler(Looper.getMainLooper()).post(() -> loadCallback.onAdLoaded(new RewardedAd(adUnitId)));
  }

  public String getAdUnitId() {
    return adUnitId;
  }

  public ResponseInfo getResponseInfo() {
    return responseInfo;
  }

  public void setFullScreenContentCallback(FullScreenContentCallback callback) {
    this.fullScreenContentCallback = callback;
  }

  public void setOnPaidEventListener(OnPaidEventListener listener) {
    this.onPaidEventListener = listener;
  }

  /** The placeholder is watched as soon as it shows, so the reward is earned then. */
  public void show(Activity activity, OnUserEarnedRewardListener listener) {
    // The reward is always amount 1 of type "reward", whereas the SDK reports the amount and type
    // set for the ad unit.
    FullScreenPlaceholder.show(activity, fullScreenContentCallback,
        () -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
  }
}
