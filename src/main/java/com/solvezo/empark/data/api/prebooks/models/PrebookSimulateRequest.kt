/*
 * Holds a session id, a center id, and a start and end ApiDate; it is Serializable, with a Moshi
 * adapter requested via JsonClass.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrebookSimulateRequest(
    val sessionId:String,
    val centerManagedId: String,
    val startDate: ApiDate,
    val endDate: ApiDate
): Serializable
