package com.ixvanex.live.others

/**
 * APIKey may be null, while VendorsIDs always holds a non-null default instance.
 */
data class Didomi(
    var APIKey: String? = null,
    var VendorsIDs: Didomi_VendorsIDs = Didomi_VendorsIDs()
)
