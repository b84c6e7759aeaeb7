/*
 * Type, plate and center id exposed by every multipass balance implementation.
 */
package com.solvezo.empark.data.api.multipass.models

import com.solvezo.empark.data.api.common.models.Plate
import java.io.Serializable

interface MultipassBalance: Serializable {
    val type: MultipassType
    val plate: Plate
    val centerManagedId: String
}
