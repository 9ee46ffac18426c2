package com.ixvanex.live.others

/**
 * Equidia is non-null, and each instance starts with its own default Video_Equidia.
 */
data class Credentials_Video(
    var Equidia: Video_Equidia = Video_Equidia()
)
