/*
 * Implements the parking consumables service interface by forwarding every call to an injected
 * Retrofit Api client. Nothing is sent until the returned Call is executed or enqueued.
 */
package com.solvezo.empark.data.api.parking.consumables

import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablePrePurchaseRequest
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablePurchaseRequest
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumableTransaction
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablesBalanceResponse
import com.solvezo.empark.data.api.parking.consumables.models.EOSParkingConsumablesResponse

import retrofit2.Call

/**
 * Each method passes its arguments unchanged to the Api client and returns the same Call.
 * Paths, query names and bodies are defined only by the Api annotations.
 */
class EOSParkingConsumablesService(
    private val client: IEOSParkingConsumablesService.Api
) : IEOSParkingConsumablesService {
    /**
     * Each token in contextManagedTokens becomes its own repeated context_managed_token query
     * parameter, and an empty list adds none.
     */
    override fun getParkingConsumables(
        language: String,
        contextManagedTokens: List<String>
    ): Call<EOSParkingConsumablesResponse> =
        client.getParkingConsumables(language, contextManagedTokens)

    /**
     * The token is sent as the account_token query parameter, not in a body.
     */
    override fun getParkingConsumablesBalance(
        accountToken: String
    ): Call<EOSParkingConsumablesBalanceResponse> =
        client.getParkingConsumablesBalance(accountToken)

    /**
     * Takes the same request type as purchase but posts it to the costdetails endpoint, and it
     * also returns a transaction model.
     */
    override fun getCostDetails(
        purchaseRequest: EOSParkingConsumablePurchaseRequest
    ): Call<EOSParkingConsumableTransaction> =
        client.getCostDetails(purchaseRequest)

    /**
     * No order among getCostDetails, prePurchase and purchase is enforced here, and each call
     * stands alone.
     */
    override fun prePurchase(
        prePurchaseRequest: EOSParkingConsumablePrePurchaseRequest
    ): Call<EOSParkingConsumableTransaction> =
        client.prePurchase(prePurchaseRequest)

    override fun purchase(
        purchaseRequest: EOSParkingConsumablePurchaseRequest
    ): Call<EOSParkingConsumableTransaction> =
        client.purchase(purchaseRequest)
}
