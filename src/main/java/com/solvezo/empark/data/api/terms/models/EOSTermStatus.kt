/*
 * Carries a term type and an acceptance flag that may be null.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSTermStatus(
    val term_type: String,
    val term_accepted: Boolean?
) : Serializable
