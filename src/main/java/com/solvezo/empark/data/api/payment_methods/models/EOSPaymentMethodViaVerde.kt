/*
 * Models a Via Verde payment method: it passes VIA_VERDE to the base response, exposes
 * external_token as its identifier and has no description.
 */
package com.solvezo.empark.data.api.payment_methods.models

class EOSPaymentMethodViaVerde constructor(
        token: String,
        account_token: String? = null,
        is_blacklisted: Boolean = false,
        var external_token: String? = null
    ) :
    EOSPaymentMethodResponse(token, account_token, EOSPaymentMethodType.VIA_VERDE, is_blacklisted) {

    override val description: String?
        get() = null

    override val identifier: String?
        get() = external_token

    override val implType: EOSPaymentMethodType
        get() = EOSPaymentMethodType.VIA_VERDE

    @Transient
    override var type = implType
}
