/*
 * Builds the detail list's rows and diff operations from a ChargingStationDetailViewModel by
 * overriding the hooks of StationDetailActionsProvider. Each connector group contributes its
 * cards. When a group has both available and unavailable connectors, only the available cards are
 * shown at first, followed by a collapsed toggle button. A button tap is resolved against the list
 * as currently shown: the code checks whether unavailable cards sit directly above the button, and
 * then either removes them or re-inserts them from the view model. The group behind a button is
 * found by counting CardHeader rows, so headers must appear in the same order as connectorGroups.
 * Labels and connector configurations are localized through stringsManager.
 */
package com.solvezo.empark.presentation.electric_vehicle.station_detail

import com.solvezo.empark.R
import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.CardExtensionButton
import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.CardFooter
import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.CardHeader
import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.CardItem
import com.solvezo.empark.presentation.electric_vehicle.station_detail.DetailItem.Header
import unnamed.ChargingStationDetailViewModel
import unnamed.ConnectorGroup
import unnamed.ConnectorItem
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import unnamed.DiffOperation
import unnamed.GroupHeader
import unnamed.GroupedDetailItem
import unnamed.LocalizedResources
import unnamed.StationDetailActionsProvider
import unnamed.toConnectorGroupItem
import unnamed.toConnectorItem
import unnamed.toStationDetailHeader

