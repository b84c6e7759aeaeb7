/*
 * Holds two optional text fields that default to null and are serialized under their own property
 * names.
 */
package com.solvezo.empark.data.api.parking.fares.models

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSFaresMeta(
    val additionalInfo: kotlin.String? = null,
    val warningMessage: kotlin.String? = null,
) : Serializable
