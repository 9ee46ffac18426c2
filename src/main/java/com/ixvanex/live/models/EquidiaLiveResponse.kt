/*
 * Mutable holder for a status plus primary and backup strings, each possibly null.
 */
package com.ixvanex.live.models

data class EquidiaLiveResponse (var status: String?, var primary: String?, var backup: String?)
