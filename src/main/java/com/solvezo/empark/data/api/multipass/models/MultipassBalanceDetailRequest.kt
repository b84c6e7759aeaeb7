/*
 * Holds the plate, center id and multipass type that identify one balance lookup.
 */
package com.solvezo.empark.data.api.multipass.models

data class MultipassBalanceDetailRequest(
    val plate: String,
    val centerManagedId: String,
    val multipassType: MultipassType
)
