/*
 * Wraps an optional map from string keys to EOSTermData values.
 */
package com.solvezo.empark.data.api.terms.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSTermsModel(
    val terms: Map<String, EOSTermData>?
) : Serializable
