// Stand-in for the Adjust attribution SDK (com.adjust.sdk), which is not served and reports to
// Adjust's servers: it keeps the SDK's state and the events it would send, in memory. No
// attribution comes back, so the device's Adjust id stays unknown (null).
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
  public static final String ENVIRONMENT_SANDBOX = "sandbox";
  public static final String ENVIRONMENT_PRODUCTION = "production";

  private final Context context;
  private final String appToken;
  private final String environment;
  private LogLevel logLevel = LogLevel.INFO;
  private OnAttributionChangedListener onAttributionChangedListener;

  public AdjustConfig(Context context, String appToken, String environment) {
    this.context = context;
    this.appToken = appToken;
    this.environment = environment;
  }

  public void setLogLevel(LogLevel logLevel) {
    this.logLevel = logLevel;
  }

  /**
   * Only stored; nothing here ever calls it, whereas the SDK calls it when the attribution
   * changes.
   */
  public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
    this.onAttributionChangedListener = listener;
  }

  public String getAppToken() {
    return appToken;
  }

  public String getEnvironment() {
    return environment;
  }
}
