// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served and loads its notice
// and vendor list from Didomi's servers: the vendors enabled by the answer to the stand-in's
// notice (Didomi.java), none before any answer.
package io.didomi.sdk.events;

public class EventListener {
  public void consentChanged(ConsentChangedEvent event) {}
}
