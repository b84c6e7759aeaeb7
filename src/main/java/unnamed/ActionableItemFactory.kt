package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * Builds list rows whose action button always uses the common change label.
 */
object ActionableItemFactory {

    /**
     * A null description gives the title-only variant; keepOriginalIconColor is passed on as
     * doDefaultName.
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
            // Any non-null description, including an empty string, selects this description
            // variant.
            ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
                iconId = iconRes,
                title = title,
                hasTopBadge = hasTopBadge,
                description = it,
                buttonLabel = stringsManager.getString(R.string.common_change_label),
                doDefaultName = keepOriginalIconColor,
                dividerConfig = dividerConfig
            )
        } ?: ListItemStandardActionableComponent.SetupConfig.IconTitle(
            iconId = iconRes,
            title = title,
            hasTopBadge = hasTopBadge,
            buttonLabel = stringsManager.getString(R.string.common_change_label),
            doDefaultName = keepOriginalIconColor,
            dividerConfig = dividerConfig
        )
}
