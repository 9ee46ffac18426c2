// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served and loads its notice
// and vendor list from Didomi's servers: no notice is shown here, so the user has consented to no
// vendor, as before any answer. It becomes ready once initialised.
package io.didomi.sdk.events;

public class EventListener {
  public void consentChanged(ConsentChangedEvent event) {}
}
