package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable
import java.util.Date
import unnamed.DateFormatType
import unnamed.ZonedDateFormatter
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SimulateBsmSessionRequest(
    @Json(name = "promise_token")
    val promiseToken: String,
    @Json(name = "option_token")
    val optionToken: String,
    val plate: Plate,
    @Json(name = "start_date")
    val startDate: String
) : Serializable {
  companion object {
    /**
     * Formats a Date as a UTC string through ZonedDateFormatter for the startDate field, which holds
     * text rather than a Date.
     */
    fun startDateAsUTC(startDate: Date): String =
        ZonedDateFormatter.format(DateFormatType.UTC, startDate)
  }
}
