/*
 * Formats doubles for display: a compact form without a zero fraction, and a form with
 * space-grouped thousands and a comma decimal.
 */
package com.ixvanex.live.extensions

import java.text.DecimalFormat
import java.text.NumberFormat

/**
 * Zero yields null; 3.0 gives "3", 3.5 stays "3.5".
 */
fun Double.toOptimizedString(): String? {
    if (this == 0.0){
        return null
    }
    val intValue = this.toInt()
    return if (this - intValue == 0.0) {
        intValue.toString()
    } else {
        this.toString()
    }
}

fun Double.toThousandSeparatedString(): String {
    return (NumberFormat.getInstance() as DecimalFormat).apply {
        // Whole values show no decimals, others exactly two: 1234.5 gives "1 234,50".
        minimumFractionDigits = if (this@toThousandSeparatedString % 1 != 0.0) 2 else 0
        maximumFractionDigits = 2
        decimalFormatSymbols = decimalFormatSymbols.apply {
            groupingSeparator = ' '
            decimalSeparator = ','
        }
    }.format(this@toThousandSeparatedString)
}
