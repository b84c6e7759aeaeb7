/*
 * Carries a required type string and an accepted flag that may be absent or null.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSTermStatusResponse(
    val term_type: String,
    val term_accepted: Boolean?
) : Serializable
