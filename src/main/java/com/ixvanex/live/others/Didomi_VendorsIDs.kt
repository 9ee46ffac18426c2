package com.ixvanex.live.others

/**
 * Every vendor ID defaults to null, so a vendor with no ID set stays null.
 */
data class Didomi_VendorsIDs (
    var Adjust: String? =  null,
    var Amplitude: String? = null,
    var FirebaseAnalytics: String? = null,
    var FirebaseCloudMessaging: String? = null,
    var Meta: String? = null,
    var WonderPush: String? = null,
    var Vungle: String? = null
)
