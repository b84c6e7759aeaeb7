/*
 * Serializable base for payment methods; equality and hashing use only the token, and subclasses
 * supply the type, identifier and description.
 */
package com.solvezo.empark.data.api.payment_methods.models

import java.io.Serializable

abstract class EOSPaymentMethod(
    var token: String,
    var account_token: String? = null,
    protected open var type: EOSPaymentMethodType,
    var is_blacklisted: Boolean = false
): Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EOSPaymentMethod) return false
        // Other fields are ignored, so a set holds one entry per token.
        return token == other.token
    }

    override fun hashCode(): Int {
        return token.hashCode()
    }

    abstract fun getImplType(): EOSPaymentMethodType
    abstract val identifier: String?
    abstract val description: String?

}
