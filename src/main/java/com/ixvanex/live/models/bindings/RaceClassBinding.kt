/*
 * Looks up a race class name in the race class binding JSON resource, in either direction.
 */
package com.ixvanex.live.models.bindings

import android.content.Context
import com.ixvanex.live.utils.GetResources

object RaceClassBinding : Bindable {
    fun getTransco(context: Context, name: String): String? {
        // Returns null when the resource yields no map.
        val items: HashMap<String, String> = GetResources.json(context, "binding/race_classes_bindings") ?: return null
        return super.getTransco(items, name)
    }
}
