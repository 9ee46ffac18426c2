// Stand-in for androidx.activity:activity-ktx, which the registry does not serve: the Kotlin helper
// the app calls, over the served OnBackPressedDispatcher.
@file:JvmName("OnBackPressedDispatcherKtx")

package androidx.activity

import androidx.lifecycle.LifecycleOwner

fun OnBackPressedDispatcher.addCallback(
    owner: LifecycleOwner? = null,
    enabled: Boolean = true,
    onBackPressed: OnBackPressedCallback.() -> Unit
): OnBackPressedCallback {
    val callback = object : OnBackPressedCallback(enabled) {
        override fun handleOnBackPressed() = onBackPressed()
    }
    if (owner != null) addCallback(owner, callback) else addCallback(callback)
    return callback
}
