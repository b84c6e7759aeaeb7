/*
 * PayPal payment method identified by its billing_id, with no description; its type is fixed to
 * PAYPAL in the base constructor and again in the transient override of type.
 */
package com.solvezo.empark.data.api.payment_methods.models

class EOSPaymentMethodPayPal(
    token: String,
    account_token: String? = null,
    is_blacklisted: Boolean = false,
    var billing_id: String? = null
) : EOSPaymentMethodResponse(token, account_token, EOSPaymentMethodType.PAYPAL, is_blacklisted) {
    override val description: String?
        get() = null
    override val identifier: String?
        get() = billing_id
    override val implType: EOSPaymentMethodType
        get() = EOSPaymentMethodType.PAYPAL

    @Transient
    override var type: EOSPaymentMethodType = EOSPaymentMethodType.PAYPAL
}
