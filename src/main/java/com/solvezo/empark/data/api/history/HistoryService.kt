/*
 * Implements the history interface by forwarding each call unchanged to the Retrofit-generated
 * client. Errors, and the moment each request is made, therefore come straight from that client.
 */
package com.solvezo.empark.data.api.history

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.history.models.HistoryPayment
import com.solvezo.empark.data.api.history.models.HistoryProductResponse
import com.solvezo.empark.data.api.history.models.HistoryProductType
import com.solvezo.empark.data.api.history.models.HistoryTransactionResponse
import okhttp3.ResponseBody
import io.reactivex.Single

/**
 * The client comes in through the constructor, so any other Api implementation can be passed in
 * place of the Retrofit one.
 */
class HistoryService(
    private val client: IHistoryService.Api
) : IHistoryService {

    /**
     * A null plate, which is the interface default, is passed on to the Api, and Retrofit then
     * leaves the plate parameter out of the URL.
     */
    override fun getHistory(startDate: ApiDate, endDate: ApiDate, productTypes: List<HistoryProductType>, plate: String?): Single<ServerListResponse<HistoryProductResponse>> {
        return client.getHistory(startDate, endDate, productTypes, plate)
    }

    override fun getTransaction(transactionId: String): Single<HistoryTransactionResponse> {
        return client.getTransaction(transactionId)
    }

    override fun getPayments(startDate: ApiDate, endDate: ApiDate): Single<ServerListResponse<HistoryPayment>> {
        return client.getPayments(startDate, endDate)
    }

    override fun downloadBillingDocument(billingDocumentId: String): Single<ResponseBody> {
        return client.downloadBillingDocument(billingDocumentId)
    }
}
