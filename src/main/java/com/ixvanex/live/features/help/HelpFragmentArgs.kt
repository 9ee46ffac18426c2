/*
 * Holds the single help-type navigation argument and converts it to and from a Bundle or a
 * SavedStateHandle under the key "helpTypeParam", which is the same string as
 * HelpFragment.HELP_TYPE_PARAM. HelpType is a Kotlin enum, so it is Serializable and not
 * Parcelable, and the Serializable branches are the ones taken. When reading, a missing key gives
 * ALL, while a present key holding null throws IllegalArgumentException.
 */
package com.ixvanex.live.features.help

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

data class HelpFragmentArgs(
  val helpTypeParam: HelpType = HelpType.ALL
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    // This runtime check picks the Bundle method that matches what HelpType implements. For an
    // enum the Parcelable test is false, so the value is stored with putSerializable.
    if (Parcelable::class.java.isAssignableFrom(HelpType::class.java)) {
      result.putParcelable("helpTypeParam", this.helpTypeParam as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HelpType::class.java)) {
      result.putSerializable("helpTypeParam", this.helpTypeParam as Serializable)
    }
    return result
  }

  /**
   * Mirrors toBundle but returns a SavedStateHandle, for code that reads arguments from saved
   * state instead of a Bundle.
   */
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(HelpType::class.java)) {
      result.set("helpTypeParam", this.helpTypeParam as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(HelpType::class.java)) {
      result.set("helpTypeParam", this.helpTypeParam as Serializable)
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): HelpFragmentArgs {
      // Setting the class loader lets the bundle resolve app classes when it deserializes the
      // stored value.
      bundle.classLoader = HelpFragmentArgs::class.java.classLoader
      val __helpTypeParam : HelpType
      if (bundle.containsKey("helpTypeParam")) {
        if (Parcelable::class.java.isAssignableFrom(HelpType::class.java) ||
            Serializable::class.java.isAssignableFrom(HelpType::class.java)) {
          // The untyped get is cast to a nullable HelpType. A stored null is then turned into an
          // IllegalArgumentException instead of being passed to the non-null property.
          __helpTypeParam = bundle.get("helpTypeParam") as HelpType?
              ?: throw IllegalArgumentException("Argument \"helpTypeParam\" is marked as non-null but was passed a null value.")
        } else {
          // Thrown only if HelpType implements neither interface.
          throw UnsupportedOperationException(HelpType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        // An absent key falls back to the same default as the constructor.
        __helpTypeParam = HelpType.ALL
      }
      return HelpFragmentArgs(__helpTypeParam)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): HelpFragmentArgs {
      val __helpTypeParam : HelpType?
      if (savedStateHandle.contains("helpTypeParam")) {
        if (Parcelable::class.java.isAssignableFrom(HelpType::class.java) ||
            Serializable::class.java.isAssignableFrom(HelpType::class.java)) {
          // The typed get returns null both for a stored null and for a value of another type;
          // either way the read throws.
          __helpTypeParam = savedStateHandle.get<HelpType?>("helpTypeParam") ?: throw
              IllegalArgumentException("Argument \"helpTypeParam\" is marked as non-null but was passed a null value")
        } else {
          throw UnsupportedOperationException(HelpType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __helpTypeParam = HelpType.ALL
      }
      return HelpFragmentArgs(__helpTypeParam)
    }
  }
}
