/*
 * Fields shared by the balance classes implementing it; extending Serializable makes each
 * implementation Serializable.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable

interface MultipassBalanceResponse : Serializable {
    val plate: Plate
    val centerManagedId: String
    val type: MultipassType
    val status: MultipassBalanceStatus
}
