/*
 * Describes a parking product template: token, type, cost, plate rules, accepted payment method
 * types and token lists, all nullable except is_center_wide, which defaults to true.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.solvezo.empark.data.api.payment_methods.models.EOSPaymentMethodType
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class EOSParkingProductTemplateResponse(
    var token: String? = null,
    var activation_type: String? = null,
    var product_type: EOSParkingProductType? = null,
    var cost: Double? = null,
    var plates_updatable: Boolean? = null,
    var description: String? = null,
    var number_allowed_plates: Int? = null,
    var payment_method_types: List<EOSPaymentMethodType?>? = null,
    var context_tokens: List<String>? = null,
    var is_center_wide: Boolean = true,
    var position_tokens: List<String>? = null
) : Serializable {
    /**
     * True only for a PARKING_PASS whose is_center_wide flag is set; a null or PARKING_SESSION
     * type gives false.
     */
    fun isProductCenterWide() = product_type == EOSParkingProductType.PARKING_PASS && is_center_wide
}
