package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable
import java.util.Date
import unnamed.DateFormatType
import unnamed.DateFormatter2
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
     * Formats a Date as a UTC string through DateFormatter2 for the startDate field, which holds
     * text rather than a Date.
     */
    fun startDateAsUTC(startDate: Date): String =
        DateFormatter2.format(DateFormatType.UTC, startDate)
  }
}
