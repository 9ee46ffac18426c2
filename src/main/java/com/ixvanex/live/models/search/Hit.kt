/*
 * Wraps one non-null document of any type T in a hit.
 */
package com.ixvanex.live.models.search

data class Hit<T : Any>(
        val document: T
)
