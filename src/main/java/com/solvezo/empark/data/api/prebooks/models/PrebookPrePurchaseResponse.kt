/*
 * Holds the pre-purchase result. It has the same six fields as PrebookPrePurchaseRequest, plus a
 * promise id, a prebook type, a validUntil date and a price breakdown. Because it implements
 * java.io.Serializable, Java serialization also needs each property type to be serializable at
 * runtime.
 */
package com.solvezo.empark.data.api.prebooks.models

import com.solvezo.empark.data.api.common.models.ApiDate
import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import java.io.Serializable
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this class's adapter. Fees and discounts may be null or absent, but a missing or
 * null value for any other property fails parsing.
 */
@JsonClass(generateAdapter = true)
data class PrebookPrePurchaseResponse(val promiseId: String,
                                      val sessionId: String,
                                      val type: PrebookType,
                                      val centerManagedId: String,
                                      val startDate: ApiDate,
                                      val endDate: ApiDate,
                                      val validUntil: ApiDate,
                                      val plate: Plate,
                                      val paymentMethodId: String,
                                      val totalCost: Price,
                                      val base: PriceDescription,
                                      val priceModifiers: PrebookPriceModifiers,
                                      val fees: PriceDescription?,
                                      val discounts: PriceDescription?) : Serializable
