/*
 * Contract for place search: reset the session token, get autocomplete predictions near an
 * optional origin, and get coordinates for a place id.
 */
package com.solvezo.empark.data.api.places

import com.google.android.gms.maps.model.LatLng

import io.reactivex.Single

interface IPlacesManager {

    fun refreshSessionToken()

    fun getPredictions(searchQuery: String, originLatLng: LatLng?): Single<List<PlacePredictionModel>>

    fun fetchPlaceLatLng(placeId: String): Single<LatLng>

}
