/*
 * Shared holder of the chosen date; null makes the picker open on today.
 */
package com.ixvanex.live.features.daytab

import java.util.Date

class DateHolder {
    var currentDate: Date? = null
}
