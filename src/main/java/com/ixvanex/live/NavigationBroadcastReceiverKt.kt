@file:JvmName("NavigationBroadcastReceiverKt")

package com.ixvanex.live

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Does nothing unless the current destination is fromDestinationId, so directions are only tried
 * from where they are defined.
 */
fun NavController.safeNavigate(fromDestinationId: Int, toDirection: NavDirections) {
    if (this.currentDestination?.id == fromDestinationId) {
        navigate(toDirection)
    }
}
