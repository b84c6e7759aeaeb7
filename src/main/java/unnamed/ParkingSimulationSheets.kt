/*
 * Builds three kinds of bottom sheet from header, content and action configs, resolving all fixed
 * text through the supplied LocalizedResources. The parking details sheet is a BottomSheetPanel
 * built for a context, while the products and stop-simulation sheets are
 * BlockingBottomSheetFragment instances on the light background attribute. The stop-simulation
 * body comes from private helpers: buildCostItems turns the model's nullable fields into at most
 * three sections and drops empty ones, and buildTotalCostFooter picks a footer layout depending on
 * whether an end date exists. Each row is made by createCostItem, so every row has the same
 * standard type.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterCompactComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent

/**
 * Builder object for parking-related simulation and information bottom sheets.
 */
object ParkingSimulationSheets {

    /**
     * Creates a parking details dialog bottom sheet.
     * Shows detailed information about a parking location with action button.
     */
    fun createParkDetailsDialog(
        context: Context,
        stringsManager: LocalizedResources,
        parkName: String,
        parkAddress: String,
        buttonAction: (BottomSheet) -> Unit
    ): BottomSheetPanel {
        // The title and subtitle are the caller's raw strings, unlike the button, whose text comes
        // from string resources.
        val header = HeaderConfig.SingleLineTitle(
            title = parkName,
            subtitle = parkAddress,
            showDivider = false
        )

        // The action receives the BottomSheet it fires from, so the caller can dismiss that sheet
        // or act on it.
        val actionButton = BottomSheetAction.PrimaryActionItem(
            config = PrimaryButtonComponent.ButtonConfig.Accent(
                text = stringsManager.getString(R.string.common_see_map)
            ),
            action = buttonAction
        )

        // build returns the panel itself, typed by this function's return type.
        return BottomSheetPanel(context).build(
            headerConfig = header,
            actions = listOf(actionButton)
        )
    }

    /**
     * Creates a simple product selection sheet with dynamic content.
     */
    fun createProductsSheet(
        title: String,
        products: List<PassModel>,
        clickListener: (BottomSheet, Int) -> Unit
    ): BlockingBottomSheetFragment {
        val header = HeaderConfig.SingleLineTitle(
            title = title,
            subtitle = null,
            showDivider = false
        )

        // The products are converted with toPointList, and clickListener is passed on as is,
        // receiving the sheet and an Int.
        val content = ContentConfig.ProductsList(
            productsList = products.toPointList(),
            clickListener = clickListener,
            dimenAttr = R.dimen.spacing_S
        )

        return BlockingBottomSheetFragment.newInstance(
            header = header,
            content = content,
            backgroundAttrRes = R.attr.bottomSheetLightBackgroundColor
        )
    }

    /**
     * Creates a parking session stop simulation sheet.
     * Shows session end details, costs breakdown, and stop confirmation options.
     */
    fun createStopSimulationSheet(
        simulation: SessionStopSimulationModel,
        stringsManager: LocalizedResources,
        buttonAction: (BottomSheet) -> Unit
    ): BlockingBottomSheetFragment {
        // The title reuses the finish-button string, so the header and the primary button show the
        // same text.
        val header = HeaderConfig.SingleLineTitle(
            title = stringsManager.getString(R.string.onstreet_finish_button),
            subtitle = null,
            showDivider = false
        )

        // Header, sections and footer are all derived from simulation; the info notice is present
        // on every stop sheet.
        val contentConfig = ContentConfig.HeaderFooterState(
            header = ListHelper.headerFor(simulation.headerInfo),
            sections = buildCostItems(simulation, stringsManager),
            footer = buildTotalCostFooter(simulation, stringsManager),
            footerNotice = NoticeComponent.NoticeContent.Info(
                text = stringsManager.getString(R.string.onstreet_details_stop_simulation_info_message)
            )
        )

        // The finish button comes first and runs buttonAction. Cancel only dismisses its own sheet
        // and never calls buttonAction.
        val actionItems = listOf(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(
                    text = stringsManager.getString(R.string.onstreet_finish_button)
                ),
                action = buttonAction
            ),
            BottomSheetAction.SecondaryActionItem(
                config = SecondaryButtonComponent.SetupConfiguration.Neutral(
                    text = stringsManager.getString(R.string.common_cancel_button)
                ),
                action = { sheet -> sheet.dismiss() }
            )
        )

