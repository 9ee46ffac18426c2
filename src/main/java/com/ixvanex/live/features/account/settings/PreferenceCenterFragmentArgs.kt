/*
 * Typed navigation arguments for the preference center screen, carrying one required URL. The URL
 * can be written to and read back from either a Bundle or a SavedStateHandle under the key
 * preferenceCenterURL. That key must match the one the sending directions write.
 */
package com.ixvanex.live.features.account.settings

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PreferenceCenterFragmentArgs(
  val preferenceCenterURL: String,
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("preferenceCenterURL", this.preferenceCenterURL)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("preferenceCenterURL", this.preferenceCenterURL)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PreferenceCenterFragmentArgs {
      // Sets the class loader before reading, so values in the bundle deserialize with this app's
      // classes.
      bundle.classLoader = PreferenceCenterFragmentArgs::class.java.classLoader
      val __preferenceCenterURL : String?
      if (bundle.containsKey("preferenceCenterURL")) {
        __preferenceCenterURL = bundle.getString("preferenceCenterURL")
        if (__preferenceCenterURL == null) {
          throw IllegalArgumentException("Argument \"preferenceCenterURL\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preferenceCenterURL\" is missing and does not have an android:defaultValue")
      }
      return PreferenceCenterFragmentArgs(__preferenceCenterURL)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PreferenceCenterFragmentArgs {
      val __preferenceCenterURL : String?
      if (savedStateHandle.contains("preferenceCenterURL")) {
        // Reads the value as a nullable String, and the check below rejects a stored null.
        __preferenceCenterURL = savedStateHandle["preferenceCenterURL"]
        if (__preferenceCenterURL == null) {
          throw IllegalArgumentException("Argument \"preferenceCenterURL\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"preferenceCenterURL\" is missing and does not have an android:defaultValue")
      }
      return PreferenceCenterFragmentArgs(__preferenceCenterURL)
    }
  }
}
