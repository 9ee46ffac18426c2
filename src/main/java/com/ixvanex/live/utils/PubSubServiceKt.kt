@file:JvmName("PubSubServiceKt")

package com.ixvanex.live.utils

import java.util.Locale

/**
 * Returns the default locale's country code, such as "FR", not a time zone. This code can be an
 * empty string.
 */
fun timeZone(): String = Locale.getDefault().country ?: "FR"
