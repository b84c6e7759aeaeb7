/*
 * No-op action used where a sheet callback is required but nothing should happen.
 */
package com.solvezo.empark.presentation.electric_vehicle.charging_session_setup

internal data object EmptySheetAction : () -> Unit {
    override fun invoke() {}
}
