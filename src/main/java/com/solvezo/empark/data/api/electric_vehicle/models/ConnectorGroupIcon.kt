/*
 * A fixed set of connector group icon kinds, declared Serializable so the values can be carried
 * inside serialized objects.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ConnectorGroupIcon : Serializable {
    IEC_62196_T2,
    IEC_62196_T2_COMBO,
    CHADEMO,
    IEC_62196_T1,
    DOMESTIC_F,
    UNKNOWN
}
