package com.ixvanex.live.others

/**
 * BaseURL stays null until assigned, so read sites must handle null.
 */
data class Betslip(
    var BaseURL: String? = null
)
