/*
 * Holds a first name and name, both nullable, defaulting to empty.
 */
package com.ixvanex.live.models.user

data class Person(
    val firstName: String? = "",
    val name: String? = ""
)
