package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price

import java.io.Serializable

import com.squareup.moshi.JsonClass

/**
 * Represents a multipass pre purchase request
 */
@JsonClass(generateAdapter = true)
data class MultipassPrePurchaseRequest(

        /** The product ID */
        val productId: String,

        /** The center managed ID */
        val centerManagedId: String,

        /** The cost of the purchase */
        val cost : Price,

        /** The vehicle plate */
        val plate: Plate,

        /** The payment method ID associated with the request */
        val paymentMethodId: String

) : Serializable
