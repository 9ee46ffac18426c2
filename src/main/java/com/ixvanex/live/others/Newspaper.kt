package com.ixvanex.live.others

import com.google.gson.annotations.SerializedName

/**
 * Defaults to an empty Evdarix, so the property is non-null when built without arguments.
 */
data class Newspaper(
    @SerializedName("Evdarix") var evdarix: Evdarix = Evdarix()
)
