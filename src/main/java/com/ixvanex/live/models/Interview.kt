/*
 * Plain value record of an interview tied to a race and horse; every field has a default, and only
 * horseName and saddle can change after construction.
 */
package com.ixvanex.live.models

data class Interview(
    val id: String = "",
    val raceId: Int = 0,
    val horseId: Int = 0,
    var horseName: String? = null,
    var saddle: Int? = null,
    val authorName: String? = null,
    val personId: String = "",
    val personName: String? = null,
    val personType: String? = null,
    val title: String? = null,
    val text1: String? = null,
    val text2: String? = null,
    val type: String? = null
)
