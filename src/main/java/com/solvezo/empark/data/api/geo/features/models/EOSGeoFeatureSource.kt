/*
 * Serializable source reference with required type and token strings, read via Moshi.
 */
package com.solvezo.empark.data.api.geo.features.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSGeoFeatureSource(
    val type: String,
    val token: String
) : Serializable
