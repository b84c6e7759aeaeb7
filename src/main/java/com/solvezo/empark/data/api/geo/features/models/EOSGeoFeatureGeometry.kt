package com.solvezo.empark.data.api.geo.features.models

import com.solvezo.empark.data.models.EOSCoordinate

import java.io.Serializable

/**
 * coordinate builds a new EOSCoordinate on each read and throws when coordinates holds fewer than
 * two entries.
 */
@Suppress("unused")
data class EOSGeoFeatureGeometry(val type: String, val coordinates: List<Double>) :
    Serializable {

    // Coordinates are stored as [second, first]; the coordinate takes index 1 first, then index 0.
    val coordinate: EOSCoordinate
        get() = EOSCoordinate(
            coordinates[1], coordinates[0]
        )
}
