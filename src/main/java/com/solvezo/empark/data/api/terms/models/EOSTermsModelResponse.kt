/*
 * Wraps an optional map from string keys to term entries.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSTermsModelResponse(
    val terms: Map<String, EOSTermData>?
) : Serializable
