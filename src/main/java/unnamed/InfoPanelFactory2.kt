/*
 * Builds blocking bottom-sheet panels from plain arguments. Each function assembles a header
 * config, a content config and an ordered list of button actions, then passes them to
 * BlockingBottomSheetFragment.Factory.newInstance; several also chain setOnDismiss to attach a
 * close callback. The warning, success, error, info, alarm-permission and date-recording variants
 * only choose an icon and tint, then delegate to buildPanel, which also decides where an optional
 * secondary button goes. fromAlert gets that icon and tint pair through iconTintFor. Plate panels
 * embed a read-only PlateComponent view, built by createPlate, as a custom image.
 */
package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import com.solvezo.empark.R
import com.solvezo.empark.common.components.PlateComponent
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import com.solvezo.empark.presentation.design_system.notice.NoticeComponent
import java.time.LocalDate

/**
 * Holds no state of its own; apart from the preference write in successRecordingDate, each
 * function only builds and returns objects.
 */
object InfoPanelFactory {

    /**
     * Two buttons in fixed order: the accent add-card primary, then the neutral not-now secondary.
     * Both button callbacks receive the BottomSheet, while dismissAction takes no argument and is
     * attached through setOnDismiss.
     */
    fun createCreditCardPanel(
        stringsManager: LocalizedResources,
        firstButtonAction: (BottomSheet) -> Unit,
        secondButtonAction: (BottomSheet) -> Unit,
        dismissAction: () -> Unit
    ): BlockingBottomSheetFragment {
        // Strings are read from stringsManager when the panel is built, not when it is shown.
        return BlockingBottomSheetFragment.Factory.newInstance(
            content = ContentConfig.AlertText(
                stringsManager.getString(R.string.offstreet_add_credit_card_info_panel_title),
                stringsManager.getString(R.string.offstreet_add_credit_card_info_panel_message),
                topImage = ContentConfig.AlertIcon(R.drawable.il_credit_card)
            ),
            actions = listOf(
                BottomSheetAction.PrimaryActionItem(PrimaryButtonComponent.ButtonConfig.Accent(stringsManager.getString(R.string.common_add_card_button)), firstButtonAction),
                BottomSheetAction.SecondaryActionItem(SecondaryButtonComponent.SetupConfiguration.Neutral(stringsManager.getString(R.string.common_not_now_button_android)), secondButtonAction)
            )
        ).setOnDismiss(dismissAction)
    }

    /**
     * A single acknowledgement button. Unlike the credit-card panel, no setOnDismiss handler is
     * attached, so closing the sheet without pressing the button calls none of the caller's code.
     */
    fun createPlateAccessPanel(
        stringsManager: LocalizedResources,
        firstButtonAction: (BottomSheet) -> Unit
    ): BlockingBottomSheetFragment {
        return BlockingBottomSheetFragment.Factory.newInstance(
            content = ContentConfig.AlertText(
                stringsManager.getString(R.string.offstreet_plate_access_info_panel_title),
                stringsManager.getString(R.string.offstreet_plate_access_info_panel_message),
                topImage = ContentConfig.AlertIcon(R.drawable.il_express_entry)
            ),
            actions = listOf(
                BottomSheetAction.PrimaryActionItem(PrimaryButtonComponent.ButtonConfig.Accent(stringsManager.getString(R.string.common_understood_button)), firstButtonAction)
            )
        )
    }

    @JvmStatic
    fun show(
        context: Context,
        title: String,
        subtitle: String,
        plate: String,
        dismissAction: () -> Unit,
        primaryActionTitle: String,
        primaryActionCallback: (BottomSheet) -> Unit,
    ): BlockingBottomSheetFragment {

        // This local shadows the String parameter, so from here on plate is the PlateComponent
        // view rather than the plate text.
        val plate = createPlate(context, plate = plate)

        val header = HeaderConfig.Plain

        val imageItem = ContentConfig.AlertIcon(
            customView = plate
        )

        // DualImageState carries two images: the check icon as topImage and the plate view as
        // bottomImage.
        val content = ContentConfig.DualImageState(
            title = title,
            subtitle = subtitle,
            bottomImage = imageItem,
            topImage = ContentConfig.AlertIcon(
                imageRes = R.drawable.ic_check_circle_l,
                imageTint = R.attr.infoPanelPositiveIconColor
            ),
        )

        val actions = listOf(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(primaryActionTitle),
                action = primaryActionCallback
            )
        )

