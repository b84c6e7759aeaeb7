/*
 * Singleton sheet action whose invocation closes the bottom sheet passed to it.
 */
package com.solvezo.empark.presentation.electric_vehicle.charging_session_setup

import unnamed.BottomSheet

internal data object DismissSheetAction : (BottomSheet) -> Unit {
    override fun invoke(bottomSheet: BottomSheet) = bottomSheet.dismiss()
}
