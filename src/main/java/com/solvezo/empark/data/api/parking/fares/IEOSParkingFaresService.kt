/*
 * Declares the fares operations twice. The outer interface is what the app calls, and the nested
 * Api is the Retrofit description of the HTTP endpoints behind it. Each Api method POSTs its
 * request object as the body, under a path built from VERSION.
 */
package com.solvezo.empark.data.api.parking.fares

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest
import retrofit2.http.Body
import retrofit2.http.POST
import io.reactivex.Single

interface IEOSParkingFaresService {

    fun getFareDetail(fareDetailRequest: EOSFareDetailRequest): Single<EOSFareDetailResponse>
    
    fun getFaresTableForCreation(faresTableRequest: EOSFaresTableCreateRequest): Single<EOSFaresDataResponse>

	fun getFaresTableForExtension(faresTableRequest: EOSFaresTableExtendRequest): Single<EOSFaresDataResponse>

    interface Api {

        // POST: these calls send a @Body, which Retrofit refuses on a GET (it threw on each call).
        @POST("api/$VERSION/parking/fares")
        fun getFareDetail(@Body fareDetailRequest: EOSFareDetailRequest): Single<EOSFareDetailResponse>

		// Creation and extension share one URL, so only the body's content separates the two cases
		// for the server.
		@POST("api/$VERSION/parking/fares/table")
        fun getFaresTableForCreation(@Body faresTableRequest: EOSFaresTableCreateRequest): Single<EOSFaresDataResponse>

		@POST("api/$VERSION/parking/fares/table")
        fun getFaresTableForExtension(@Body faresTableRequest: EOSFaresTableExtendRequest): Single<EOSFaresDataResponse>
    }

    companion object {
        /**
         * This is a compile-time constant, which is what allows it to be interpolated into the
         * annotation paths above.
         */
        private const val VERSION = "v1.0"
    }
}
