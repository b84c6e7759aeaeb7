package com.solvezo.empark.data.api.geo.features.models

import java.io.Serializable

import com.squareup.moshi.JsonClass as JsonModel

/**
 * type and token are both required and non-null when read from JSON.
 */
@JsonModel(generateAdapter = true)
data class EOSGeoFeatureSource(
    val type: String,
    val token: String
) : Serializable