        return BlockingBottomSheetFragment.newInstance(
            header = header,
            content = contentConfig,
            actions = actionItems,
            backgroundAttrRes = R.attr.bottomSheetLightBackgroundColor
        )
    }

    /**
     * Builds the sections of the cost breakdown for stop simulation.
     */
    private fun buildCostItems(
        simulation: SessionStopSimulationModel,
        stringsManager: LocalizedResources
    ): List<SummarySection> {
        // Initial cost section
        val initialSection = emptyList<SummarySectionItem>()
            .plusIfNotNull(
                simulation.initialCost?.let { initialCost ->
                    createCostItem(
                        costFormatted = initialCost,
                        label = stringsManager.getString(R.string.onstreet_details_stop_simulation_initial_cost_label)
                    )
                }
            )
            .plusIfNotNull(
                simulation.initialDuration?.let { initialDuration ->
                    createCostItem(
                        costFormatted = initialDuration,
                        label = stringsManager.getString(R.string.onstreet_details_stop_simulation_initial_duration_label)
                    )
                }
            )
            .toListHelper()

        // Unused cost section
        val unusedSection = emptyList<SummarySectionItem>()
            .plusIfNotNull(
                simulation.unusedCost?.let { unusedCost ->
                    createCostItem(
                        costFormatted = unusedCost,
                        label = stringsManager.getString(R.string.onstreet_details_stop_simulation_unused_cost_label)
                    )
                }
            )
            .plusIfNotNull(
                simulation.unusedFee?.let { unusedFee ->
                    createCostItem(
                        costFormatted = unusedFee,
                        label = stringsManager.getString(R.string.onstreet_details_stop_simulation_unused_fee_label)
                    )
                }
            )
            .plusIfNotNull(
                simulation.unusedDuration?.let { unusedDuration ->
                    createCostItem(
                        costFormatted = unusedDuration,
                        label = stringsManager.getString(R.string.onstreet_details_stop_simulation_unused_duration_label)
                    )
                }
            )
            .toListHelper()

        // The sections keep this order: initial, unused, breakdown. For example, if only
        // initialCost is set and every unused field and breakdown item is null, the result is one
        // section with one row. If every field is null, the list is empty.
        return listOfNotNull(
            initialSection,
            unusedSection,
            listOf(
                simulation.leadingBreakdownItem,
                simulation.middleBreakdownItem,
                simulation.trailingBreakdownItem
            ).toSummaryItems().toListHelper()
        )
    }

    /**
     * Creates total cost footer item.
     */
    private fun buildTotalCostFooter(
        simulation: SessionStopSimulationModel,
        stringsManager: LocalizedResources
    ): SerializableMarker {
        // A non-null endDate gives the standard footer, with a subtitle made by inserting the date
        // into the until-date format string. A null endDate gives the compact footer with no
        // subtitle. Both show totalCost on the right.
        return simulation.endDate?.let { date ->
            ListFooterStandardComponent.SetupConfig.Neutral(
                leftTitle = stringsManager.getString(R.string.onstreet_details_stop_simulation_total_cost_label),
                leftSubtitle = String.format(stringsManager.getString(R.string.common_until_date_label), date),
                rightTitle = simulation.totalCost
            )
        } ?: ListFooterCompactComponent.SetupConfig.Neutral(
            leftTitle = stringsManager.getString(R.string.onstreet_details_stop_simulation_total_cost_label),
            rightTitle = simulation.totalCost
        )
    }

    /**
     * Creates individual cost item for list.
     */
    private fun createCostItem(costFormatted: String, label: String): SummarySectionItem {
        // Puts the label first and the formatted value second.
        return SummarySectionItem(SummarySectionItem.SummarySectionType.STANDARD, label, costFormatted)
    }

    /**
     * Returns a new list with the item appended; a null item returns the receiver unchanged, so
     * row order follows the call order.
     */
    private fun <T> List<T>.plusIfNotNull(item: T?): List<T> = if (item != null) this + item else this

    /**
     * An empty list gives no section (null), so listOfNotNull leaves it out.
     */
    private fun List<SummarySectionItem>.toListHelper(): SummarySection? =
        if (isEmpty()) null else SummarySection(this)

    /**
     * One row a breakdown part: its description and its amount; absent parts give no row.
     */
    private fun List<PriceDescriptionVSO?>.toSummaryItems(): List<SummarySectionItem> =
        filterNotNull().map { createCostItem(costFormatted = it.costFormatted, label = it.description) }
}
