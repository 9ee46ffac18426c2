// Stand-in for the Didomi consent SDK (io.didomi.sdk), which is not served and loads its notice
// and vendor list from Didomi's servers: the vendors enabled by the answer to the stand-in's
// notice (Didomi.java), none before any answer.
package io.didomi.sdk;

import java.util.Collections;
import java.util.Set;

public class UserStatus {
  private final Vendors vendors = new Vendors();

  public Vendors getVendors() {
    return vendors;
  }

  public static class Vendors {
    private final Ids globalConsent = new Ids();

    public Ids getGlobalConsent() {
      return globalConsent;
    }
  }

  public static class Ids {
    Set<String> enabled = Collections.emptySet();

    public Set<String> getEnabled() {
      return enabled;
    }
  }
}
