// Stand-in for the Amplitude analytics SDK (com.amplitude.api), which is not served and reports to
// Amplitude's servers: it keeps the user properties and events it would send, in memory, and
// drops them while opted out.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

public class AmplitudeClient {
  private String apiKey;
  private boolean optOut;
  private boolean trackingSessionEvents;
  private final Map<String, Object> userProperties = new HashMap<>();
  private final List<String> loggedEvents = new ArrayList<>();

  public AmplitudeClient initialize(Context context, String apiKey) {
    this.apiKey = apiKey;
    return this;
  }

  /**
   * Does nothing here; the SDK registers activity lifecycle callbacks on the application to track
   * sessions.
   */
  public AmplitudeClient enableForegroundTracking(Application application) {
    return this;
  }

  public AmplitudeClient trackSessionEvents(boolean trackingSessionEvents) {
    this.trackingSessionEvents = trackingSessionEvents;
    return this;
  }

  public AmplitudeClient setOptOut(boolean optOut) {
    this.optOut = optOut;
    return this;
  }

  public boolean isOptedOut() {
    return optOut;
  }

  public void identify(Identify identify) {
    if (!optOut) {
      userProperties.putAll(identify.getProperties());
    }
  }

  /**
   * Keeps only the event type; the properties are dropped.
   */
  public void logEvent(String eventType, JSONObject eventProperties) {
    if (!optOut) {
      loggedEvents.add(eventType);
    }
  }

  public Map<String, Object> getUserProperties() {
    return userProperties;
  }

  public List<String> getLoggedEvents() {
    return loggedEvents;
  }
}
