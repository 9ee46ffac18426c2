package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

data class RevenueCat(
    var APIKey: String? = null,
    @SerializedName("abo_apponly_ptlive_mensuel")
    var AboApponlyPtliveMensuel: RC_AboApponlyPtliveMensuel = RC_AboApponlyPtliveMensuel()
)
