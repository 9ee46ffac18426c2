/*
 * Holds the navigation arguments for the performance detail screen and converts them to and from a
 * Bundle or a SavedStateHandle under the keys runnerId, initialRaceId and enableHorseClick.
 * runnerId and enableHorseClick are required, and reading throws IllegalArgumentException when
 * either is absent or null. initialRaceId falls back to -1 when it is absent, matching the
 * constructor default. Each write method puts the keys its matching read method expects.
 */
package com.ixvanex.live.features.perfdetail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class PerfDetailFragmentArgs(
    val runnerId: String,
    val enableHorseClick: Boolean,
    val initialRaceId: Int = -1
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("runnerId", this.runnerId)
        result.putInt("initialRaceId", this.initialRaceId)
        result.putBoolean("enableHorseClick", this.enableHorseClick)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("runnerId", this.runnerId)
        result.set("initialRaceId", this.initialRaceId)
        result.set("enableHorseClick", this.enableHorseClick)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PerfDetailFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PerfDetailFragmentArgs::class.java.classLoader
            val __runnerId : String?
            if (bundle.containsKey("runnerId")) {
                // A key that is present but holds null is rejected separately from a missing key.
                __runnerId = bundle.getString("runnerId")
                if (__runnerId == null) {
                    throw IllegalArgumentException("Argument \"runnerId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"runnerId\" is missing and does not have an android:defaultValue")
            }
            val __initialRaceId : Int
            // An absent key yields -1, the same default the constructor uses.
            if (bundle.containsKey("initialRaceId")) {
                __initialRaceId = bundle.getInt("initialRaceId")
            } else {
                __initialRaceId = -1
            }
            val __enableHorseClick : Boolean
            if (bundle.containsKey("enableHorseClick")) {
                __enableHorseClick = bundle.getBoolean("enableHorseClick")
            } else {
                throw IllegalArgumentException("Required argument \"enableHorseClick\" is missing and does not have an android:defaultValue")
            }
            // The constructor order is runnerId, enableHorseClick, initialRaceId, which differs
            // from the order the keys are read in.
            return PerfDetailFragmentArgs(__runnerId, __enableHorseClick, __initialRaceId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): PerfDetailFragmentArgs {
            val __runnerId : String?
            if (savedStateHandle.contains("runnerId")) {
                __runnerId = savedStateHandle["runnerId"]
                if (__runnerId == null) {
                    throw IllegalArgumentException("Argument \"runnerId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"runnerId\" is missing and does not have an android:defaultValue")
            }
            // SavedStateHandle values are untyped, so a stored null is checked for the Int and
            // Boolean too, whereas getInt and getBoolean on a Bundle return primitives.
            val __initialRaceId : Int?
            if (savedStateHandle.contains("initialRaceId")) {
                __initialRaceId = savedStateHandle["initialRaceId"]
                if (__initialRaceId == null) {
                    throw IllegalArgumentException("Argument \"initialRaceId\" of type integer does not support null values")
                }
            } else {
                __initialRaceId = -1
            }
            val __enableHorseClick : Boolean?
            if (savedStateHandle.contains("enableHorseClick")) {
                __enableHorseClick = savedStateHandle["enableHorseClick"]
                if (__enableHorseClick == null) {
                    throw IllegalArgumentException("Argument \"enableHorseClick\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"enableHorseClick\" is missing and does not have an android:defaultValue")
            }
            // Positional arguments in constructor order, the same as in fromBundle.
            return PerfDetailFragmentArgs(__runnerId, __enableHorseClick,
                    __initialRaceId)
        }
    }
}
