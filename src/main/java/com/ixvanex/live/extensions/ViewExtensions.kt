/*
 * Sets visibility only when it differs from the current one.
 */
package com.ixvanex.live.extensions

import android.view.View

fun View.checkChangeVisibility(
    visibility: Int,
) {
    if (this.visibility != visibility)
        this.visibility = visibility
}
