/*
 * Turns grouped payment methods into list rows for a selection or management screen, and also
 * builds the debt banner, the add-method dropdown options and the status badges. buildItems walks
 * the groups in order, emits each group's header, then maps every method through toItem. toItem
 * picks a radio, navigation or actionable row from the selection mode and the item's flags. The
 * row builders share the icon, label and status badge lookups, and Select mode closes the list
 * with a help footer.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * A blank group label still yields a header entry, EmptyHeader, so every group starts with exactly
 * one header row.
 */
private fun PaymentMethodGroupViewModel.toGroupHeader(): ListItemModel =
    if (label.isEmpty()) ListItemModel.EmptyHeader else ListItemModel.Header(
        title = label,
        compact = false,
    )

/**
 * Builds the actionable row setup; the second value of the icon pair decides whether the icon
 * keeps its own colors.
 */
private fun PaymentMethodGroupItemVSO.toActionableItem(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle,
): ListItemStandardActionableComponent.SetupConfig.IconTitleDescription {
    val (iconRes, supportsAltText) = paymentMethod.type.toPaymentMethodType().getPaymentMethodIcon()
    return ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
        iconRes = iconRes,
        title = paymentMethod.label(stringsManager),
        false,
        description = paymentMethod.description.orEmpty(),
        bottomBadgeConfig = label.toStatusLabel(stringsManager),
        keepOriginalIconColor = supportsAltText,
        dividerConfig = dividerConfig,
    )
}

/**
 * For a group of three, index 2 is last; in a one-item group, index 0 is both first and last.
 */
private fun toItem(
    item: PaymentMethodGroupItemVSO,
    stringsManager: LocalizedResources,
    mode: PaymentMethodSelection,
    index: Int,
    groupSize: Int,
): ListItemModel {
    val isLastItem = index == groupSize - 1

    // The last row of a group gets no divider margin, so no inset line trails the group; radio
    // rows ignore this value.
    val dividerConfig = if (isLastItem)
        HorizontalDividerComponent.MarginStyle.NONE
    else
        HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN

    val listPosition = ListItemWrapper.ItemPosition(isFirst = index == 0, isLast = isLastItem)

    // Branch order matters: Select always gives radio items. Manage mode gives removable
    // rows only for removable items. Everything else, including non-removable items in manage
    // mode, falls back to actionable rows.
    return when {
        // Single-select mode
        mode is PaymentMethodSelection.Select -> {
            // Only the method whose id matches the mode's selectedPaymentMethodId is checked;
            // isSelectable sets enabled, and wide is set only on the group's last row.
            ListItemModel.SelectionItem(
                item = item.paymentMethod,
                enabled = item.isSelectable,
                text = item.toRadioItem(
                    selected = item.paymentMethod.id == mode.selectedPaymentMethodId,
                    stringsManager = stringsManager,
                ),
                wide = isLastItem,
            )
        }

        // Removable items in manage mode
        mode == PaymentMethodSelection.Manage && item.isRemovable -> {
            // Tagged with the item itself, and uses the ListItemView2 setup from toSelectableItem
            // with the shared divider and position.
            ListItemModel.NavigationItem(
                onClickTag = item,
                text = item.toSelectableItem(
                    stringsManager = stringsManager,
                    dividerConfig = dividerConfig,
                ),
                item = listPosition,
            )
        }

        // Actionable item by default
        else -> {
            // Reached by non-removable items in manage mode and by any mode that is neither Select
            // nor Manage.
            ListItemModel.ActionableItem(
                action = item.toActionableItem(
                    stringsManager = stringsManager,
                    dividerConfig = dividerConfig,
                ),
                item = listPosition,
            )
        }
    }
}

/**
 * Example in Select mode: group A with two methods and group B with none give HeaderA, rowA0,
 * rowA1, HeaderB, then the help footer; an empty group keeps its header.
 */
fun List<PaymentMethodGroupViewModel>.buildItems(
    stringsManager: LocalizedResources,
    mode: PaymentMethodSelection,
): List<ListItemModel> {
    val items = ArrayList<ListItemModel>()
    this@buildItems.forEach { group ->
        val list = group.paymentMethods.mapIndexed { index, model ->
            toItem(
                item = model,
                stringsManager = stringsManager,
                mode = mode,
                index = index,
                groupSize = group.paymentMethods.size,
            )
        }
        items.addAll(
            listOf(group.toGroupHeader()) + list
        )
    }

    val selectHelpHeader = ListItemModel.FooterText(
        stringsManager.getString(R.string.paymentmethod_selectpaymentmethod_help_header)
    )

    // Outside Select mode, listOfNotNull gets null, so the result is the rows alone.
    return items + listOfNotNull(if (mode is PaymentMethodSelection.Select) selectHelpHeader else null)
}

