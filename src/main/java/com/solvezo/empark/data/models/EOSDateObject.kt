package com.solvezo.empark.data.models

import com.solvezo.empark.domain.common.exceptions.OperationException
import java.io.Serializable
import java.util.Date
import unnamed.DateFormatter2
import unnamed.DateFormatType
import unnamed.DateProvider

class EOSDateObject(var date: String) : Serializable {
    companion object {
        private const val serialVersionUID = 3138413208574114955L

        @JvmStatic
        fun fromDate(date: Date): EOSDateObject {
            // Always formatted as ServerUTC in the UTC zone, whatever the device zone.
            return EOSDateObject(DateFormatter2.format(DateFormatType.ServerUTC, date, "UTC"))
        }
    }

    /**
     * Throws OperationException instead of returning null when the string does not parse.
     */
    fun asDate(): Date {
        return DateProvider.parse(date)
            ?: throw OperationException("EOS API date should have the correct format")
    }
}
