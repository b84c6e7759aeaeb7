/*
 * Common base for payment methods: token, account token, blacklist flag and a type, with
 * subclasses supplying description, identifier and implType. Equality and hash use only token, so
 * methods of different subclasses sharing a token are equal.
 */
package com.solvezo.empark.data.api.payment_methods.models

import java.io.Serializable

abstract class EOSPaymentMethodResponse(
    var token: String,
    var account_token: String? = null,
    protected open var type: EOSPaymentMethodType,
    var is_blacklisted: Boolean = false
) : Serializable {
    abstract val description: String?
    abstract val identifier: String?
    abstract val implType: EOSPaymentMethodType
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EOSPaymentMethodResponse) return false

        return token == other.token
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }
}
