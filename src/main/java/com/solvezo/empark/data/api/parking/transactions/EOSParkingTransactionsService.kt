/*
 * Implements the transactions service by handing each request straight to the HTTP client
 * interface. It returns that client's Single unchanged, so the caller's subscription receives
 * either the cost breakdown or the failure.
 */
package com.solvezo.empark.data.api.parking.transactions

import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingSessionTransactionResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingTransactionRequest
import io.reactivex.Single

class EOSParkingTransactionsService(private val client: IEOSParkingTransactionsService.Api) : IEOSParkingTransactionsService {
    override fun getParkingSessionTransactionDetails(parkingTransactionRequest: EOSParkingTransactionRequest): Single<EOSParkingSessionTransactionResponse> {
        return client.getParkingSessionTransactionDetails(parkingTransactionRequest)
    }
}
