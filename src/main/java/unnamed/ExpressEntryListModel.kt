package unnamed

import com.solvezo.empark.common.components.RetryComponent
import com.solvezo.empark.presentation.design_system.empty_state.EmptyStateComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * The rows of the express entry list: the entries, the vehicles section with a vehicle to activate
 * a row, a retry row when loading failed, or the empty state.
 */
sealed class ExpressEntryListModel {
    data class ExpressEntryItem(val id: String, val data: CardContent) : ExpressEntryListModel()

    data class VehiclesSectionHeaderItem(val title: String, val isTopDividerVisible: Boolean) : ExpressEntryListModel()

    data class ActivateListItem(
        val vehicle: Vehicle,
        val data: ListItemStandardActionableComponent.SetupConfig,
        val container: ComponentWrapper.ContainerType
    ) : ExpressEntryListModel()

    data class RetryListItem(val config: RetryComponent.Config) : ExpressEntryListModel()

    data class EmptyStateListItem(val config: EmptyStateComponent.SetupConfig) : ExpressEntryListModel()
}
