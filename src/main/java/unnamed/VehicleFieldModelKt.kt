package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent.MarginStyle
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * The row of a chosen vehicle in a form: its plate, badged when express entry is on, over its
 * description, with [linkText] as the row's action (to change the vehicle).
 */
fun createVehicleFieldModel(
    vehicle: VehicleViewModel,
    linkText: String,
    dividerConfig: MarginStyle
): ListItemStandardActionableComponent.SetupConfig =
    ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
        iconRes = R.drawable.ic_vehicle_s,
        title = vehicle.plate.id,
        hasTopBadge = vehicle.isExpressEntryEnabled,
        description = vehicle.description.orEmpty(),
        link = linkText,
        dividerConfig = dividerConfig
    )
