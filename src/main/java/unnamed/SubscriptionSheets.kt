/*
 * Builds the bottom sheets of the subscription flows: cancel confirmation, vehicle migration
 * prompt, migration payment, plan list and payment summary. Each builder turns caller data and
 * localized strings into header, content and action configs and returns a
 * BlockingBottomSheetFragment. The caller's lambdas, typed with a BottomSheet parameter, are wired
 * to the buttons or list items. Most builders read their strings from LocalizedResources, and
 * three of them set the light bottom-sheet background.
 */
package unnamed

import android.content.Context
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.list.ListFooterStandardComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent

object SubscriptionSheets {
    /**
     * Shows a warning alert with a fixed title and the caller's description, with
     * boldDescriptionPhrases passed as subtitleBoldPhrases. The accent continue button runs
     * firstButtonAction and the negative cancel button runs secondButtonAction.
     */
    fun createCancelConfirmationSheet(
        stringsManager: LocalizedResources,
        description: String,
        boldDescriptionPhrases: List<String>,
        firstButtonAction: (BottomSheet) -> Unit,
        secondButtonAction: (BottomSheet) -> Unit,
        dismissAction: () -> Unit
    ): BlockingBottomSheetFragment {
        // dismissAction is attached through setOnDismiss on the new sheet, and the result is cast
        // back; the cast throws ClassCastException if setOnDismiss returns some other type.
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = HeaderConfig.Plain,
            content = ContentConfig.AlertText(
                topImage = ContentConfig.AlertIcon(
                    imageRes = R.drawable.ic_warning_l,
                    imageTint = R.attr.infoPanelWarningIconColor
                ),
                title = stringsManager.getString(R.string.subscriptions_details_cancel_confirmation_info_panel_title),
                subtitle = description,
                subtitleBoldPhrases = boldDescriptionPhrases
            ),
            actions = listOf(
                BottomSheetAction.PrimaryActionItem(
                    config = PrimaryButtonComponent.ButtonConfig.Accent(
                        text = stringsManager.getString(R.string.subscriptions_details_cancel_confirmation_info_panel_continue_button)
                    ),
                    action = firstButtonAction
                ),
                BottomSheetAction.SecondaryActionItem(
                    config = SecondaryButtonComponent.SetupConfiguration.Negative(
                        text = stringsManager.getString(R.string.subscriptions_details_cancel_confirmation_info_panel_cancel_button)
                    ),
                    action = secondButtonAction
                )
            )
        ).setOnDismiss(dismissAction) as BlockingBottomSheetFragment
    }

    /**
     * Unlike the other builders here, the strings are resolved from the Context, not from
     * LocalizedResources. Building the panel is left to InfoPanelFactory.
     */
    fun createVehicleMigrationSheet(
        context: Context,
        plate: String,
        confirmAction: (BottomSheet) -> Unit,
        notNowAction: (BottomSheet) -> Unit,
        dismissAction: () -> Unit
    ): BlockingBottomSheetFragment {
        // All four labels are read up front from the Context. The confirm label goes to the
        // primary action and the not-now label to the secondary action, each paired with its own
        // callback.
        val title = context.getString(R.string.subscriptions_migration_create_vehicle_panel_title)
        val subtitle = context.getString(R.string.subscriptions_migration_create_vehicle_panel_subtitle)
        val confirmButton = context.getString(R.string.common_confirm_button)
        val notNowButton = context.getString(R.string.common_not_now_button)
        return InfoPanelFactory.vehicleSummary(
            context = context,
            title = title,
            subtitle = subtitle,
            plate = plate,
            primaryActionTitle = confirmButton,
            primaryActionCallback = confirmAction,
            secondaryActionTitle = notNowButton,
            secondaryActionCallback = notNowAction,
            dismissAction = dismissAction,
        )
    }

    /**
     * Confirmation sheet for a migration payment: a vehicle header, a neutral footer built from
     * the simulation's cost info, no sections, an info notice and one accent confirm button bound
     * to buttonAction.
     */
    fun createMigrationPaymentSheet(
        stringsManager: LocalizedResources,
        transactionDetails: SubscriptionMigrationDetails,
        buttonAction: (BottomSheet) -> Unit,
    ): BlockingBottomSheetFragment {
        // The common confirm label serves as both the header title and the button text.
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = HeaderConfig.SingleLineTitle(
                title = stringsManager.getString(R.string.common_confirm_button),
                subtitle = null,
                showDivider = false
            ),
            content = ContentConfig.HeaderFooterState(
                header = ListHelper.headerFor(transactionDetails.vehicle.toVehicleViewModel()),
                sections = emptyList(),
                footer = transactionDetails.simulation.costInfo.toFooter(
                    ListFooterStandardComponent.Tone.NEUTRAL,
                ),
                footerNotice = NoticeComponent.NoticeContent.Info(
                    text = stringsManager.getString(R.string.subscriptions_migration_payment_confirmation_info_message),
                ),
            ),
            actions = listOf(
                BottomSheetAction.PrimaryActionItem(
                    config = PrimaryButtonComponent.ButtonConfig.Accent(
                        text = stringsManager.getString(R.string.common_confirm_button),
                    ),
                    action = buttonAction,
                ),
            ),
            backgroundAttrRes = R.attr.bottomSheetLightBackgroundColor,
        )
    }

    /**
     * Plan picker: the title and subtitle come from the caller, the plans are converted by
     * toSubscriptionFilterItems, and clickListener is handed the sheet and an Int from the items
     * content.
     */
    fun createItemListSheet(
        title: String,
        subtitle: String,
        items: List<SubscriptionPlanViewModel>,
        clickListener: (BottomSheet, Int) -> Unit,
    ): BlockingBottomSheetFragment {
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = HeaderConfig.SingleLineTitle(
                title = title,
                subtitle = subtitle,
                showDivider = false
            ),
            content = ContentConfig.ItemsState(
                items = items.toSubscriptionFilterItems(),
                clickListener = clickListener,
            ),
            backgroundAttrRes = R.attr.bottomSheetLightBackgroundColor
        )
    }

    /**
     * Summary shown before the first subscription payment: a vehicle header, a footer with the
     * first payment's period and price, the same info notice as the migration sheet, and a pay
     * button bound to buttonAction.
     */
    fun createPaymentSummarySheet(
        stringsManager: LocalizedResources,
        transactionDetails: SubscriptionTransactionDetails,
        buttonAction: (BottomSheet) -> Unit
    ): BlockingBottomSheetFragment {
        // The period label is filled by String.format with the start and end dates, each shown as
        // "-" when null; for example, no start date and end date E give format(label, "-", E). The
        // pay button's label is formatted the same way with the formatted price. String.format
        // uses the default locale.
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = HeaderConfig.SingleLineTitle(
                title = stringsManager.getString(R.string.bottom_sheet_transaction_confirmation_title),
                subtitle = null,
                showDivider = false
            ),
            content = ContentConfig.HeaderFooterState(
                header = ListHelper.headerFor(transactionDetails.vehicle.toVehicleViewModel()),
                sections = emptyList(),
                footer = ListFooterStandardComponent.SetupConfig.Neutral(
                    leftTitle = stringsManager.getString(R.string.subscriptions_setup_payment_summary_cell_title),
                    leftSubtitle = String.format(
                        stringsManager.getString(R.string.common_date_interval_label),
                        transactionDetails.firstPayment.startDate ?: "-",
                        transactionDetails.firstPayment.endDate ?: "-"
                    ),
                    rightTitle = transactionDetails.firstPayment.price.formatPrice(),
                    hasDivider = false
                ),
                footerNotice = NoticeComponent.NoticeContent.Info(
                    text = stringsManager.getString(R.string.subscriptions_migration_payment_confirmation_info_message)
                ),
            ),
            actions = listOf(
                BottomSheetAction.PrimaryActionItem(
                    config = PrimaryButtonComponent.ButtonConfig.Accent(
                        text = String.format(
                            stringsManager.getString(R.string.common_pay_button),
                            transactionDetails.firstPayment.price.formatPrice()
                        )
                    ),
                    action = buttonAction,
                )
            ),
            backgroundAttrRes = R.attr.bottomSheetLightBackgroundColor,
        )
    }
}
