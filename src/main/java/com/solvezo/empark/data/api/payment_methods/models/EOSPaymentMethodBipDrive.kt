/*
 * Payment method whose identifier is its pan and which has no description; its type is fixed to
 * BIP_DRIVE in the base constructor and again in its own overrides.
 */
package com.solvezo.empark.data.api.payment_methods.models

class EOSPaymentMethodBipDrive(
    token: String,
    account_token: String? = null,
    is_blacklisted: Boolean = false,
    var pan: String? = null
) :
    EOSPaymentMethodResponse(
        token,
        account_token,
        EOSPaymentMethodType.BIP_DRIVE,
        is_blacklisted
    ) {
    override val description: String?
        get() = null
    override val identifier: String?
        get() = pan
    override val implType: EOSPaymentMethodType
        get() = EOSPaymentMethodType.BIP_DRIVE

    /**
     * Own transient field, so Java serialization leaves it out of the stream.
     */
    @Transient
    override var type: EOSPaymentMethodType = EOSPaymentMethodType.BIP_DRIVE
}
