// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served and loads its notice
// and vendor list from Didomi's servers: a plain notice with two buttons. Agreeing enables the
// vendors of the settings file `didomi.data` (stubs/data/didomi.json), disagreeing enables none;
// the answer is kept for the run and every listener hears of it. Before any answer no vendor is
// enabled. It becomes ready once initialised.
package io.didomi.sdk;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import io.didomi.sdk.events.ConsentChangedEvent;
import io.didomi.sdk.events.EventListener;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Didomi {
  private static final Didomi instance = new Didomi();

  private boolean ready;
  private boolean answered;
  private final List<DidomiCallable> readyCallbacks = new ArrayList<>();
  private final List<EventListener> eventListeners = new ArrayList<>();
  private final UserStatus userStatus = new UserStatus();

  private Didomi() {}

  public static Didomi getInstance() {
    return instance;
  }

  public void initialize(Application application, DidomiInitializeParameters parameters) {
    new Handler(Looper.getMainLooper()).post(() -> {
      ready = true;
      List<DidomiCallable> callbacks = new ArrayList<>(readyCallbacks);
      readyCallbacks.clear();
      for (DidomiCallable callback : callbacks) {
        callback.call();
      }
    });
  }

  public boolean isReady() {
    return ready;
  }

  /** Runs the callback once the SDK is ready: now if it already is. */
  public void onReady(DidomiCallable callback) {
    if (ready) {
      callback.call();
    } else {
      readyCallbacks.add(callback);
    }
  }

  /** Shows the notice while the user has not answered it. */
  public void setupUI(FragmentActivity activity) {
    if (!answered) {
      forceShowNotice(activity);
    }
  }

  public void forceShowNotice(FragmentActivity activity) {
    new AlertDialog.Builder(activity)
        .setTitle("Cookies")
        .setMessage("Nous et nos partenaires utilisons des cookies pour mesurer l'audience et"
            + " personnaliser les publicités.")
        .setPositiveButton("Accepter", (dialog, which) -> answer(vendorList()))
        .setNegativeButton("Refuser", (dialog, which) -> answer(Collections.emptySet()))
        .setCancelable(false)
        .show();
  }

  private void answer(Set<String> enabled) {
    answered = true;
    userStatus.getVendors().getGlobalConsent().enabled = enabled;
    for (EventListener listener : new ArrayList<>(eventListeners)) {
      listener.consentChanged(new ConsentChangedEvent());
    }
  }

  /** The notice's vendors: the "vendors" ids of the settings file. */
  private static Set<String> vendorList() {
    String setting = System.getProperty("didomi.data", "stubs/data/didomi.json");
    Set<String> vendors = new HashSet<>();
    try {
      String text = new String(Files.readAllBytes(new File(setting).toPath()), StandardCharsets.UTF_8);
      for (JsonElement id : JsonParser.parseString(text).getAsJsonObject().getAsJsonArray("vendors")) {
        vendors.add(id.getAsString());
      }
    } catch (IOException e) {
      throw new IllegalStateException("Didomi vendor list " + setting + ": " + e.getMessage(), e);
    }
    return vendors;
  }

  public UserStatus getUserStatus() {
    return userStatus;
  }

  public void addEventListener(EventListener listener) {
    eventListeners.add(listener);
  }

  public interface DidomiCallable {
    void call();
  }
}
