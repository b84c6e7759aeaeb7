package com.solvezo.empark.data.api.geo.features.models

import java.io.Serializable

import com.squareup.moshi.JsonClass as JsonModel

/**
 * type and description must be present and non-null in JSON; source may be null or absent.
 */
@JsonModel(generateAdapter = true)
data class EOSFeatureProperties(
    val type: String,
    val description: String,
    val source: EOSGeoFeatureSource?
) : Serializable
