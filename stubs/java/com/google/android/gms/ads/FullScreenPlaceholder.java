// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which is not served and needs the ad
// network: ads "load" at once and "show" as a plain placeholder, and the callbacks run as they
// would. No paid event is ever reported.
package com.google.android.gms.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/** Shows a full-screen ad as a plain dialog, closed by a tap. Used by the full-screen ad formats. */
public final class FullScreenPlaceholder {
  private FullScreenPlaceholder() {}

  public static void show(Activity activity, FullScreenContentCallback callback, Runnable onShown) {
    Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    TextView label = new TextView(activity);
    label.setText("Ad");
    label.setTextColor(Color.WHITE);
    label.setGravity(Gravity.CENTER);
    label.setOnClickListener(v -> dialog.dismiss());
    dialog.setContentView(label);
    dialog.setOnDismissListener(d -> {
      if (callback != null) {
        callback.onAdDismissedFullScreenContent();
      }
    });
    dialog.show();
    if (callback != null) {
      callback.onAdShowedFullScreenContent();
      callback.onAdImpression();
    }
    if (onShown != null) {
      onShown.run();
    }
  }
}
