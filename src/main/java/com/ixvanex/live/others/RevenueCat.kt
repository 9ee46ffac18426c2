/*
 * Gson-mapped holder of an optional API key and a nested RC_AboApponlyPtliveMensuel that defaults
 * to an empty instance.
 */
package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class RevenueCat(
    @SerializedName("APIKey") var aPIKey: String? = null,
    @SerializedName("abo_apponly_ptlive_mensuel")
    var aboApponlyPtliveMensuel: RC_AboApponlyPtliveMensuel = RC_AboApponlyPtliveMensuel()
)
