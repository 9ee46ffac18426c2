/*
 * Its one method, clearData, takes no arguments and returns nothing.
 */
package com.ixvanex.live.utils

/**
 * A page whose shown data can be emptied.
 */
interface Clearable {
    fun clearData()
}
