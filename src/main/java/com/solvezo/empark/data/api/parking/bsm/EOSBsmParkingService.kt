/*
 * Implements IEOSBsmParkingService by handing each call straight to the Retrofit-backed Api client
 * it is given, returning that client's Single unchanged. It adds no caching, retries, threading or
 * mapping, so subscribers get the network result or error exactly as the client emits it.
 */
package com.solvezo.empark.data.api.parking.bsm

import com.solvezo.empark.data.api.parking.bsm.models.BsmSessionInfoResponse
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmRequest
import com.solvezo.empark.data.api.parking.bsm.models.ExploreBsmResponse
import com.solvezo.empark.data.api.parking.bsm.models.SimulateBsmSessionRequest
import com.solvezo.empark.data.api.parking.bsm.models.StartBsmSessionRequest
import io.reactivex.Single

/**
 * Any IEOSBsmParkingService.Api implementation can be supplied here, since the class only forwards
 * calls to it.
 */
class EOSBsmParkingService(
    private val client: IEOSBsmParkingService.Api
) : IEOSBsmParkingService {

    override fun explore(request: ExploreBsmRequest): Single<ExploreBsmResponse> {
        return client.explore(request)
    }

    override fun getOnStreetParkingSession(id: String): Single<BsmSessionInfoResponse> {
        return client.getOnStreetParkingSession(id)
    }

    override fun simulate(request: SimulateBsmSessionRequest): Single<BsmSessionInfoResponse> {
        return client.simulate(request)
    }

    override fun startOnStreetParkingSession(request: StartBsmSessionRequest): Single<BsmSessionInfoResponse> {
        return client.startOnStreetParkingSession(request)
    }

    override fun stopOnStreetParkingSession(id: String): Single<BsmSessionInfoResponse> {
        return client.stopOnStreetParkingSession(id)
    }
}
