// Stand-in for androidx.navigation:navigation-fragment-ktx, which the registry does not serve: the
// Kotlin helpers the app calls, over the served Java navigation-fragment API.
@file:JvmName("FragmentNavigationKtx")

package androidx.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsLazy
import androidx.navigation.NavController

fun Fragment.findNavController(): NavController = NavHostFragment.findNavController(this)

inline fun <reified Args : NavArgs> Fragment.navArgs(): NavArgsLazy<Args> = NavArgsLazy(Args::class) {
    arguments ?: throw IllegalStateException("Fragment $this has null arguments")
}
