package com.solvezo.empark.data.api.common.models

import unnamed.DateTimeFormats.DateTextFormatter
import unnamed.xM0
import java.io.Serializable
import java.time.LocalDate

@xM0(generateAdapter = false)
data class ApiDateNoTime(val value: LocalDate) : Serializable {
    override fun toString(): String = DateTextFormatter.instance.formatIsoDate(value)
}
