/*
 * Wraps a Date whose toString gives ISO UTC text; Moshi codegen makes no adapter for it.
 */
package com.solvezo.empark.data.api.common.models

import unnamed.DateTimeFormats.DateTextFormatter
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = false)
data class ApiDate(val value: Date) : Serializable {
    override fun toString(): String = DateTextFormatter.formatIsoUtc(value)
}
