/*
 * Forwards each billing call to the injected Api client unchanged, passing the account token and
 * request body straight through and returning whatever the client returns.
 */
package com.solvezo.empark.data.api.billing

import com.solvezo.empark.data.api.billing.models.EOSBillingDetailRequest

class EOSBillingService(private val client: IEOSBillingService.Api) : IEOSBillingService {

    override fun getBillingDetail(accountToken: String) =
        client.getBillingDetail(accountToken)

    override fun updateBillingDetail(accountToken: String, billingDetail: EOSBillingDetailRequest) =
        client.updateBillingDetail(accountToken, billingDetail)

}
