/*
 * Request body for exploring offenses: the center id is required, and any of plate, reference or
 * QR code may narrow the search.
 */
package com.solvezo.empark.data.api.offenses.models

import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffenseExploreRequest(
    val centerManagedId: String,
    var plate: Plate? = null,
    var reference: String? = null,
    var qrCode: String? = null
) : Serializable
