/*
 * Enumerates connector plug types, such as IEC 62196 types and CHADEMO, plus an UNKNOWN value.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ConnectorType: Serializable {
    IEC_62196_T2,
    IEC_62196_T1,
    IEC_62196_T2_COMBO,
    IEC_62196_T1_COMBO,
    CHADEMO,
    DOMESTIC_F,
    UNKNOWN
}
