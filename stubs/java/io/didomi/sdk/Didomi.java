// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served and loads its notice
// and vendor list from Didomi's servers: no notice is shown here, so the user has consented to no
// vendor, as before any answer. It becomes ready once initialised.
package io.didomi.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import androidx.fragment.app.FragmentActivity;
import io.didomi.sdk.events.EventListener;
import java.util.ArrayList;
import java.util.List;

public class Didomi {
  private static final Didomi instance = new Didomi();

  private boolean ready;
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

  /** The notice would be shown here when consent is still to be collected; the stand-in has none. */
  public void setupUI(FragmentActivity activity) {}

  public void forceShowNotice(FragmentActivity activity) {}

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
