/*
 * Implements the fares service by passing each request unchanged to the Retrofit Api client and
 * returning its Single as is. It adds no mapping, caching or threading, so scheduling and error
 * handling fall to whoever subscribes. As usual with Retrofit's RxJava Singles, no HTTP call is
 * made until subscription.
 */
package com.solvezo.empark.data.api.parking.fares

import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFareDetailResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresDataResponse
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableCreateRequest
import com.solvezo.empark.data.api.parking.fares.models.EOSFaresTableExtendRequest
import io.reactivex.Single

class EOSParkingFaresService(private val client: IEOSParkingFaresService.Api) : IEOSParkingFaresService {

    override fun getFareDetail(fareDetailRequest: EOSFareDetailRequest): Single<EOSFareDetailResponse> {
        return client.getFareDetail(fareDetailRequest)
    }

	override fun getFaresTableForCreation(faresTableRequest: EOSFaresTableCreateRequest): Single<EOSFaresDataResponse> {
        return client.getFaresTableForCreation(faresTableRequest)
    }

    override fun getFaresTableForExtension(faresTableRequest: EOSFaresTableExtendRequest): Single<EOSFaresDataResponse> {
        return client.getFaresTableForExtension(faresTableRequest)
    }

}