/**
 * The localized message is a format string with the debt total as its only argument, and the
 * severity is always NEGATIVE.
 */
fun PaymentMethodAlert.UserDebt.buildBlacklistedBanner(
    stringsManager: LocalizedResources
) = BannerComponent.SetupConfig(
    config = BannerComponent.Severity.NEGATIVE,
    text = String.format(
        stringsManager.getString(R.string.paymentmethod_blacklisted_debt_info_panel_message),
        this@buildBlacklistedBanner.total,
    ),
    false,
)

/**
 * One FAB option per creation info, tagged with the type's enum name; a type with no label
 * resource gets an empty title.
 */
fun List<PaymentMethodCreationInfo>.toDropdownOptions(stringsManager: LocalizedResources) =
    map {
        val label: String = PaymentMethodLabels.getPaymentMethodLabelRes(it.type.toPaymentMethodType())?.let(stringsManager::getString).orEmpty()
        val (sIconRes, supportsAltText) = getPaymentMethodAddXsIcon(it.type)
        FabItem(
            title = label,
            tag = it.type.name,
            icon = sIconRes,
            keepOriginalIconColor = supportsAltText,
        )
    }

/**
 * Same icon, title, description and badge as the actionable row, in the ListItemView2 setup used
 * by manage navigation rows.
 */
private fun PaymentMethodGroupItemVSO.toSelectableItem(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle,
): ListItemView2.ItemSetup.IconTitleDescription {
    val (iconRes, supportsAltText) = paymentMethod.type.toPaymentMethodType().getPaymentMethodIcon()
    return ListItemView2.ItemSetup.IconTitleDescription(
        iconRes = iconRes,
        title = paymentMethod.label(stringsManager),
        bottomBadgeConfig = label.toStatusLabel(stringsManager),
        description = paymentMethod.description.orEmpty(),
        keepOriginalIconColor = supportsAltText,
        dividerConfig = dividerConfig,
    )
}

/**
 * Radio row for Select mode; it has no divider setting, only the checked state.
 */
private fun PaymentMethodGroupItemVSO.toRadioItem(
    selected: Boolean,
    stringsManager: LocalizedResources,
): ListItemView3.SetupConfig.IconTitleDescription {
    val (iconRes, supportsAltText) = paymentMethod.type.toPaymentMethodType().getPaymentMethodIcon()
    return ListItemView3.SetupConfig.IconTitleDescription(
        iconRes = iconRes,
        title = paymentMethod.label(stringsManager),
        bottomBadgeConfig = label.toStatusLabel(stringsManager),
        description = paymentMethod.description.orEmpty(),
        isChecked = selected,
        keepOriginalIconColor = supportsAltText,
    )
}

/** The label of the method's type; a type with no label resource gets an empty one. */
private fun PaymentMethod.label(stringsManager: LocalizedResources): String =
    PaymentMethodLabels.getPaymentMethodLabelRes(type.toPaymentMethodType())?.let(stringsManager::getString).orEmpty()

/**
 * AVAILABLE gives a positive badge only when showAvailable is true; every call in this file keeps
 * the default false, so available methods show no badge.
 */
fun PaymentMethodStatus.toStatusLabel(
    stringsManager: LocalizedResources, showAvailable: Boolean = false
): StatusLabelComponent.LabelConfig? = when (this) {
    PaymentMethodStatus.AVAILABLE ->
        StatusLabelComponent.LabelConfig.Positive(stringsManager.getString(R.string.paymentmethod_available_status))
            .takeIf { showAvailable }

    // Blacklisted and expired both map to a critical badge, and expiring maps to a warning.
    PaymentMethodStatus.BLACKLISTED -> StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.paymentmethod_blacklisted_status))

    PaymentMethodStatus.EXPIRED -> StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.paymentmethod_expired_status))

    PaymentMethodStatus.EXPIRING -> StatusLabelComponent.LabelConfig.Warning(stringsManager.getString(R.string.paymentmethod_expiring_status))
}
