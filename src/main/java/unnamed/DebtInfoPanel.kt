package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

/**
 * The warning shown on Home while the account has a pending debt or a refused payment method:
 * the message, a button to the payment methods and one to check the account again.
 */
object DebtInfoPanel {

    fun create(
        stringsManager: LocalizedResources,
        message: String,
        onPaymentMethods: (BottomSheet) -> Unit,
        onRetry: (BottomSheet) -> Unit,
        onDismiss: () -> Unit
    ): BlockingBottomSheetFragment {
        val content = ContentConfig.AlertText(
            title = stringsManager.getString(R.string.common_warning_alert_title),
            subtitle = message,
            topImage = ContentConfig.AlertIcon(
                imageRes = R.drawable.ic_warning_s,
                imageTint = R.attr.noticeWarningIconColor
            )
        )
        val actions = listOf(
            BottomSheetAction.PrimaryActionItem(
                PrimaryButtonComponent.ButtonConfig.Accent(
                    stringsManager.getString(R.string.home_debt_info_panel_payment_methods_button)
                ),
                onPaymentMethods
            ),
            BottomSheetAction.SecondaryActionItem(
                SecondaryButtonComponent.SetupConfiguration.Neutral(
                    stringsManager.getString(R.string.common_retry_button)
                ),
                onRetry
            )
        )
        return BlockingBottomSheetFragment.newInstance(content = content, actions = actions)
            .setOnDismiss<BlockingBottomSheetFragment>(onDismiss)
    }
}
