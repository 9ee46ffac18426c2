/*
 * Contract for classes that render their held values into one string.
 */
package com.ixvanex.live.models.formatters

interface FormatBuilder {

    fun format(): String

}
