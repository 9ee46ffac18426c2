/*
 * Four runner list orderings: saddle or odd, each ascending or descending.
 */
package com.ixvanex.live.features.lists.runners

enum class Sort {
    SADDLE_ASCENDING,
    SADDLE_DESCENDING,
    ODD_ASCENDING,
    ODD_DESCENDING
}
