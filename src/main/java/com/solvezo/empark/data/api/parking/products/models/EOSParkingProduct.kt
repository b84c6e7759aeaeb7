/*
 * Describes a parking product that is read from and written to JSON through Moshi and is also
 * Java-serializable. The date getters convert the EOSDateObject fields to Date on first access and
 * keep the result in transient caches. Java serialization skips these caches, so a deserialized
 * copy recomputes them. chargedCostValue picks the price that is charged.
 */
package com.solvezo.empark.data.api.parking.products.models

import com.solvezo.empark.data.api.parking.fares.models.EOSFareFee
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.io.Serializable
import java.util.Date

@JsonClass(generateAdapter = true)
class EOSParkingProduct(
    var token: String?,
    @Json(name = "position_tokens") var positionTokens: List<String>? = null,
    @Json(name = "allowed_plates") var allowedPlates: List<EOSPlateRegistration>,
    @Json(name = "created_at") var createdAt: EOSDateObject? = null,
    @Json(name = "activated_at") var activatedAt: EOSDateObject? = null,
    @Json(name = "valid_to") var validTo: EOSDateObject,
    @Json(name = "valid_from") var validFrom: EOSDateObject,
    @Json(name = "payment_method_tokens") var paymentMethodTokens: List<String>? = null,
    @Json(name = "plates_updatable") var platesUpdatable: Boolean? = null,
    @Json(name = "description") var productDescription: String? = null,
    var fee: EOSFareFee? = null,
    var cost: Double,
    @Json(name = "max_allowed_plates") var maxAllowedPlates: Int? = null,
    var discount: EOSParkingProductDiscount? = null
) : Serializable {
    /**
     * Each cache is filled once and never cleared, so reassigning activatedAt, validTo or
     * validFrom after its getter has run leaves the earlier Date in place.
     */
    @Transient
    private var activatedAtDateCache: Date? = null
    @Transient
    private var validToDateCache: Date? = null
    @Transient
    private var validFromDateCache: Date? = null

    /**
     * Uses the discount's costWithDiscount and falls back to cost whenever the left side is null.
     * For example, with discount null and cost 10.0 the result is 10.0.
     */
    val chargedCostValue: Double
        get() = discount?.costWithDiscount ?: cost

    val activatedAtDate: Date?
        get() {
            // A null activatedAt leaves the cache null, so the conversion is attempted again on
            // every call until a value exists.
            if (activatedAtDateCache == null) {
                activatedAtDateCache = activatedAt?.asDate()
            }
            return activatedAtDateCache
        }
    val validToDate: Date
        get() {
            if (validToDateCache == null) {
                validToDateCache = validTo.asDate()
            }
            return validToDateCache!!
        }
    val validFromDate: Date
        get() {
            if (validFromDateCache == null) {
                validFromDateCache = validFrom.asDate()
            }
            return validFromDateCache!!
        }
}
