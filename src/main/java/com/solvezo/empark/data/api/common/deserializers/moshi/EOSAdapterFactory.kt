/*
 * Builds the polymorphic adapter factory that turns a payment-method JSON object into a concrete
 * EOSPaymentMethodResponse subclass. The factory picks the subclass from the object's "type" field
 * and supports four labels.
 */
package com.solvezo.empark.data.api.common.deserializers.moshi

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodBipDrive
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodCreditCard
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodPayPal
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodResponse
import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodViaVerde
import unnamed.PolymorphicAdapterFactory

object EOSAdapterFactory {

    /**
     * The builder chain runs again on each call. Each withSubtype pairs a subclass with the exact
     * "type" string the server sends, so a new payment method needs its own line here.
     */
    fun getPaymentMethodsAdapterFactory(): PolymorphicAdapterFactory<EOSPaymentMethodResponse> =
        PolymorphicAdapterFactory.of(EOSPaymentMethodResponse::class.java, "type")
            .withSubtype(EOSPaymentMethodCreditCard::class.java, "CREDIT_CARD")
            .withSubtype(EOSPaymentMethodBipDrive::class.java, "BIP_DRIVE")
            .withSubtype(EOSPaymentMethodViaVerde::class.java, "VIA_VERDE")
            .withSubtype(EOSPaymentMethodPayPal::class.java, "PAYPAL")
}
