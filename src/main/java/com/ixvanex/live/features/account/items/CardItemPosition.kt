/*
 * Chooses a menu card's side: MenuCardItem maps LEFT to the left layout and any other value to the
 * right one.
 */
package com.ixvanex.live.features.account.items

enum class CardItemPosition {
    LEFT,
    RIGHT
}
