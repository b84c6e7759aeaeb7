package com.solvezo.empark.data.api.parking.fares

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest
import unnamed.Body
import unnamed.Xp1
import unnamed.q22

interface IEOSParkingFaresService {

    fun getFareDetail(fareDetailRequest: EOSFareDetailRequest): q22<EOSFareDetailResponse>
    
    fun getFaresTableForCreation(faresTableRequest: EOSFaresTableCreateRequest): q22<EOSFaresDataResponse>

	fun getFaresTableForExtension(faresTableRequest: EOSFaresTableExtendRequest): q22<EOSFaresDataResponse>

    interface Api {

        @Xp1("api/$VERSION/parking/fares")
        fun getFareDetail(@Body fareDetailRequest: EOSFareDetailRequest): q22<EOSFareDetailResponse>

		// Creation and extension use the same path, and only the request body type differs between
		// the two calls.
		@Xp1("api/$VERSION/parking/fares/table")
        fun getFaresTableForCreation(@Body faresTableRequest: EOSFaresTableCreateRequest): q22<EOSFaresDataResponse>

		@Xp1("api/$VERSION/parking/fares/table")
        fun getFaresTableForExtension(@Body faresTableRequest: EOSFaresTableExtendRequest): q22<EOSFaresDataResponse>
    }

    companion object {
        /**
         * This value is placed in every Api path, so changing it moves all three endpoints at
         * once, for example to api/v1.0/parking/fares.
         */
        private const val VERSION = "v1.0"
    }
}
