/*
 * Holds one offense fee as a type and a value, both required strings read by Moshi.
 */
package com.solvezo.empark.data.api.offenses_legacy.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSOffenseFee(
    @Json(name = "type")
    val type: String,
    @Json(name = "value")
    val value: String
) : Serializable
