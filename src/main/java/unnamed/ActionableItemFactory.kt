/*
 * Builds the setup config for a standard actionable list item, choosing between a variant with a
 * description and a title-only one. Both variants get the same icon, top-badge flag, icon-colour
 * flag and divider margin style, and a localized "change" link label read from the given
 * resources.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

internal object ActionableItemFactory {

    /**
     * A null description gives the title-only variant.
     */
    fun createActionableItem(
        stringsManager: LocalizedResources,
        iconRes: Int,
        title: String,
        hasTopBadge: Boolean,
        description: String?,
        keepOriginalIconColor: Boolean = false,
        dividerConfig: HorizontalDividerComponent.MarginStyle =
            HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
    ): ListItemStandardActionableComponent.SetupConfig =
        description?.let {
            // The let block returns this config for any non-null description, so the elvis
            // fallback runs only when description is null; passing "Weekday rate", for example,
            // puts that text into IconTitleDescription.
            ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
                iconRes = iconRes,
                title = title,
                hasTopBadge = hasTopBadge,
                description = it,
                link = stringsManager.getString(R.string.common_change_label),
                keepOriginalIconColor = keepOriginalIconColor,
                dividerConfig = dividerConfig
            )
        } ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
            iconRes = iconRes,
            title = title,
            hasTopBadge = hasTopBadge,
            link = stringsManager.getString(R.string.common_change_label),
            keepOriginalIconColor = keepOriginalIconColor,
            dividerConfig = dividerConfig
        )
}
