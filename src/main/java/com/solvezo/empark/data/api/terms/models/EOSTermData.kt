/*
 * Immutable pair of non-null strings describing one term; both are required when it is read from
 * JSON.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSTermData(
    val term_webview_url: String,
    val term_acceptance_state_url: String
) : Serializable
