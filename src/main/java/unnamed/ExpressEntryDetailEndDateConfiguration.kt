/*
 * Pairs the setup for the end-date toggle list item with the setup for the end-date selection
 * item, which may be null.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent

data class ExpressEntryDetailEndDateConfiguration(
    val endDateToggleConfig: ListItemStandardToggleComponent.SetupConfig,
    val endDateSelectionConfig: ListItemStandardActionableComponent.SetupConfig?
)
