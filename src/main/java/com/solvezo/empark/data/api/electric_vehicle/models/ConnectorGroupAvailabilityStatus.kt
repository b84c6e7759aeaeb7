/*
 * Lists the four availability states a connector group can report.
 */
package com.solvezo.empark.data.api.electric_vehicle.models

import java.io.Serializable

enum class ConnectorGroupAvailabilityStatus : Serializable {

    AVAILABLE,
    NOT_AVAILABLE,
    DISABLED,
    UNKNOWN;
}
