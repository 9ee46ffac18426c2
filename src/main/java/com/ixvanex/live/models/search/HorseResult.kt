/*
 * Holds one horse's fields as plain values, with age as an Int and the discipline kept as a
 * string.
 */
package com.ixvanex.live.models.search

data class HorseResult(
        val age: Int,
        val birthDate: String,
        val country: String,
        val dam: String,
        val discipline: String,
        val discipline_facet: String,
        val id: String,
        val name: String,
        val sex: String,
        val sire: String,
        val uuid: String
)
