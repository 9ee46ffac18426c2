/*
 * Lists two paywall variants with identifier suffixes; getDefault picks STANDARD on a first
 * session, otherwise DISCOUNT.
 */
package com.ixvanex.live.utils.paywall

enum class Kind(val value: String) {
    STANDARD("_standard"),
    DISCOUNT("_discount");

    companion object {
        fun getDefault(isFirstSession: Boolean): Kind {
            return if (isFirstSession) STANDARD else DISCOUNT
        }
    }
}
