/*
 * Describes a geographic center with its type, identifiers, country, currency, time zone and
 * owner, plus an optional location, metadata map and offense payment type.
 */
package com.solvezo.empark.data.api.geo

import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.offenses.models.OffensePaymentType

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoCenter(
        val type: GeoCenterType,
        val id: String,
        val managedId: String,
        val name: String,
        val country: String,
        val currency: String,
        val timeZone: String,
        val ownerId: String,
        val location: LatLngCoordinates?,
        val metadata: Map<String, Any>?,
        val offensePaymentType: OffensePaymentType?,
        ) {
    companion object {
        /**
         * Builds a placeholder with UNKNOWN type, every String field empty, and location, metadata
         * and offensePaymentType null.
         */
        fun empty() = GeoCenter(
                GeoCenterType.UNKNOWN,
                "", "", "", "", "", "", "",
                null, null, null
        )
    }
}
