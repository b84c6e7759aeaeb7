/*
 * Describes a parking session as received from the API, with required dates, plate, details and
 * cost fields; both token fields are optional.
 */
package com.solvezo.empark.data.api.parking.bsm.models

import com.solvezo.empark.data.api.common.models.Plate
import com.solvezo.empark.data.api.vehicles.models.VehicleResponse
import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BsmSessionInfoResponse(
    val token: String? = null,
    @Json(name = "start_date")
    val startDate: String,
    @Json(name = "end_date")
    val endDate: String,
    val plate: Plate,
    val details: BsmSessionDetails,
    @Json(name = "total_cost")
    val totalCost: BsmCost,
    @Json(name = "cost_details")
    val costDetails: BsmCostDetails,
    @Json(name = "financial_transaction_token")
    val financialTransactionToken: String? = null
) : Serializable {
  /**
   * Not a constructor parameter and marked transient, so Java serialization and Moshi skip it; it
   * is null after decoding until the caller sets it.
   */
  @Transient
  var vehicle: VehicleResponse? = null
}
