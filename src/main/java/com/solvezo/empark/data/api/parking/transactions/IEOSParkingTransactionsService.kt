/*
 * Declares the transactions contract in two layers. Api is the Retrofit-facing interface that
 * POSTs the request as a JSON body. The outer interface is what callers use, and its
 * implementation forwards to Api.
 */
package com.solvezo.empark.data.api.parking.transactions

import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingSessionTransactionResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingTransactionRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

interface IEOSParkingTransactionsService {
    companion object {
        private const val VERSION = "v1.0"
    }

    interface Api {
        /**
         * With VERSION set to v1.0, the relative path becomes api/v1.0/parking/transactions,
         * resolved against the client's base URL.
         */
        @POST("api/$VERSION" + "/parking/transactions")
        fun getParkingSessionTransactionDetails(@Body parkingTransactionRequestData: EOSParkingTransactionRequest): Single<EOSParkingSessionTransactionResponse>
    }

    fun getParkingSessionTransactionDetails(parkingTransactionRequest: EOSParkingTransactionRequest): Single<EOSParkingSessionTransactionResponse>
}
