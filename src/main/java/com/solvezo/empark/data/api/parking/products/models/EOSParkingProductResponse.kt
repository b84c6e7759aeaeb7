/*
 * Models a purchased parking product as decoded from JSON and adds derived views: the amount
 * actually charged, and the validity bounds as Date objects that are converted lazily from their
 * date objects and remembered after the first read.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.solvezo.empark.data.api.parking.common.EOSMetaInfo
import com.solvezo.empark.data.api.parking.fares.models.EOSFareFee
import com.solvezo.empark.data.api.parking.transactions.models.EOSTransactionCostDetails
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
class EOSParkingProductResponse(
    var token: String?,
    @param:Json(name = "position_tokens")
    var positionTokens: List<String>? = null,
    @param:Json(name = "allowed_plates")
    var allowedPlates: List<EOSPlateRegistration>,
    @param:Json(name = "created_at")
    var createdAt: EOSDateObject? = null,
    @param:Json(name = "activated_at")
    var activatedAt: EOSDateObject? = null,
    @param:Json(name = "valid_to")
    var validTo: EOSDateObject,
    @param:Json(name = "valid_from")
    var validFrom: EOSDateObject,
    @param:Json(name = "payment_method_tokens")
    var paymentMethodTokens: List<String>? = null,
    @param:Json(name = "plates_updatable")
    var platesUpdatable: Boolean? = null,
    @param:Json(name = "description")
    var productDescription: String? = null,
    @param:Json(name = "meta")
    var meta: EOSMetaInfo? = null,
    var fee: EOSFareFee? = null,
    var cost: Double,
    @param:Json(name = "total_cost")
    var totalCost: Double?,
    @param:Json(name = "cost_details")
    var costDetails: EOSTransactionCostDetails?,
    @param:Json(name = "max_allowed_plates")
    var maxAllowedPlates: Int? = null,
    var discount: EOSParkingProductDiscount? = null,
) : Serializable {
    /**
     * Marked transient so that Java serialization skips the cached Dates; after deserialization
     * they are null and are rebuilt on first access.
     */
    @Transient
    private var validFromDateCache: Date? = null

    @Transient
    private var validToDateCache: Date? = null

    /**
     * Picks the first non-null of totalCost, the discounted cost and cost; for example, totalCost
     * null, costWithDiscount 8.5 and cost 10 give 8.5.
     */
    val chargedCostValue: Double
        get() = totalCost ?: discount?.costWithDiscount ?: cost

    /**
     * Converts validFrom only when the cache is empty, then stores the result, so later reads
     * return the same Date instance.
     */
    val validFromDate: Date
        get() = validFromDateCache
            ?: validFrom
                .asDate()
                .also { validFromDateCache = it }

    /**
     * Follows the same caching pattern for validTo, using its own separate cache field.
     */
    val validToDate: Date
        get() = validToDateCache
            ?: validTo
                .asDate()
                .also { validToDateCache = it }
}
