/*
 * Groups setup configurations for four list items: vehicle, payment method, end-date toggle and
 * end-date selection. The selection config is nullable, so that item may have none.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent

data class ExpressEntrySetupInitialConfiguration(
    val vehicleConfig: ListItemStandardActionableComponent.SetupConfig,
    val paymentMethodConfig: ListItemStandardActionableComponent.SetupConfig,
    val endDateToggleConfig: ListItemStandardToggleComponent.SetupConfig,
    val endDateSelectionConfig: ListItemStandardActionableComponent.SetupConfig?,
)
