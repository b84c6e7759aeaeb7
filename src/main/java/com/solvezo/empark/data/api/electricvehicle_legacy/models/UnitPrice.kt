/*
 * Value type for a per-unit price, made of three non-null strings and java Serializable.
 */
package com.solvezo.empark.data.api.electricvehicle_legacy.models

import java.io.Serializable

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnitPrice(
        val currency: String,
        val units: String,
        val value: String
        ) : Serializable
