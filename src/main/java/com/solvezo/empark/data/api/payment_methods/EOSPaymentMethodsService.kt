/*
 * Implements the payment method service by passing the token straight to the Retrofit client, with
 * no added logic.
 */
package com.solvezo.empark.data.api.payment_methods

internal class EOSPaymentMethodsService(private val client: IEOSPaymentMethodsService.Api) : IEOSPaymentMethodsService {

    override fun removePaymentMethod(paymentMethodToken: String) =
        client.removePaymentMethod(paymentMethodToken)

}
