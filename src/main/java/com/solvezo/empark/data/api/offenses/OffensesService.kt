/*
 * Implements the offense service contract by forwarding each call, with the same argument, to the
 * Retrofit client. It adds no mapping, caching, retry or scheduling, so the returned Observable is
 * exactly the one the client built. Callers must subscribe on a suitable thread themselves.
 */
package com.solvezo.empark.data.api.offenses

import com.solvezo.empark.data.api.common.models.ServerListResponse
import com.solvezo.empark.data.api.offenses.models.OffenseExploreRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentAsyncOperation
import com.solvezo.empark.data.api.offenses.models.OffensePaymentRequest
import com.solvezo.empark.data.api.offenses.models.OffensePaymentResponse
import com.solvezo.empark.data.api.offenses.models.OffensePaymentSimulationResponse
import io.reactivex.Observable

/**
 * The Api client is passed in, so whoever builds this class decides the Retrofit instance, base
 * URL and converters.
 */
class OffensesService(private val client: IOffensesService.Api) : IOffensesService {

    override fun getById(offenseId: String): Observable<OffensePaymentResponse> {
        return client.getById(offenseId)
    }

    /**
     * Expression bodies and block bodies here behave the same; both return the client's Observable
     * unchanged.
     */
    override fun getPaymentAsync(operationId: String): Observable<OffensePaymentAsyncOperation> =
        client.getPaymentAsync(operationId)

    override fun pay(request: OffensePaymentRequest): Observable<OffensePaymentResponse> {
        return client.pay(request)
    }

    override fun payAsync(request: OffensePaymentRequest): Observable<OffensePaymentAsyncOperation> =
        client.payAsync(request)

    override fun explore(request: OffenseExploreRequest): Observable<ServerListResponse<OffensePaymentSimulationResponse>> =
        client.explore(request)
}
