/*
 * Gives Groupie's view-binding item, with any binding type, a shorter name.
 */
package com.ixvanex.live.others

import com.xwray.groupie.viewbinding.BindableItem

typealias BindableItemAlias = BindableItem<*>
