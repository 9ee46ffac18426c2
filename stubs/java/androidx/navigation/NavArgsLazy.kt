// Stand-in for androidx.navigation:navigation-common-ktx / navigation-runtime-ktx, which the
// registry does not serve: the Kotlin helpers the app calls, over the served Java navigation API.
@file:JvmName("NavigationKtx")

package androidx.navigation

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import kotlin.reflect.KClass

/** Reads the destination's arguments through the Args class's static fromBundle(Bundle), once per bundle. */
class NavArgsLazy<Args : NavArgs>(
    private val navArgsClass: KClass<Args>,
    private val argumentProducer: () -> Bundle
) : Lazy<Args> {
    private var cached: Args? = null
    private var cachedFrom: Bundle? = null

    override val value: Args
        get() {
            // Calls the producer on every read and parses again for a different Bundle instance;
            // the library parses once and keeps that first result.
            val arguments = argumentProducer()
            val current = cached
            if (current != null && cachedFrom === arguments) return current
            @Suppress("UNCHECKED_CAST")
            val args = navArgsClass.java.getMethod("fromBundle", Bundle::class.java)
                .invoke(null, arguments) as Args
            cached = args
            cachedFrom = arguments
            return args
        }

    override fun isInitialized(): Boolean = cached != null
}

fun Activity.findNavController(@IdRes viewId: Int): NavController = Navigation.findNavController(this, viewId)

fun View.findNavController(): NavController = Navigation.findNavController(this)
