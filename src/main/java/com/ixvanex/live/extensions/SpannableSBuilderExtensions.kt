/*
 * Resource lookups that return null when the id or quantity is null.
 */
@file:JvmName("SpannableSBuilderKt")

package com.ixvanex.live.extensions

import android.content.res.Resources
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes

fun Resources.getOptionalString(@StringRes value: Int?): String? {
    return value?.let { getString(value) }
}

/**
 * The quantity only picks the plural form; no format arguments.
 */
fun Resources.getOptionalQuantityString(@PluralsRes value: Int, quantity: Int?): String? {
    return quantity?.let { getQuantityString(value, quantity) }
}
