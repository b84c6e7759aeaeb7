/*
 * Implements IEOSParkingPassesService by forwarding each call unchanged to the Retrofit Api it is
 * given and returning that Api's Single without adding operators, so errors and threading come
 * from the client and the caller's subscription.
 */
package com.solvezo.empark.data.api.parking.passes

import com.solvezo.empark.data.api.parking.passes.models.EOSPassPurchaseRequest
import com.solvezo.empark.data.api.parking.products.models.EOSParkingProductResponse
import com.solvezo.empark.data.api.parking.transactions.models.EOSParkingPassTransactionResponse

import io.reactivex.Single

class EOSParkingPassesService internal constructor(private val client: IEOSParkingPassesService.Api): IEOSParkingPassesService {

    /**
     * The token goes into the account query parameter, and the Api defaults add is_expired=false
     * and was_activated=true.
     */
    override fun getBookings(accountToken: String): Single<List<EOSParkingProductResponse>> = client.getBookings(accountToken)

    override fun getOnStreetParkingPasses(accountToken: String): Single<List<EOSParkingProductResponse>> = client.getOnStreetParkingPasses(accountToken)

    override fun getParkingPassCostDetails(purchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingPassTransactionResponse> = client.getParkingPassCostDetails(purchaseRequest)

    override fun prePurchasePass(prePurchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingProductResponse> = client.prePurchasePass(prePurchaseRequest)

    override fun purchasePass(purchaseRequest: EOSPassPurchaseRequest): Single<EOSParkingProductResponse> = client.purchasePass(purchaseRequest)
}
