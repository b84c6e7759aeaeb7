/*
 * Wraps Retrofit geo search calls in RxJava Singles and records response metadata in shared
 * preferences. Both public methods build a call from the Api client and pass it, with the caller's
 * randomNumber, to getGeoSearch, which clones and enqueues it. A not-modified status becomes
 * GeoSearchNotModifiedException, and other unsuccessful responses become a raw-body or generic
 * exception. A success stores the LAST_MODIFIED header under randomNumber and the parsed
 * X_SERVER_NOW time, then emits the body.
 */
package com.solvezo.empark.data.api.geo.search

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.ApiStatusCode
import com.solvezo.empark.data.api.geo.search.models.EOSGeoSearchResponse
import io.reactivex.Single
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.DateParser
import unnamed.SharedPreferencesManager
import unnamed.get
import unnamed.rawErrorBody

class EOSGeoSearchService(
    private val client: IEOSGeoSearchService.Api,
    private val sharedPreferencesManager: SharedPreferencesManager,
) : IEOSGeoSearchService {

    /**
     * In this class randomNumber is used only as the key for the stored Last-Modified value.
     */
    private fun getGeoSearch(call: Call<EOSGeoSearchResponse>, randomNumber: Int): Single<EOSGeoSearchResponse> =
        Single.create { emitter ->
            val requestCall = call.clone()
            // Disposing the Single cancels the HTTP request that is in flight.
            emitter.setCancellable { requestCall.cancel() }
            requestCall.enqueue(object : Callback<EOSGeoSearchResponse> {
                override fun onFailure(call: Call<EOSGeoSearchResponse>, t: Throwable) {
                    // RxJava would send an error on a disposed emitter to its global handler, so
                    // the error is dropped once the Single is disposed.
                    if (!emitter.isDisposed) emitter.onError(t)
                }
                override fun onResponse(call: Call<EOSGeoSearchResponse>, response: Response<EOSGeoSearchResponse>) {
                    // The not-modified case is checked before isSuccessful, so it ends as an error
                    // and no headers are stored for it.
                    when(response.code()) {
                        ApiStatusCode.NOT_MODIFIED.value -> emitter.onError(GeoSearchNotModifiedException())
                        else -> {
                            if (response.isSuccessful) {
                                // Headers are saved only on a successful response, and each one
                                // only when it is present.
                                response.headers()[ApiHeaderKey.LAST_MODIFIED]?.let {
                                    sharedPreferencesManager.geoSearchPrefs().setLastModified(randomNumber, it)
                                }
                                response.headers()[ApiHeaderKey.X_SERVER_NOW]?.let {
                                    // When DateParser.parse returns null, the stored server time
                                    // stays as it was.
                                    DateParser.parse(it)?.let { s ->
                                        sharedPreferencesManager.geoSearchPrefs().setServerNow(s)
                                    }
                                }
                                // A successful response with no body emits emptyResponse instead
                                // of failing.
                                emitter.onSuccess(response.body() ?: EOSGeoSearchResponse.emptyResponse())
                            } else {
                                // The raw error text becomes the exception message, and when none
                                // can be read the generic exception is emitted instead.
                                rawErrorBody(response)?.let {
                                    emitter.onError(GeoSearchRawErrorException(it))
                                } ?: run {
                                    emitter.onError(GeoSearchGenericErrorException())
                                }
                            }
                        }
                    }
                }
            })
        }

    /**
     * Searches by position tokens, and only this variant sends show_hidden.
     */
    override fun getPositionInfoListByPositionTokens(
        polygonInfo: Boolean,
        showHidden: Boolean,
        positionTokens: List<String>,
        randomNumber: Int,
        headers: Map<String, Any>
    ): Single<EOSGeoSearchResponse> =
        getGeoSearch(client.getPositionInfoListByPositionTokens(headers, polygonInfo, showHidden, positionTokens), randomNumber)

    /**
     * Searches by municipal context tokens and sends no show_hidden flag.
     */
    override fun getPositionInfoListForMunicipalContextTokens(
        polygonInfo: Boolean,
        contextTokens: List<String>,
        randomNumber: Int,
        headers: Map<String, Any>
    ): Single<EOSGeoSearchResponse> =
        getGeoSearch(client.getPositionInfoListForMunicipalContextTokens(headers, polygonInfo, contextTokens), randomNumber)

}
