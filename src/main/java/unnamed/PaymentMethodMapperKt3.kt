package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.StatusLabelComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * A group with an empty label still gets a header row, but an EmptyHeader.
 */
private fun PaymentMethodGroupViewModel.toGroupHeader(): ListItemModel =
    if (label.isEmpty()) ListItemModel.EmptyHeader else ListItemModel.Header(
        label = label,
        isSecondary = false,
    )

private fun PaymentMethodGroupItem2.toActionableItem(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle,
): ListItemStandardActionableComponent.SetupConfig.IconTitleDescription {
    val (iconRes, supportsAltText) = UiMappers.getPaymentMethodSIcon(paymentMethod.type)
    return ListItemStandardActionableComponent.SetupConfig.IconTitleDescription(
        icon = iconRes,
        title = paymentMethod.name,
        false,
        tag = status.toStatusLabel(stringsManager),
        description = paymentMethod.description.orEmpty(),
        supportsAltText = supportsAltText,
        bottomDivider = dividerConfig,
    )
}

private fun toItem(
    item: PaymentMethodGroupItem2,
    stringsManager: LocalizedResources,
    mode: PaymentMethodSelection,
    index: Int,
    groupSize: Int,
): ListItemModel {
    // Example: with groupSize 3, only index 2 is the last item.
    val isLastItem = index == groupSize - 1

    // The last item of a group gets no bottom divider, so the group ends without a separator line.
    val dividerConfig = if (isLastItem)
        HorizontalDividerComponent.MarginStyle.NONE
    else
        HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN

    val listPosition = ComponentWrapper.ContainerType.ListPositionFactory.fromIndex(index, groupSize)

    // Branch order matters: SelectOption always gives radio items. Manage mode gives removable
    // rows only for removable items. Everything else, including non-removable items in manage
    // mode, falls back to actionable rows.
    return when {
        // Single-select mode
        mode is PaymentMethodSelection.SelectOption -> {
            // Selected only when the id equals the mode's selectedPaymentMethodId. Unselectable
            // items still appear, just disabled.
            ListItemModel.RadioItem(
                item = item.paymentMethod,
                isEnabled = item.isSelectable,
                viewModel = item.toRadioItem(
                    selected = item.paymentMethod.id == mode.selectedPaymentMethodId,
                    stringsManager = stringsManager,
                ),
                isTopDividerVisible = isLastItem,
            )
        }

        // Removable items in manage mode
        mode == PaymentMethodSelection.ManageOption && item.isRemovable -> {
            ListItemModel.RemovableItem(
                onClickTag = item,
                viewModel = item.toSelectableItem(
                    stringsManager = stringsManager,
                    dividerConfig = dividerConfig,
                ),
                listPosition = listPosition,
            )
        }

        // Actionable item by default
        else -> {
            ListItemModel.ActionableItem(
                viewModel = item.toActionableItem(
                    stringsManager = stringsManager,
                    dividerConfig = dividerConfig,
                ),
                listPosition = listPosition,
            )
        }
    }
}

fun List<PaymentMethodGroupViewModel>.buildItems(
    stringsManager: LocalizedResources,
    mode: PaymentMethodSelection,
): List<ListItemModel> {
    val items = ArrayList<ListItemModel>()
    // Each group adds its header first, then its items in order. An empty group still adds its
    // header.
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

    val selectHelpHeader = ListItemModel.HelpHeader(
        stringsManager.getString(R.string.paymentmethod_selectpaymentmethod_help_header)
    )

    // The help header is appended once, after all groups, and only in select mode.
    return items.plusIfNotNull(if (mode is PaymentMethodSelection.SelectOption) selectHelpHeader else null)
}

/**
 * The message string is used as a format pattern, with the debt total as its single argument.
 */
fun PaymentMethodAlert.UserDebt.buildBlacklistedBanner(
    stringsManager: LocalizedResources
) = BannerComponent.SetupConfig(
    severity = BannerComponent.Severity.NEGATIVE,
    label = String.format(
        stringsManager.getString(R.string.paymentmethod_blacklisted_debt_info_panel_message),
        this@buildBlacklistedBanner.total,
    ),
    false,
)

fun List<ParkingProduct2>.toDropdownOptions(stringsManager: LocalizedResources) =
    map {
        // A type with no label resource gets an empty label rather than being dropped.
        val label: String = getPaymentMethodLabelRes(it.type.toPaymentMethodType())?.let(stringsManager::getString).orEmpty()
        val (sIconRes, supportsAltText) = UiMappers.getPaymentMethodAddXsIcon(it.type)
        FabItem(
            label = label,
            payload = it.type.name,
            icon = sIconRes,
            supportsAltText = supportsAltText,
        )
    }

private fun PaymentMethodGroupItem2.toSelectableItem(
    stringsManager: LocalizedResources,
    dividerConfig: HorizontalDividerComponent.MarginStyle,
): ListItemView2.ItemSetup.IconTitleDescription {
    val (iconRes, supportsAltText) = UiMappers.getPaymentMethodSIcon(paymentMethod.type)
    return ListItemView2.ItemSetup.IconTitleDescription(
        icon = iconRes,
        title = paymentMethod.name,
        tag = status.toStatusLabel(stringsManager),
        description = paymentMethod.description.orEmpty(),
        hasRemoveIcon = false,
        supportsAltText = supportsAltText,
        bottomDivider = dividerConfig,
    )
}

private fun PaymentMethodGroupItem2.toRadioItem(
    selected: Boolean,
    stringsManager: LocalizedResources,
): ListItemView3.SetupConfig.IconTitleDescription {
    val (iconRes, supportsAltText) = UiMappers.getPaymentMethodSIcon(paymentMethod.type)
    return ListItemView3.SetupConfig.IconTitleDescription(
        icon = iconRes,
        title = paymentMethod.name,
        tag = status.toStatusLabel(stringsManager),
        description = paymentMethod.description.orEmpty(),
        selected = selected,
        topDivider = false,
        supportsAltText = supportsAltText,
    )
}

/**
 * Returns null for AVAILABLE unless showAvailable is true, so available methods show no tag by
 * default.
 */
fun PaymentMethodStatus.toStatusLabel(
    stringsManager: LocalizedResources, showAvailable: Boolean = false
): StatusLabelComponent.LabelConfig? = when (this) {
    PaymentMethodStatus.AVAILABLE ->
        StatusLabelComponent.LabelConfig.Positive(stringsManager.getString(R.string.paymentmethod_available_status))
            .takeIf { showAvailable }

    PaymentMethodStatus.BLACKLISTED -> StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.paymentmethod_blacklisted_status))

    PaymentMethodStatus.EXPIRED -> StatusLabelComponent.LabelConfig.Critical(stringsManager.getString(R.string.paymentmethod_expired_status))

    PaymentMethodStatus.EXPIRING -> StatusLabelComponent.LabelConfig.Warning(stringsManager.getString(R.string.paymentmethod_expiring_status))
}
