package unnamed

import com.solvezo.empark.R

/**
 * The panel shown before a payment method is added when its type comes with an alert (for example
 * a pending debt): the alert's title and text, and a button that goes on with the creation.
 */
object AlertScreen {
    fun create(stringsManager: LocalizedResources, alert: AlertModel, onConfirm: () -> Unit): BlockingBottomSheetFragment =
        InfoPanelFactory.fromAlert(
            alert = alert,
            firstButtonConfig = BottomSheetAction.ActionConfig(stringsManager.getString(R.string.common_confirm_button)) {
                it.dismiss()
                onConfirm()
            },
            secondButtonConfig = null,
            dismissAction = {},
            isSecondButtonDismissive = false,
        )
}