        // The dismiss lambda only forwards to dismissAction, which behaves the same as passing
        // dismissAction directly, as buildPanel does.
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = header,
            content = content,
            actions = actions,
        ).setOnDismiss {
            dismissAction.invoke()
        }
    }

    /**
     * Maps an alert level to a drawable and tint attribute pair, using the same pairs that info,
     * warning, error and success pass to buildPanel. For example, WARNING gives (ic_warning_l,
     * infoPanelWarningIconColor). The when has no else branch, so any new AlertModel.Type value
     * will not compile until it is mapped here.
     */
    private fun iconTintFor(level: AlertModel.Type): Pair<Int, Int> = when (level) {
        AlertModel.Type.INFO -> R.drawable.ic_info_l to R.attr.infoPanelPrimaryIconColor
        AlertModel.Type.WARNING -> R.drawable.ic_warning_l to R.attr.infoPanelWarningIconColor
        AlertModel.Type.NEGATIVE -> R.drawable.ic_danger_l to R.attr.infoPanelNegativeIconColor
        AlertModel.Type.POSITIVE -> R.drawable.ic_check_circle_l to R.attr.infoPanelPositiveIconColor
    }

    // crea el componente de la patente
    fun createPlate(context: Context, plate: String): PlateComponent {
        // A new view is created on each call, because an Android view can sit in only one parent;
        // each panel therefore needs its own plate component.
        val component = PlateComponent(context)
        // The plate string is passed through unchanged; no formatting or validation happens here.
        component.setup(PlateComponent.PlateSetupConfig.ReadOnly(plateNumber = plate))
        // Full width, with height sized to the plate content.
        val lp = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // getDimensionPixelSize converts the dimension to whole pixels. For example, a 16dp
        // dimension on a 2.0-density screen gives 32 px on each side.
        val horizontalMargin =
            context.resources.getDimensionPixelSize(R.dimen.spacing_L)
        val verticalMargin =
            context.resources.getDimensionPixelSize(R.dimen.spacing_M)
        // Margins are symmetric: left and right both use the horizontal value, and top and bottom
        // both use the vertical value.
        lp.setMargins(
            horizontalMargin,
            verticalMargin,
            horizontalMargin,
            verticalMargin
        )
        // The params are attached before returning, so every caller gets the view already sized
        // and spaced.
        component.layoutParams = lp
        return component
    }



    /**
     * Plate confirmation panel: the read-only plate above the title and subtitle, an accent
     * confirm button and a neutral secondary button.
     */
    fun vehicleSummary(
        context: Context,
        title: String,
        subtitle: String,
        plate: String,
        primaryActionTitle: String,
        primaryActionCallback: (BottomSheet) -> Unit,
        secondaryActionTitle: String,
        secondaryActionCallback: (BottomSheet) -> Unit,
    ): BlockingBottomSheetFragment = BlockingBottomSheetFragment.Factory.newInstance(
        header = HeaderConfig.Plain,
        content = ContentConfig.AlertText(
            title = title,
            subtitle = subtitle,
            topImage = ContentConfig.AlertIcon(customView = createPlate(context, plate = plate)),
        ),
        actions = listOf(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(primaryActionTitle),
                action = primaryActionCallback
            ),
            BottomSheetAction.SecondaryActionItem(
                config = SecondaryButtonComponent.SetupConfiguration.Neutral(secondaryActionTitle),
                action = secondaryActionCallback
            )
        ),
    )

    /**
     * Shared builder for the icon presets. The primary button always uses the Accent style with
     * firstButtonConfig's text and action; an optional Neutral secondary button comes from
     * secondButtonConfig, and dismissAction is attached as the close callback.
     */
    fun buildPanel(
        @DrawableRes imageResourceId: Int,
        @AttrRes imageTintResourceId: Int,
        title: String,
        description: String,
        boldDescription: String? = null,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig? = null,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean = false,
    ): BlockingBottomSheetFragment {
        val headerConfig = HeaderConfig.Plain

        // A null boldDescription leaves subtitleBoldPhrases null rather than an empty list.
        val contentConfig = ContentConfig.AlertText(
            topImage = ContentConfig.AlertIcon(
                imageRes = imageResourceId,
                imageTint = imageTintResourceId
            ),
            title = title,
            subtitle = description,
            subtitleBoldPhrases = boldDescription?.let { listOf(it) },
        )

        // The list is mutable so the secondary button can be inserted either before or after the
        // primary.
        val actions = mutableListOf<BottomSheetAction>(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(firstButtonConfig.text),
                action = firstButtonConfig.action
            )
        )

        // With a null secondButtonConfig the panel has only one button, and
        // isSecondButtonDismissive has no effect.
        secondButtonConfig?.let {
            val secondaryAction = BottomSheetAction.SecondaryActionItem(
                config = SecondaryButtonComponent.SetupConfiguration.Neutral(it.text),
                action = it.action
            )
            // The list starts as [primary]. Index 0 gives [secondary, primary], and index 1 gives
            // [primary, secondary]. So a dismissive secondary goes after the primary, and the
            // default false puts it first.
            val position = if (isSecondButtonDismissive) 1 else 0
            actions.add(position, secondaryAction)
        }

        return BlockingBottomSheetFragment.Factory.newInstance(
            header = headerConfig,
            content = contentConfig,
            actions = actions
        ).setOnDismiss(dismissAction)
    }

    // Factory functions that delegate to buildPanel

    fun warning(
        title: String,
        description: String,
        boldDescription: String? = null,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig? = null,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean = false,
    ) = buildPanel(
        R.drawable.ic_warning_l,
        R.attr.infoPanelWarningIconColor,
        title,
        description,
        boldDescription,
        firstButtonConfig,
        secondButtonConfig,
        dismissAction,
        isSecondButtonDismissive
    )

    /**
     * Icon and tint come from the alert's type, so an INFO, WARNING, NEGATIVE or POSITIVE alert
     * looks the same as the info, warning, error or success preset. No bold phrase is passed, so
     * subtitleBoldPhrases stays null. secondButtonConfig and isSecondButtonDismissive have no
     * defaults here and must be supplied.
     */
    fun fromAlert(
        alert: AlertModel,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig?,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean,
    ): BlockingBottomSheetFragment {
        // The Pair's first value is the drawable and its second is the tint attribute, matching
        // the order iconTintFor builds.
        val (imageResourceId, imageTintResourceId) = iconTintFor(alert.type)
        return buildPanel(
            imageResourceId = imageResourceId,
            imageTintResourceId = imageTintResourceId,
            title = alert.title,
            description = alert.description,
            firstButtonConfig = firstButtonConfig,
            secondButtonConfig = secondButtonConfig,
            dismissAction = dismissAction,
            isSecondButtonDismissive = isSecondButtonDismissive,
        )
    }

    /**
     * Uses the same icon and tint that iconTintFor gives POSITIVE, and that show uses for its top
     * image.
     */
    fun success(
        title: String,
        description: String,
        boldDescription: String? = null,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig? = null,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean = false,
    ) = buildPanel(
        R.drawable.ic_check_circle_l,
        R.attr.infoPanelPositiveIconColor,
        title,
        description,
        boldDescription,
        firstButtonConfig,
        secondButtonConfig,
        dismissAction,
        isSecondButtonDismissive
    )

    /**
     * Today's date is written to localStorage.lastSeenDate when the panel is built, not when it
     * is seen. isSecondButtonDismissive is fixed to false, so any secondary button comes before
     * the primary.
     */
    fun successRecordingDate(
        preferences: PreferenceStores,
        title: String,
        description: String,
        boldDescription: String?,
        primaryButtonConfig: BottomSheetAction.ActionConfig,
        secondaryButtonConfig: BottomSheetAction.ActionConfig?,
        dismissAction: () -> Unit,
    ): BlockingBottomSheetFragment {
        // LocalDate.now() uses the device's default time zone, so the stored value is the local
        // calendar day. The write happens before buildPanel runs, so the date is stored even if
        // the panel is never shown.
        preferences.localStorage.setLastSeenDate(LocalDate.now())
        // Arguments are positional in buildPanel's parameter order; the final false is
        // isSecondButtonDismissive.
        return buildPanel(
            R.drawable.ic_check_circle_l,
            R.attr.infoPanelPositiveIconColor,
            title,
            description,
            boldDescription,
            primaryButtonConfig,
            secondaryButtonConfig,
            dismissAction,
            false
        )
    }

    /**
     * Negative icon and tint, so error() and fromAlert with a NEGATIVE alert produce the same
     * look.
     */
    fun error(
        title: String,
        description: String,
        boldDescription: String? = null,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig? = null,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean = false,
    ) = buildPanel(
        R.drawable.ic_danger_l,
        R.attr.infoPanelNegativeIconColor,
        title,
        description,
        boldDescription,
        firstButtonConfig,
        secondButtonConfig,
        dismissAction,
        isSecondButtonDismissive
    )

    /**
     * Primary-colored info icon, the same pair that iconTintFor gives INFO.
     */
    fun info(
        title: String,
        description: String,
        boldDescription: String? = null,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig? = null,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean = false,
    ) = buildPanel(
        R.drawable.ic_info_l,
        R.attr.infoPanelPrimaryIconColor,
        title,
        description,
        boldDescription,
        firstButtonConfig,
        secondButtonConfig,
        dismissAction,
        isSecondButtonDismissive
    )

    /**
     * Title and message are fixed localized strings read at build time, and no bold phrase is
     * passed. The second button config and its position flag have no defaults and must be
     * supplied.
     */
    fun alarmPermissionPanel(
        stringsManager: LocalizedResources,
        firstButtonConfig: BottomSheetAction.ActionConfig,
        secondButtonConfig: BottomSheetAction.ActionConfig?,
        dismissAction: () -> Unit,
        isSecondButtonDismissive: Boolean,
    ) = buildPanel(
        R.drawable.ic_notifications_l,
        R.attr.infoPanelPrimaryIconColor,
        stringsManager.getString(R.string.alarm_permission_info_panel_title_android),
        stringsManager.getString(R.string.alarm_permission_info_panel_message_android),
        null,
        firstButtonConfig,
        secondButtonConfig,
        dismissAction,
        isSecondButtonDismissive
    )

    /**
     * Returns a BottomSheetPanel, not a BlockingBottomSheetFragment. It is built only from the one
     * Accent action, with no header, content or dismiss callback passed.
     */
    fun singleButtonBottomSheet(
        context: Context,
        firstButtonConfig: BottomSheetAction.ActionConfig,
    ): BottomSheetPanel {
        val actions = listOf(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(firstButtonConfig.text),
                action = firstButtonConfig.action
            )
        )
        return BottomSheetPanel(context = context).build(
            actions = actions
        )
    }

    /**
     * Unlike buildPanel, the caller supplies the full PrimaryButtonComponent.ButtonConfig, so the
     * button is not forced to the Accent style. The action is passed separately, and the panel
     * only ever has one button.
     */
    fun buildPanelWithAction(
        @DrawableRes imageResourceId: Int,
        @AttrRes imageTintResourceId: Int,
        title: String,
        description: String,
        boldDescription: String? = null,
        firstButtonConfig: PrimaryButtonComponent.ButtonConfig,
        firstButtonAction: (BottomSheet) -> Unit,
        dismissAction: () -> Unit,
    ): BlockingBottomSheetFragment {
        val headerConfig = HeaderConfig.Plain

        val contentConfig = ContentConfig.AlertText(
            topImage = ContentConfig.AlertIcon(
                imageRes = imageResourceId,
                imageTint = imageTintResourceId
            ),
            title = title,
            subtitle = description,
            subtitleBoldPhrases = boldDescription?.let { listOf(it) },
        )

        val actions = mutableListOf<BottomSheetAction>(
            BottomSheetAction.PrimaryActionItem(
                config = firstButtonConfig,
                action = firstButtonAction
            )
        )

        return BlockingBottomSheetFragment.Factory.newInstance(
            header = headerConfig,
            content = contentConfig,
            actions = actions
        ).setOnDismiss(dismissAction)
    }

    fun transactionConfirmation(
        stringsManager: LocalizedResources,
        vehicle: VehicleViewModel,
        transactionDetails: List<SummarySectionItem>,
        formattedTotalCost: String,
        footerNotice: NoticeComponent.NoticeContent? = null,
        firstButtonAction: (BottomSheet) -> Unit,
    ): BlockingBottomSheetFragment {
        // A single-line title with no subtitle and no divider.
        val header = HeaderConfig.SingleLineTitle(
            stringsManager.getString(R.string.bottom_sheet_transaction_confirmation_title),
            subtitle = null,
            showDivider = false
        )

        // The STRONG type marks the total row; its value is the caller's preformatted cost, used
        // as is.
        val totalItem = SummarySectionItem(
            type = SummarySectionItem.SummarySectionType.STRONG,
            label = stringsManager.getString(R.string.common_total_label),
            value = formattedTotalCost
        )

        // The plus operator returns a new list, so the caller's transactionDetails is not modified
        // and the total is always the last row. For example, two detail rows become three rows,
        // with the total last.
        val summarySection = SummarySection(transactionDetails + totalItem)

        // ListHelper turns the vehicle into the content header; footerNotice may be null.
        val content = ContentConfig.HeaderFooterState(
            header = ListHelper.headerFor(vehicle),
            sections = listOf(summarySection),
            footerNotice = footerNotice
        )

        // The localized pattern needs a placeholder for the cost. For example, a pattern "Pay %s"
        // with "€4.50" gives "Pay €4.50". The same formatted string is shown both in the total row
        // and on the button.
        val payButtonText = String.format(
            stringsManager.getString(R.string.common_pay_button),
            formattedTotalCost
        )

        val actions = listOf(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(payButtonText),
                action = firstButtonAction
            )
        )

        // Uses a light background attribute and attaches no dismiss callback.
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = header,
            content = content,
            actions = actions,
            backgroundAttrRes = R.attr.bottomSheetLightBackgroundColor
        )
    }

    /**
     * Unlike the expression-bodied overload, the plate is the bottom image below the text, bold
     * subtitle phrases are supported, and dismissAction defaults to an empty lambda.
     */
    fun vehicleSummary(
        context: Context,
        showInfoIcon: Boolean = false,
        title: String,
        subtitle: String,
        subtitleBoldPhrases: List<String>? = null,
        plate: String,
        primaryActionTitle: String,
        primaryActionCallback: (BottomSheet) -> Unit,
        secondaryActionTitle: String,
        secondaryActionCallback: (BottomSheet) -> Unit,
        dismissAction: () -> Unit = {},
    ): BlockingBottomSheetFragment {

        // This local shadows the String parameter; from here on plate is the PlateComponent view.
        val plate = createPlate(context, plate = plate)

        val header = HeaderConfig.Plain

        val alertIcon = ContentConfig.AlertIcon(
            customView = plate
        )

        // When showInfoIcon is true, an info icon sits above the text and the plate below it;
        // otherwise TitleImageState shows only the plate image.
        val content: ContentConfig = if (showInfoIcon) {
            ContentConfig.DualImageState(
                title = title,
                subtitle = subtitle,
                bottomImage = alertIcon,
                topImage = ContentConfig.AlertIcon(
                    imageRes = R.drawable.ic_info_l,
                    imageTint = R.attr.infoPanelPrimaryIconColor
                ),
                subtitleBoldPhrases = subtitleBoldPhrases
            )
        } else {
            ContentConfig.TitleImageState(
                title = title,
                subtitle = subtitle,
                bottomImage = alertIcon,
                subtitleBoldPhrases = subtitleBoldPhrases
            )
        }

        // The order is fixed: primary first, then secondary, with no position option as in
        // buildPanel.
        val actions = listOf(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(primaryActionTitle),
                action = primaryActionCallback
            ),
            BottomSheetAction.SecondaryActionItem(
                config = SecondaryButtonComponent.SetupConfiguration.Neutral(
                    secondaryActionTitle
                ),
                action = secondaryActionCallback
            )
        )

        return BlockingBottomSheetFragment.Factory.newInstance(
            header = header,
            content = content,
            actions = actions,
        ).setOnDismiss(dismissAction)
    }
}
