/*
 * Wraps the Google Places SDK for address autocomplete and coordinate lookup, and returns RxJava
 * Singles. The client is created from a metadata key read through the context. Creation is tried
 * again on each query, and if the key is absent or setup throws, the client stays null and every
 * Single fails with IllegalStateException. getPredictions and fetchPlaceLatLng share one
 * autocomplete session token, so predictions and the later place fetch share a session.
 * refreshSessionToken starts a new session, and both query methods create a token if none exists.
 */
package com.solvezo.empark.data.api.places

import android.content.Context

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient

import unnamed.EventsFacade
import unnamed.LocaleUtils
import io.reactivex.Single
import unnamed.getMetadataValue

class PlacesManager(
        private val context: Context,
        private val eventsFacade: EventsFacade,
) : IPlacesManager {

    /**
     * Null until initialization succeeds; each query turns a null client into a failed Single.
     */
    private var placesClient: PlacesClient? = null
    private var sessionToken: AutocompleteSessionToken? = null

    init {
       initializePlacesClientIfNeeded()
    }

    private fun initializePlacesClientIfNeeded() {
        // Runs when either the SDK or this instance's client is missing, so a failed start during
        // construction can recover on a later query.
        if (!Places.isInitialized() || placesClient == null) {
            context.getMetadataValue("com.google.android.places.API_KEY")?.let {
                try {
                    Places.initializeWithNewPlacesApiEnabled(context, it)
                    placesClient = Places.createClient(context)
                } catch (e: Exception) {
                    eventsFacade.logError(e)
                }
            }
        }
    }

    override fun refreshSessionToken() {
        sessionToken = AutocompleteSessionToken.newInstance()
    }

    override fun getPredictions(searchQuery: String, originLatLng: LatLng?): Single<List<PlacePredictionModel>> {
        initializePlacesClientIfNeeded()
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }
        // The request is built and sent only on subscription, so it reads sessionToken as it is
        // then; distances of zero or less become null in the mapped models.
        return Single.create { emitter ->
                placesClient
                    ?.findAutocompletePredictions(buildSearchRequest(searchQuery, originLatLng))
                    ?.addOnSuccessListener { response ->
                        emitter.onSuccess(
                            response.autocompletePredictions.map { prediction ->
                                PlacePredictionModel(
                                    placeId = prediction.placeId,
                                    fullAddress = prediction.getFullText(null).toString(),
                                    distanceInMeters = prediction.distanceMeters?.takeIf { it > 0 }
                                )
                            }
                        )
                    }?.addOnFailureListener {
                        // Prediction failures are logged before being passed on; fetchPlaceLatLng
                        // passes errors on without logging.
                        eventsFacade.logError(it)
                        emitter.onError(it)
                    } ?: emitter.onError(IllegalStateException("Places API - Client is not available"))
            }
    }

    override fun fetchPlaceLatLng(placeId: String): Single<LatLng> {
        initializePlacesClientIfNeeded()
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }

        // Only the LAT_LNG field is requested, and the token is captured now, at call time, unlike
        // getPredictions.
        val request = FetchPlaceRequest.builder(placeId, listOf(Place.Field.LAT_LNG))
                .setSessionToken(sessionToken)
                .build()
        return Single.create { emitter ->
            placesClient
                ?.fetchPlace(request)
                ?.addOnSuccessListener { response ->
                    when (val target = response.place.latLng) {
                        // A place that comes back without coordinates becomes an error rather than
                        // a default location.
                        null -> emitter.onError(Exception("Places API - Place could not be found"))
                        else -> emitter.onSuccess(target)
                    }
                }?.addOnFailureListener {
                    emitter.onError(it)
                } ?: emitter.onError(IllegalStateException("Places API - Client is not available"))
        }
    }

    private fun buildSearchRequest(searchQuery: String, originLatLng: LatLng?): FindAutocompletePredictionsRequest {
        // Restricts results to the PT and ES codes from LocaleUtils and passes the origin, from
        // which the SDK reports each prediction's distance.
        return FindAutocompletePredictionsRequest.builder()
            .setOrigin(originLatLng)
            .setCountries(
                    listOf(
                            LocaleUtils.SupportedLanguage.PT.code,
                            LocaleUtils.SupportedLanguage.ES.code
                    )
            )
            .setSessionToken(sessionToken)
            .setQuery(searchQuery)
            .build()
    }
}
