/*
 * Three emoji options, each pairing a string value from "1" to "3" with a drawable icon.
 */
package com.ixvanex.live.features.lists.runners.view

import com.ixvanex.live.R

enum class Emoji(val emojiValue: String, val icon: Int) {
    Positive("1", R.drawable.icon_emoji_positive),
    Neutral("2",  R.drawable.icon_emoji_neutral),
    Negative("3",  R.drawable.icon_emoji_negative),
}
