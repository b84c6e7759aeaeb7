/*
 * One autocomplete result; PlacesManager sets distanceInMeters to null unless the reported
 * distance is positive.
 */
package com.solvezo.empark.data.api.places

data class PlacePredictionModel(
    val placeId: String,
    val fullAddress: String,
    val distanceInMeters: Int?
)
