/*
 * Lists the discipline filters for favorites. Each filter's disciplineName is the string compared
 * with a favorite horse's discipline.
 */
package com.ixvanex.live.features.account.favorites

enum class FavoriteFilter {
    FAVORITE_FILTER_ALL,
    FAVORITE_FILTER_GALOP,
    FAVORITE_FILTER_TROT;

    val disciplineName: String
        get() {
            return when (this) {
                FAVORITE_FILTER_ALL -> ""
                FAVORITE_FILTER_GALOP -> "Galop"
                FAVORITE_FILTER_TROT -> "Trot"
            }
        }
}
