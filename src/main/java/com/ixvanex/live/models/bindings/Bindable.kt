/*
 * Looks up a name in a string map, checking keys first and then values.
 */
package com.ixvanex.live.models.bindings

interface Bindable {
    fun getTransco(items: HashMap<String, String>, name: String): String? {
        var binding = items[name]
        // When no key matches, the first entry whose value equals the name gives its key; with
        // duplicate values, HashMap order decides which key wins, and no match returns null.
        if (binding == null) {
            run loop@ {
                items.forEach {
                    if (it.value == name) {
                        binding = it.key
                        return@loop
                    }
                }
            }
        }
        return binding
    }
}
