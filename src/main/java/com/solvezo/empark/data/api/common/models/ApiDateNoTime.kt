/*
 * Wraps a calendar date with no time, whose toString gives ISO date text; Moshi codegen makes no
 * adapter for it.
 */
package com.solvezo.empark.data.api.common.models

import unnamed.DateTimeFormats.DateTextFormatter
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.time.LocalDate

@JsonClass(generateAdapter = false)
data class ApiDateNoTime(val value: LocalDate) : Serializable {
    override fun toString(): String = DateTextFormatter.formatIsoDate(value)
}
