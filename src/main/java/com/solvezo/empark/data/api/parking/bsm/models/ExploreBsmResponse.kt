/*
 * Holds the promise_token and the list of explore options that arrive together; promiseToken is
 * mutable and options is not.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExploreBsmResponse(
    @Json(name = "promise_token")
    var promiseToken: String,
    val options: List<BsmExploreOption>
) : Serializable
