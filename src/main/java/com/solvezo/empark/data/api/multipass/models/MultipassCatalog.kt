/*
 * Pairs a center id with its multipass products and allowed payment method types, decoded by
 * MultipassCatalogJsonAdapter.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class MultipassCatalog(
    val centerManagedId: String,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>,
    val catalog: List<MultipassProduct>
) : Serializable
