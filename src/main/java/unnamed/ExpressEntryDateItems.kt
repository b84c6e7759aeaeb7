/*
 * Builds the list-item setups for an express entry's optional end date: a toggle that switches the
 * date limit on or off, and an actionable cell that shows the chosen date or a prompt to pick one.
 * createEndDateSection ties the two together. It hands the same isChecked flag to both builders,
 * so the toggle's divider and the date cell follow one state.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardToggleComponent
import java.time.LocalDateTime

object ExpressEntryDateItems {
    /**
     * isChecked defaults to whether endDate is set, so a caller passing true with a null endDate
     * gets a checked toggle whose cell shows the select prompt.
     */
    fun createEndDateSection(
        endDate: LocalDateTime?,
        isChecked: Boolean = endDate != null,
        stringsManager: LocalizedResources,
    ): ExpressEntryDetailEndDateConfiguration {
        return ExpressEntryDetailEndDateConfiguration(
            endDateToggleConfig = createActivationToggle(isChecked, stringsManager),
            endDateSelectionConfig = isChecked ifOrNull { createEndDateCell(endDate, stringsManager) }
        )
    }

    fun createEndDateCell(
        endDate: LocalDateTime?,
        stringsManager: LocalizedResources,
    ): ListItemStandardActionableComponent.SetupConfig {
        // With a date, the formatted date is the title and the link reads the change label; with
        // null, the cell shows a generic date-time title and the select label.
        val (title, currentValue) = if (endDate != null) {
            val formatted = DateTimeFormats.DateTextFormatter.formatDateTime(endDate)
            formatted to stringsManager.getString(R.string.common_change_label)
        } else {
            stringsManager.getString(R.string.common_date_time_cell_title) to
                    stringsManager.getString(R.string.common_select_label)
        }

        return ListItemStandardActionableComponent.SetupConfig.IconTitle(
            iconRes = R.drawable.ic_transparent_s,
            title = title,
            hasTopBadge = false,
            link = currentValue,
            dividerConfig = HorizontalDividerComponent.MarginStyle.NONE,
        )
    }

    fun createActivationToggle(
        isChecked: Boolean,
        stringsManager: LocalizedResources,
    ): ListItemStandardToggleComponent.SetupConfig.IconTitle {
        return ListItemStandardToggleComponent.SetupConfig.IconTitle(
            iconRes = R.drawable.ic_date_s,
            title = stringsManager.getString(R.string.express_entry_activation_limit_label),
            isChecked = isChecked,
            dividerConfig = if (isChecked) {
                HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
            } else {
                HorizontalDividerComponent.MarginStyle.NONE
            },
        )
    }
}
