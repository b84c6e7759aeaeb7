/*
 * Moshi-readable, serializable feature properties: required type and description strings, optional
 * source.
 */
package com.solvezo.empark.data.api.geo.features.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EOSFeatureProperties(
    val type: String,
    val description: String,
    val source: EOSGeoFeatureSource?
) : Serializable
