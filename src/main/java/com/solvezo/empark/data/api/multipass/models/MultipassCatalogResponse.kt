/*
 * Response shape read by MultipassCatalogResponseJsonAdapter: all three properties are non-null
 * and required, and the class is Serializable.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.PaymentMethod
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassCatalogResponse(
    val centerManagedId: String,
    val allowedPaymentMethodTypes: List<PaymentMethod.Type>,
    val catalog: List<MultipassProduct>,
) : Serializable
