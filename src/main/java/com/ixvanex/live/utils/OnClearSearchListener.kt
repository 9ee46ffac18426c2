/*
 * Single-method callback contract; implementers act when onClearSearch is called.
 */
package com.ixvanex.live.utils

interface OnClearSearchListener {

    fun onClearSearch()
}
