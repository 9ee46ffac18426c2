// Stand-in for androidx.navigation:navigation-ui-ktx, which the registry does not serve: the Kotlin
// helpers the app calls, over the served Java NavigationUI.
@file:JvmName("NavigationUiKtx")

package androidx.navigation.ui

import androidx.appcompat.widget.Toolbar
import androidx.navigation.NavController

fun Toolbar.setupWithNavController(
    navController: NavController,
    configuration: AppBarConfiguration = AppBarConfiguration.Builder(navController.graph).build()
) = NavigationUI.setupWithNavController(this, navController, configuration)
