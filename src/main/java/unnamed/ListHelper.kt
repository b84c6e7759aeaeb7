package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * Builds the rows that head a bottom sheet's summary list.
 */
object ListHelper {

    /** The vehicle row: its plate, badged when express entry is on, over its description (hidden when blank). */
    fun headerFor(vehicle: VehicleViewModel): ComponentSetup =
        ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
            iconRes = R.drawable.ic_vehicle_s,
            title = vehicle.plate.id,
            hasTopBadge = vehicle.isExpressEntryEnabled,
            description = vehicle.description.orEmpty(),
            dividerConfig = MarginStyle.NONE
        )
}
