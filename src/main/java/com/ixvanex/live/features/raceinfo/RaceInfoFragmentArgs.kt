/*
 * Carries the single required raceId navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle, both under the key "raceId", so the write and read methods must keep that key
 * identical.
 */
package com.ixvanex.live.features.raceinfo

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class RaceInfoFragmentArgs(
  val raceId: Int
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putInt("raceId", this.raceId)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("raceId", this.raceId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): RaceInfoFragmentArgs {
      // Sets the class loader on the bundle before any value is read from it.
      bundle.setClassLoader(RaceInfoFragmentArgs::class.java.classLoader)
      val __raceId : Int
      // No default exists, so a missing key throws instead of falling back to getInt's zero.
      if (bundle.containsKey("raceId")) {
        __raceId = bundle.getInt("raceId")
      } else {
        throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
      }
      return RaceInfoFragmentArgs(__raceId)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): RaceInfoFragmentArgs {
      val __raceId : Int?
      if (savedStateHandle.contains("raceId")) {
        __raceId = savedStateHandle["raceId"]
        // A key that is present but mapped to null is rejected as well, since raceId is a non-null
        // Int.
        if (__raceId == null) {
          throw IllegalArgumentException("Argument \"raceId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"raceId\" is missing and does not have an android:defaultValue")
      }
      return RaceInfoFragmentArgs(__raceId)
    }
  }
}
