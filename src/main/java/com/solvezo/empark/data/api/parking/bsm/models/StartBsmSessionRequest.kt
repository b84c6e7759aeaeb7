/*
 * Request body that starts a BSM session. promiseToken, optionToken, plate and parkingCoordinates
 * are required, while coordinates and paymentDocumentToken default to null and may be left out of
 * the JSON.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.models.EOSCoordinate
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StartBsmSessionRequest(
    @Json(name = "promise_token")
    val promiseToken: String,
    @Json(name = "option_token")
    val optionToken: String,
    val plate: Plate,
    @Json(name = "parking_coordinates")
    val parkingCoordinates: EOSCoordinate,
    val coordinates: EOSCoordinate? = null,
    @Json(name = "payment_document_token")
    val paymentDocumentToken: String? = null
) : Serializable
