/*
 * Pairs each stored preference with the fixed string key it's saved under.
 */
package com.evdarix.onereader.data

enum class SharedPrefKeys(val key: String) {
    DISPLAY_CONFIG("display_config"),
    TUTORIAL_DISPLAYED("tutorial_displayed"),
}
