/*
 * Generic over the payload type T, so each box type can have its own converter.
 */
package com.evdarix.reader.boxes

import com.evdarix.onereader.data.product.Box

/**
 * Turns a parsed box and the payload its type carries into the typed box; null drops the box.
 */
interface BoxConverter<T> {
    fun convert(box: Box, data: T): Box?
}
