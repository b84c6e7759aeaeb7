/*
 * Sealed base for balance activity entries; implementations must share this module and package.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.ApiDate
import java.io.Serializable

sealed interface MultipassBalanceActivity : Serializable {
    val type: MultipassBalanceActivityType
    val at: ApiDate
}
