package com.evdarix.onereader.data.product

/**
 * An area of a page, in fractions 0..1 of the page size, with an optional icon drawn over it.
 */
abstract class Box(
    open val x: Float,
    open val y: Float,
    open val width: Float,
    open val height: Float,
    open var type: BoxType,
    open var icon: IconBox?,
)
