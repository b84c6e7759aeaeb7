package com.solvezo.empark.data.api.parking.passes.models

import com.solvezo.empark.data.models.EOSCoordinate
import com.solvezo.empark.data.models.EOSDateObject
import com.solvezo.empark.data.models.EOSPlateRegistration

import com.squareup.moshi.JsonClass

/**
 * Used in:
 *  - [IEOSParkingPassesService.getParkingPassCostDetails]
 *  - [IEOSParkingPassesService.prePurchasePass]
 *  - [IEOSParkingPassesService.purchasePass]
 */
@JsonClass(generateAdapter = true)
class EOSPassPurchaseRequest(val product_token: String,
                             val plates: List<EOSPlateRegistration>,
                             val at: EOSDateObject,
                             var parking_coordinates: EOSCoordinate? = null,
                             var phone_coordinates: EOSCoordinate? = null,
                             var payment_document_token: String? = null)
