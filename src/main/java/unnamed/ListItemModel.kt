package unnamed

import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * The rows of a ListItemAdapter list; each class is drawn by one ListItemAdapter.ListItemType.
 */
sealed class ListItemModel {

    /** A section header; a compact header takes less room. */
    data class Header(val title: String, val compact: Boolean = false) : ListItemModel()

    /** A blank row that only adds spacing. */
    data object EmptyHeader : ListItemModel()

    /** A row that opens something, drawn by ListItemView2 at its place in its group. */
    data class NavigationItem(
        val item: ListItemWrapper.ItemPosition,
        val text: ListItemView2.ItemSetup,
        val onClickTag: PaymentMethodGroupItemVSO? = null
    ) : ListItemModel()

    /** A row that can be chosen, drawn by ListItemView3; a disabled one can't be. */
    data class SelectionItem(
        val text: ListItemView3.SetupConfig,
        val enabled: Boolean = true,
        val wide: Boolean = false,
        val item: PaymentMethod? = null
    ) : ListItemModel()

    /** A row with its own action, at its place in its group. */
    internal data class ActionableItem(
        val item: ListItemWrapper.ItemPosition,
        val action: ListItemStandardActionableComponent.SetupConfig
    ) : ListItemModel()

    /** A note under the list. */
    data class FooterText(val text: String) : ListItemModel()
}
