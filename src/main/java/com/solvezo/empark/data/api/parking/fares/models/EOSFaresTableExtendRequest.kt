package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Request body for extending a fares table
 */
@JsonClass(generateAdapter = true)
data class EOSFaresTableExtendRequest(

	/**
	 * Token of the session
	 */
	@Json(name = "token")
	var sessionToken: String

)
