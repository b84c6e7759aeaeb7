/*
 * Read-only contract for a prebook that groups its parking period, plate, price breakdown and
 * status; it extends Serializable, so implementations can go through java.io serialization.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription

import java.io.Serializable

interface IPrebook : Serializable {
    val id: String
    val centerManagedId: String
    val type: PrebookType
    val plate: Plate
    val startDate: ApiDate
    val endDate: ApiDate
    val isPlateUpdatable: Boolean
    val chargedDate: ApiDate
    val base: PriceDescription
    /**
     * fees and discounts may be null, whereas base and totalCost are always present.
     */
    val fees: PriceDescription?
    val discounts: PriceDescription?
    val totalCost: Price
    val infoMessages: List<String>
    val priceModifiers: PrebookPriceModifiers
    val description: String
    val status: PrebookStatus
}
