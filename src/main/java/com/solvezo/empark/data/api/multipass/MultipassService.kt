/*
 * Implements the app-facing multipass contract by forwarding each method to the Retrofit-generated
 * client. Only the balance detail lookup reshapes its input; the other methods hand their
 * arguments through unchanged and return the client's Call as is.
 */
package com.solvezo.empark.data.api.multipass

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.multipass.models.MultipassBalanceDetail
import com.solvezo.empark.data.api.multipass.models.MultipassBalanceDetailRequest
import com.solvezo.empark.data.api.multipass.models.MultipassBalanceResponse
import com.solvezo.empark.data.api.multipass.models.MultipassCatalogResponse
import com.solvezo.empark.data.api.multipass.models.MultipassPlateTransferRequest
import com.solvezo.empark.data.api.multipass.models.MultipassPrePurchaseRequest
import com.solvezo.empark.data.api.multipass.models.MultipassPromiseResponse
import com.solvezo.empark.data.api.multipass.models.MultipassPurchaseRequest
import com.solvezo.empark.data.api.multipass.models.MultipassResponse
import retrofit2.Call

/**
 * The client is passed in from outside, so the Retrofit setup lives elsewhere and a fake Api can
 * replace it.
 */
class MultipassService(private val client: IMultipassService.Api) : IMultipassService {
    /**
     * This unpacks the request model into three query values. multipassType is sent as its .name
     * string, so a change to that name changes the value the server receives.
     */
    override fun getBalanceDetail(request: MultipassBalanceDetailRequest): Call<MultipassBalanceDetail> =
        client.getBalanceDetail(request.plate, request.centerManagedId, request.multipassType.name)

    /**
     * None of these forwards sends anything. They only build the Call, and no request goes out
     * until the caller executes or enqueues it.
     */
    override fun getBalance(): Call<ServerListResponse<MultipassBalanceResponse>> =
        client.getBalance()

    override fun getCatalog(timestamp: ApiDate): Call<ServerListResponse<MultipassCatalogResponse>> =
        client.getCatalog(timestamp)

    override fun prePurchase(request: MultipassPrePurchaseRequest): Call<MultipassPromiseResponse> =
        client.prePurchase(request)

    override fun purchase(request: MultipassPurchaseRequest): Call<MultipassResponse> =
        client.purchase(request)

    override fun transferBalance(request: MultipassPlateTransferRequest): Call<Unit> =
        client.transferBalance(request)
}
