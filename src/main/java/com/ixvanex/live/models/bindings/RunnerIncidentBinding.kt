/*
 * Maps runner incident names through the incident binding JSON resource, using Bindable's
 * key-then-value lookup. getBindingFor prefers the runner's live incident and falls back to its
 * other incident.
 */
package com.ixvanex.live.models.bindings

import android.content.Context
import com.ixvanex.live.models.Runner
import com.ixvanex.live.utils.GetResources
import java.util.Locale

object RunnerIncidentBinding : Bindable {
    fun getTransco(context: Context, name: String): String? {
        val items: HashMap<String, String> = GetResources.json(context, "binding/incidents_bindings") ?: return null
        // Uppercasing with Locale.ROOT keeps the lookup key the same whatever the device locale.
        return super.getTransco(items, name.uppercase(Locale.ROOT))
    }

    /**
     * Unlike getTransco, this does not uppercase the incident strings before the lookup.
     */
    fun getBindingFor(context: Context, runner: Runner): String? {
        val items: HashMap<String, String> = GetResources.json(context, "binding/incidents_bindings") ?: return null
        runner.liveIncident?.let {
            // Use incident from live
            val result = super.getTransco(items, it)
            // A live incident without a binding falls through to the runner incident instead of
            // returning null.
            if (result != null) {
                return result
            }
        }

        // Use incident from partant
        runner.incident?.let {
            return super.getTransco(items, it)
        }

        // None incident
        return null
    }
}
