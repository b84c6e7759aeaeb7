/*
 * Four required, non-null fields serialized through a generated Moshi adapter, which renames
 * positionToken to position_token and startDate to dtstart.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFaresTableCreateRequest(
	@Json(name = "position_token")
	var positionToken: String,
	@Json(name = "dtstart")
	var startDate: EOSDateObject,
	var plate: EOSPlateRegistration,
	var type: String
)
