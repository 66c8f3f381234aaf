/*
 * Wraps one optional date and time as a java.util.Date.
 */
package com.weldaza.fma.model

import java.util.Date

class Time {
    var dateTime: Date? = null
}
