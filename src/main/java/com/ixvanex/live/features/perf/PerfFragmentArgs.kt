/*
 * Holds the three arguments of the perf screen and moves them between a typed object and a Bundle
 * or SavedStateHandle, using the same keys both ways. Each reader requires every key and throws
 * IllegalArgumentException when one is missing or runnerId is null. A round trip such as
 * PerfFragmentArgs("7", 3, true).toBundle() passed to fromBundle yields an equal object.
 */
package com.ixvanex.live.features.perf

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PerfFragmentArgs(
  val runnerId: String,
  val initialRaceId: Int,
  val resetPosition: Boolean
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("runnerId", this.runnerId)
    result.putInt("initialRaceId", this.initialRaceId)
    result.putBoolean("resetPosition", this.resetPosition)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("runnerId", this.runnerId)
    result.set("initialRaceId", this.initialRaceId)
    result.set("resetPosition", this.resetPosition)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PerfFragmentArgs {
      // Sets the class loader before any read, so values in the Bundle are unparcelled with the
      // loader that loaded this class.
      bundle.classLoader = PerfFragmentArgs::class.java.classLoader
      val __runnerId : String?
      if (bundle.containsKey("runnerId")) {
        __runnerId = bundle.getString("runnerId")
        // A key that is present but holds null is rejected separately from a missing key, with its
        // own message.
        if (__runnerId == null) {
          throw IllegalArgumentException("Argument \"runnerId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"runnerId\" is missing and does not have an android:defaultValue")
      }
      val __initialRaceId : Int
      if (bundle.containsKey("initialRaceId")) {
        // Only the key is checked: Bundle.getInt returns 0 when the stored value is not an Int, so
        // no null check is needed here.
        __initialRaceId = bundle.getInt("initialRaceId")
      } else {
        throw IllegalArgumentException("Required argument \"initialRaceId\" is missing and does not have an android:defaultValue")
      }
      val __resetPosition : Boolean
      if (bundle.containsKey("resetPosition")) {
        // As with getInt, getBoolean yields false rather than null for a value of another type.
        __resetPosition = bundle.getBoolean("resetPosition")
      } else {
        throw IllegalArgumentException("Required argument \"resetPosition\" is missing and does not have an android:defaultValue")
      }
      return PerfFragmentArgs(__runnerId, __initialRaceId, __resetPosition)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PerfFragmentArgs {
      val __runnerId : String?
      if (savedStateHandle.contains("runnerId")) {
        __runnerId = savedStateHandle["runnerId"]
        if (__runnerId == null) {
          throw IllegalArgumentException("Argument \"runnerId\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"runnerId\" is missing and does not have an android:defaultValue")
      }
      // Unlike fromBundle, the handle holds boxed values, so the integer and boolean can be null
      // and each gets its own check.
      val __initialRaceId : Int?
      if (savedStateHandle.contains("initialRaceId")) {
        __initialRaceId = savedStateHandle["initialRaceId"]
        if (__initialRaceId == null) {
          throw IllegalArgumentException("Argument \"initialRaceId\" of type integer does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"initialRaceId\" is missing and does not have an android:defaultValue")
      }
      val __resetPosition : Boolean?
      if (savedStateHandle.contains("resetPosition")) {
        __resetPosition = savedStateHandle["resetPosition"]
        if (__resetPosition == null) {
          throw IllegalArgumentException("Argument \"resetPosition\" of type boolean does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"resetPosition\" is missing and does not have an android:defaultValue")
      }
      return PerfFragmentArgs(__runnerId, __initialRaceId, __resetPosition)
    }
  }
}
