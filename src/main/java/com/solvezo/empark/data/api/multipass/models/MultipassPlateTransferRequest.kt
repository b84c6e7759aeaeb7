/*
 * Request body carrying the center ID, the multipass type and the plate before and after a
 * transfer.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MultipassPlateTransferRequest(
        val centerManagedId: String,
        val multipassType: MultipassType,
        val oldPlate: Plate,
        val newPlate: Plate
)