class StationDetailStateManager(
    private val stringsManager: LocalizedResources
) : StationDetailActionsProvider() {

    override fun getFooter(): CardFooter = CardFooter

    // Build the content of a group: available cards + a toggle button when some connectors
    // are unavailable. Groups with no available connectors show only the unavailable ones.
    // The first card of the group is shown open.
    override fun buildGroupItems(group: ConnectorGroup): List<GroupedDetailItem> {
        // A group with no connectors at all yields an empty list, which mergeWithFirstCard returns
        // unchanged.
        val items: List<DetailItem> = when {
            group.availableConnectors.isEmpty() -> toConnectorItems(group.unavailableConnectors)
            group.unavailableConnectors.isEmpty() -> toConnectorItems(group.availableConnectors)
            else -> toConnectorItems(group.availableConnectors) + createToggleButton(false)
        }
        return mergeWithFirstCard(items)
    }

    // Toggle the unavailable cards of the group whose button sits at [groupButtonPosition]:
    // collapse them when they are shown above the button, expand them otherwise.
    override fun buildGroupButtons(
        detail: ChargingStationDetailViewModel,
        currentState: List<DetailItem>,
        groupButtonPosition: Int
    ): List<DiffOperation<DetailItem>>? {
        // The returned value is the slot just after the last selectable row above the button.
        // Example: header at 3, available cards at 4 and 5, unavailable cards at 6 and 7, button
        // at 8. The scan passes 7 and 6 and stops at 5, giving 6. If no selectable row is found,
        // null is returned and the presenter shows a generic error.
        val cardHeaderPosition = findLastSelectableIndex(currentState, groupButtonPosition)
            ?: return null

        // In the example, 6 < 8 means unavailable cards are showing, so the group collapses. After
        // a collapse the button sits at 6, the scan gives 6 again, and the group expands.
        return if (cardHeaderPosition < groupButtonPosition) {
            collapseGroupChanges(groupButtonPosition, cardHeaderPosition)
        } else {
            expandGroupChanges(groupButtonPosition, currentState, detail)
        }
    }

    /**
     * In the example, this removes the 2 rows at 6 and 7 and relabels the button as "show" with a
     * down arrow.
     */
    private fun collapseGroupChanges(
        groupButtonPosition: Int,
        firstUnavailablePosition: Int
    ): List<DiffOperation<DetailItem>> {
        // collapse card
        return listOf(
            DiffOperation.Update(
                groupButtonPosition,
                listOf(createToggleButton(false))
            ),
            DiffOperation.Remove(
                firstUnavailablePosition,
                groupButtonPosition - firstUnavailablePosition
            ))
    }

    private fun expandGroupChanges(
        groupButtonPosition: Int,
        currentState: List<DetailItem>,
        detail: ChargingStationDetailViewModel
    ): List<DiffOperation<DetailItem>>? {
        val precedingHeader = findPrecedingHeaderIndex(currentState, groupButtonPosition)
            ?: return null
        val switcherHeader = headerAt(currentState, precedingHeader) ?: return null
        // Determine group index based on its position among all card headers
        val cardHeaders = currentState.filterIsInstance<GroupHeader>()
        // The header's rank among all GroupHeader rows is used as the index into connectorGroups.
        // If the header is not found, indexOf gives -1 and getOrNull returns null.
        val groupIndex = cardHeaders.indexOf(switcherHeader)

        // The unavailable cards are rebuilt from the view model rather than restored from earlier
        // rows, so they are never shown as selected.
        val group = detail.connectorGroups.getOrNull(groupIndex) ?: return null
        val unavailableItems = toConnectorItems(group.unavailableConnectors)

        // expand group only
        return listOf(
            DiffOperation.Update(
                groupButtonPosition,
                listOf(createToggleButton(true))
            ),
            DiffOperation.Insert(
                groupButtonPosition,
                unavailableItems
            ))
    }


    override fun createHeader(viewModel: ChargingStationDetailViewModel): Header =
        Header(viewModel.summary.toStationDetailHeader(stringsManager, viewModel.manualActivation))

    /**
     * True produces the hide label with an up arrow. False produces the show label with a down
     * arrow.
     */
    private fun createToggleButton(isExtended: Boolean): CardExtensionButton {
        return if (isExtended) {
            CardExtensionButton(
                stringsManager.getString(R.string.ev_charging_station_detail_unavailable_connectors_hide_button_label),
                R.drawable.ic_arrow_up_xs
            )
        } else {
            CardExtensionButton(
                stringsManager.getString(R.string.ev_charging_station_detail_unavailable_connectors_show_button_label),
                R.drawable.ic_arrow_down_xs
            )
        }
    }

    private fun toConnectorItems(connectors: List<ConnectorItem>) = connectors.map {
        CardItem(it.toConnectorItem(stringsManager), it.chargingPointId, it.connectorId)
    }

    /**
     * Only a leading CardItem is selected. Empty lists and lists starting with another item are
     * returned unchanged.
     */
    private fun mergeWithFirstCard(items: List<DetailItem>): List<DetailItem> {
        items.firstOrNull()?.let {
            if (it is CardItem) {
                return listOf(
                    it.copy(
                        config = it.config.copy(isSelected = true)
                    )
                ).plus(items.drop(1))
            } else {
                return items
            }
        }
        return items
    }

    /**
     * Header and footer rows count as selectable, so the scan stops at the group header when no
     * available card lies between it and the button.
     */
    private fun findLastSelectableIndex(
        state: List<DetailItem>,
        groupButtonPosition: Int
    ): Int? =
        reversedIndicesFrom((groupButtonPosition - 1).coerceAtLeast(0), state)
            ?.firstOrNull { isSelectable(state[it]) }
            ?.plus(1)

    // Index of the card header of the group a [groupButtonPosition] toggle belongs to (the last card header above it).
    private fun findPrecedingHeaderIndex(
        state: List<DetailItem>,
        groupButtonPosition: Int
    ): Int? =
        reversedIndicesFrom((groupButtonPosition - 1).coerceAtLeast(0), state)
            ?.firstOrNull { state[it] is CardHeader }

    /**
     * Throws ClassCastException when the header is not a CardHeader. Only the isOpen flag of the
     * copy changes.
     */
    override fun GroupHeader.withGroupOpen(isOpen: Boolean): CardHeader {
        val header = this as CardHeader
        return header.copy(config = header.config.copy(isOpen = isOpen))
    }

    override fun isGroupOpen(groupHeader: GroupHeader): Boolean =
        (groupHeader as CardHeader).config.isOpen

    /**
     * AVAILABLE_MANUAL cards count as available here, even though startCharging rejects them.
     */
    private fun isSelectable(item: DetailItem): Boolean =
        item !is CardItem || item.config.status == ConnectorStatus.AVAILABLE || item.config.status == ConnectorStatus.AVAILABLE_MANUAL

    override fun getGroups(viewModel: ChargingStationDetailViewModel): List<ConnectorGroup> =
        viewModel.connectorGroups

    // Whether the detail has a single connector group.
    override fun hasSingleGroup(
        viewModel: ChargingStationDetailViewModel,
        index: Int
    ): Boolean = viewModel.connectorGroups.size == 1

    override fun createGroupHeader(group: ConnectorGroup, isOpen: Boolean): GroupHeader =
        CardHeader(group.info.toConnectorGroupItem(isOpen, stringsManager))
}
