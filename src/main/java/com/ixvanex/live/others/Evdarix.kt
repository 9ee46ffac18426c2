package com.ixvanex.live.others

data class Evdarix(
    var PointOfSale: String? = null,
    var Business: String? = null,
    var BasicAuth: String? = null,
    var Secret: String? = null,
    var licenseKey: String? = null,
    var ArchivesBaseURL: String? = null
)
