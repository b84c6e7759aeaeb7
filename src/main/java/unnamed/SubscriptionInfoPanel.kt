package unnamed

import com.solvezo.empark.R

/**
 * The info panel of the onsite subscription setup: how a car park subscription request works, and
 * one button that closes the panel (or runs [onUnderstood] in its place).
 */
object SubscriptionInfoPanel {
    fun newInstance(stringsManager: LocalizedResources, onUnderstood: (BottomSheet) -> Unit = { it.dismiss() }): BlockingBottomSheetFragment = InfoPanelFactory.info(
        title = stringsManager.getString(R.string.onsite_subscriptions_info_panel_title),
        description = stringsManager.getString(R.string.onsite_subscriptions_info_panel_message),
        firstButtonConfig = BottomSheetAction.ActionConfig(stringsManager.getString(R.string.common_understood_button), onUnderstood),
        dismissAction = {}
    )
}
