// Stand-in for the country data library (com.blongho.country_data), which is not served: a flag is
// the app's drawable named "flag_<alpha-2 code>" when it has one, else a globe.
package com.blongho.country_data;

import android.content.Context;
import java.util.Locale;

public final class World {
  private static Context context;

  private World() {}

  public static void init(Context ctx) {
    context = ctx.getApplicationContext();
  }

  public static int getFlagOf(String countryCode) {
    if (context == null) {
      throw new IllegalStateException("World.init must be called first");
    }
    int id = context.getResources().getIdentifier(
        "flag_" + countryCode.toLowerCase(Locale.ROOT), "drawable", context.getPackageName());
    return id != 0 ? id : android.R.drawable.ic_menu_mapmode;
  }
}
