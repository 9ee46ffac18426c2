/*
 * Turns a shoeing code into Shoeing text. A adds a trailing " s" and P adds a leading "s ".
 */
package com.ixvanex.live.models

enum class NoShoesType(val description: String) {
    Q("NoShoes4"),
    A("NoShoesAnterior"),
    P("NoShoesPosterior");

    fun toShoeingValue(isFirstTime: Boolean): String = when (this) {
        Q -> Shoeing.Unshoed4.getValue(isFirstTime)
        A -> Shoeing.Unshoed.getValue(isFirstTime) + " s"
        P -> "s " + Shoeing.Unshoed.getValue(isFirstTime)
    }
}
