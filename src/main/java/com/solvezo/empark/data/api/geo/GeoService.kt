/*
 * Wraps the Retrofit geo API so that the centers and positions-by-center calls turn raw HTTP
 * responses into typed results. These calls flatMap each response into a handler that maps 304 Not
 * Modified to an empty result, a successful body to success, and an error body to
 * GeoRawErrorException or GeoGenericErrorException. Along the way, the handlers save the
 * Last-Modified and Cache-Control values to the geo preferences. Parking version and
 * position-by-id lookups go straight to the client without this handling.
 */
package com.solvezo.empark.data.api.geo

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.ApiStatusCode
import com.solvezo.empark.data.api.common.models.ServerListResponse
import okhttp3.Headers
import unnamed.DateTimeHelper
import unnamed.ErrorBodyParser
import unnamed.EventsFacade
import unnamed.HeaderUtil
import retrofit2.Response
import unnamed.SharedPreferencesHelper
import io.reactivex.Single

class GeoService(
        private val client: IGeoService.Api,
        private val sharedPreferences: SharedPreferencesHelper,
        private val eventsFacade: EventsFacade
) : IGeoService {

    /**
     * Both positions-by-center calls use this handler. On a 304 nothing is persisted and an empty
     * result is emitted; Last-Modified is saved only on a successful response, under every id in
     * centerManagedIdList.
     */
    private fun handleGetGeoCentersPositionsResponse(
            response: Response<ServerListResponse<GeoPositionResponse>>,
            centerManagedIdList: List<String>
    ): Single<ServerListResponse<GeoPositionResponse>> =

            Single.create { emitter ->
                if (response.code() == ApiStatusCode.NOT_MODIFIED.value) {
                    emitter.onSuccess(ServerListResponse.emptyResponse())
                } else {
                    if (response.isSuccessful) {
                        // Persist the Last-Modified header if present and return the response as a success.
                        val headers = response.headers()
                        persistCentersPositionsLastModifiedIfAvailable(headers, centerManagedIdList)
                        try {
                            // A null body makes !! throw; the catch logs the exception and still
                            // emits success with an empty response, so the Single does not fail.
                            emitter.onSuccess(response.body()!!)
                        } catch (e: Exception) {
                            eventsFacade.logError(e)
                            emitter.onSuccess(ServerListResponse.emptyResponse())
                        }
                    } else {
                        // Parsed error text, when there is any, becomes the exception message;
                        // otherwise a generic error is emitted.
                        val errorString = ErrorBodyParser.parse(response)
                        if (errorString != null) {
                            emitter.onError(GeoRawErrorException(errorString))
                        } else {
                            emitter.onError(GeoGenericErrorException())
                        }
                    }
                }
            }

    /**
     * Unlike the positions handler, this one stores Cache-Control before the status check, so it
     * is saved for 304 and error responses as well as for successes.
     */
    private fun handleGetGeoCentersResponse(response: Response<GeoCentersResponse>): Single<GeoCentersResponse> =

            Single.create { emitter ->
                val headers = response.headers()
                persistCentersCacheControlIfAvailable(headers)
                if (response.code() == ApiStatusCode.NOT_MODIFIED.value) {
                    emitter.onSuccess(GeoCentersResponse.emptyResponse())
                }
                else {
                    if (response.isSuccessful) {
                        // Persist the Last-Modified header if present and return the response as a success.
                        val headers = response.headers()
                        // Last-Modified for centers is kept as a single preference value, not in
                        // the per-center map.
                        persistCentersLastModifiedIfAvailable(headers)
                        try {
                            emitter.onSuccess(response.body()!!)
                        } catch (e: Exception) {
                            eventsFacade.logError(e)
                            emitter.onSuccess(GeoCentersResponse.emptyResponse())
                        }
                    } else {
                        val errorString = ErrorBodyParser.parse(response)
                        if (errorString != null) {
                            emitter.onError(GeoRawErrorException(errorString))
                        } else {
                            emitter.onError(GeoGenericErrorException())
                        }
                    }
                }
            }

    /**
     * Expects a value with exactly one '=': "max-age=3600" splits into ["max-age", "3600"], so the
     * expiry becomes now plus 3600 seconds, which is formatted and saved. A value without '=',
     * such as "no-cache", is skipped silently; a non-numeric second part such as "3600, public"
     * makes toLong throw, and the exception is logged.
     */
    private fun persistCentersCacheControlIfAvailable(headers: Headers) {
        HeaderUtil.getValue(headers, ApiHeaderKey.CACHE_CONTROL)?.let { value ->
            try {
                value.split("=")
                        .takeIf { cacheControlSplittedList -> cacheControlSplittedList.size == 2 }
                        ?.get(1)
                        ?.toLong()
                        ?.let { seconds ->
                            val cacheControl = DateTimeHelper.Clocks.systemClock.now().plusSeconds(
                                    seconds
                            )
                            val cacheAsString = DateTimeHelper.Formatter.formatter.format(
                                    cacheControl
                            )

                            sharedPreferences.geoPreferences().setCacheControl(cacheAsString)
                        }
            } catch (e: Exception) {
                eventsFacade.logError(e)
            }
        }

    }

    private fun persistCentersLastModifiedIfAvailable(headers: Headers) {
        HeaderUtil.getValue(headers, ApiHeaderKey.LAST_MODIFIED)
                ?.let { lastModified ->
                    try {
                        sharedPreferences.geoPreferences().setLastModified(lastModified)
                    } catch (e: Exception) {
                        eventsFacade.logError(e)
                    }
                }
    }

    /**
     * Merges into the stored map rather than replacing it: with {A: t1} stored and ids [B, C], the
     * result is {A: t1, B: t2, C: t2}, where t2 is the new header value. With an empty id list,
     * the stored map is written back unchanged.
     */
    private fun persistCentersPositionsLastModifiedIfAvailable(
            headers: Headers,
            centerIdList: List<String>
    ) {
        HeaderUtil.getValue(headers, ApiHeaderKey.LAST_MODIFIED)
                ?.let { lastModified ->
                    try {
                        // When no map is stored yet, the merge starts from an empty one; the
                        // mutable copy takes the new entries and is frozen with toMap before
                        // saving.
                        val lastModifiedMap = sharedPreferences.geoPreferences().getPositionsLastModified()?.toMutableMap() ?: mutableMapOf()
                        centerIdList.forEach { centerId ->
                            lastModifiedMap[centerId] = lastModified
                        }
                        sharedPreferences.geoPreferences()
                                .setPositionsLastModified(lastModifiedMap.toMap())
                    } catch (e: Exception) {
                        eventsFacade.logError(e)
                    }
                }
    }

    /**
     * The caller supplies the request headers; the response goes through the handler that persists
     * Cache-Control and Last-Modified.
     */
    override fun getGeoCenters(headers: Map<String, Any>): Single<GeoCentersResponse> {
        return client.getGeoCenters(headers).flatMap { getGeoCentersResponse ->
            handleGetGeoCentersResponse(getGeoCentersResponse)
        }
    }

    override fun getGeoCentersParkingVersion(
            latitude: Double,
            longitude: Double
    ): Single<GeoCentersParkingVersionResponse> = client.getGeoCentersParkingVersion(
            latitude = latitude,
            longitude = longitude
    )

    /**
     * No status handling happens here: the client's Single is returned as it is.
     */
    override fun getGeoPositions(positionIdList: List<String>): Single<ServerListResponse<GeoPositionResponse>> {
        return client.getGeoPositions(positionIdList)
    }

    override fun getGeoPositionsByCenterManagedIds(
        headers: Map<String, Any>,
        centerManagedIds: List<String>
    ): Single<ServerListResponse<GeoPositionResponse>> {
        return client.getGeoPositionsByCenterIds(headers, centerManagedIds).flatMap { response ->
            handleGetGeoCentersPositionsResponse(response, centerManagedIds)
        }
    }

    /**
     * The request selects by type, but Last-Modified is stored under the ids the caller passes in
     * centerManagedIdList.
     */
    override fun getGeoPositionsByCenterType(
            headers: Map<String, Any>,
            type: GeoCenterType,
            centerManagedIdList: List<String>
    ): Single<ServerListResponse<GeoPositionResponse>> {
        return client.getGeoPositionsByCenterType(headers, type).flatMap { response ->
            handleGetGeoCentersPositionsResponse(response, centerManagedIdList)
        }
    }
}
