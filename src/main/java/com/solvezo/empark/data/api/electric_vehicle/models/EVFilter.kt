/*
 * Shared contract for filter entries: identifier, display title and kind.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

interface EVFilter : Serializable {
    val id: String
    val title: String
    val type: EVFilterType
}
