/*
 * Holds a day-of-week string and a list of time strings.
 */
package com.solvezo.empark.data.api.subscriptions.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class TimeTable(
    val dayOfWeek: String,
    val time: List<String>
) : Serializable
