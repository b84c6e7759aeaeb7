package unnamed

import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent

/**
 * The rows of the migration search list: the search header, then one row for each analog
 * subscription found; isDiscountApplied marks the row shown as discounted.
 */
sealed interface SelectionItem {
    data class SearchHeaderItem(val header: ContentHeaderComponent.HeaderContent) : SelectionItem

    data class VehicleItem(
        val choice: AnalogSubscriptionChoice,
        val statusLabel: StatusLabelView.SetupConfig,
        val isDiscountApplied: Boolean
    ) : SelectionItem
}
