/*
 * Implements the prebook service by forwarding each call to the Retrofit Api with one fixed header
 * map, which sets the channel code header to TELPARK_APP. The returned Call objects are not run
 * here; callers execute or enqueue them.
 */
package com.solvezo.empark.data.api.prebooks

import com.solvezo.empark.data.api.common.ApiHeaderKey
import com.solvezo.empark.data.api.common.models.ApiDateNoTime
import com.solvezo.empark.data.api.prebooks.models.PrebookPrePurchaseRequest
import com.solvezo.empark.data.api.prebooks.models.PrebookPurchaseRequest
import com.solvezo.empark.data.api.prebooks.models.PrebookUpdateRequest

class PrebooksService(private val client: IPrebooksService.Api) : IPrebooksService {

    /**
     * Built once per instance and reused by every request.
     */
    private val headers = mapOf(
        ApiHeaderKey.X_CHANNEL_CODE.value to "TELPARK_APP"
    )

    override fun getCatalog() = client.getCatalog(headers)

    override fun getParkCatalog(centerManagedId: String, limit: Int?, from: ApiDateNoTime?) =
        client.getParkCatalog(headers, centerManagedId, limit, from)

    override fun prePurchase(request: PrebookPrePurchaseRequest) =
        client.prePurchase(headers, request)

    override fun purchase(request: PrebookPurchaseRequest) =
        client.purchase(headers, request)

    override fun updatePrebook(prebookId: String, request: PrebookUpdateRequest) =
        client.updatePrebook(headers, prebookId, request)

}
