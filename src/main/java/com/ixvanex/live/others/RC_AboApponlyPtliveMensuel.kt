package com.ixvanex.live.others

data class RC_AboApponlyPtliveMensuel(
    var EntitlementID: String? = null,
    var OfferingID: String? = null
)
