/*
 * Builds the app-update bottom sheets shown around a version cutover. Each public function reads
 * its localized strings, chooses the button handlers and whether the sheet can be dismissed, then
 * hands off to buildDialog. buildDialog makes an alert with the update illustration and one
 * primary button, adds a secondary button when needed, and returns a BlockingBottomSheetFragment.
 * updateAlert and noPlayStoreAlert are cancelable and pass an onDismiss callback. forceUpdateAlert
 * and retryAlert are not cancelable, have no dismiss callback, and show only the primary button.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

object VersionCutoverDialogs {
    /**
     * The action list is ordered: the primary item is always first, and a secondary item may
     * follow. A secondary action given without secondary text is dropped.
     */
    private fun buildDialog(
        title: String,
        subtitle: String,
        primaryButtonText: String,
        primaryButtonAction: (BottomSheet) -> Unit,
        secondaryButtonText: String? = null,
        secondaryButtonAction: ((BottomSheet) -> Unit)? = null,
        dismissable: Boolean,
        onDismiss: (() -> Unit)? = null
    ): BlockingBottomSheetFragment {
        val bottomSheetContentConfig = ContentConfig.AlertText(
            topImage = ContentConfig.AlertIcon(R.drawable.il_app_update),
            title = title,
            subtitle = subtitle
        )

        val actions = mutableListOf<BottomSheetAction>()

        actions.add(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(primaryButtonText),
                action = { primaryButtonAction(it) }
            )
        )

        // The secondary button appears only when its text is non-null. If its action is null,
        // tapping it does nothing, because the lambda uses a safe call.
        secondaryButtonText?.let {
            actions.add(
                BottomSheetAction.SecondaryActionItem(
                    config = SecondaryButtonComponent.SetupConfiguration.Neutral(it),
                    action = { secondaryButtonAction?.invoke(it) }
                )
            )
        }

        // isCancelable comes straight from dismissable. A null onDismiss becomes a no-op handler,
        // so the fragment always gets a dismiss listener.
        return BlockingBottomSheetFragment.newInstance(
            null,
            content = bottomSheetContentConfig,
            actions = actions,
            isCancelable = dismissable
        ).setOnDismiss<BlockingBottomSheetFragment> { onDismiss?.invoke() }
    }

    /**
     * onDismiss is passed by position after named arguments. That compiles only because every
     * argument before it sits in buildDialog's own parameter order and onDismiss fills the last
     * slot, so reordering these arguments would break it.
     */
    fun updateAlert(
        stringsManager: LocalizedResources,
        onUpdate: (BottomSheet) -> Unit,
        onDismiss: () -> Unit
    ) = buildDialog(
        title = stringsManager.getString(R.string.version_cutover_update_alert_title),
        subtitle = stringsManager.getString(R.string.version_cutover_warning_update_alert_body),
        primaryButtonText = stringsManager.getString(R.string.common_update_button),
        primaryButtonAction = onUpdate,
        secondaryButtonText = stringsManager.getString(R.string.common_button_dismiss_title),
        secondaryButtonAction = { it.dismiss() },
        dismissable = true,
        onDismiss
    )

    /**
     * Shows one primary button whose handler only dismisses the sheet. No secondary button is
     * shown, because no secondary text is given.
     */
    fun noPlayStoreAlert(
        stringsManager: LocalizedResources,
        onDismiss: () -> Unit
    ) = buildDialog(
        title = stringsManager.getString(R.string.version_cutover_update_alert_title),
        subtitle = stringsManager.getString(R.string.version_cutover_warning_update_no_play_store_body),
        primaryButtonText = stringsManager.getString(R.string.common_understood_button),
        primaryButtonAction = { it.dismiss() },
        dismissable = true,
        onDismiss = onDismiss
    )

    /**
     * With dismissable false and no onDismiss, the sheet cannot be cancelled. The update button is
     * its only action.
     */
    fun forceUpdateAlert(
        stringsManager: LocalizedResources,
        onUpdate: (BottomSheet) -> Unit
    ) = buildDialog(
        title = stringsManager.getString(R.string.version_cutover_update_alert_title),
        subtitle = stringsManager.getString(R.string.version_cutover_force_update_alert_body),
        primaryButtonText = stringsManager.getString(R.string.common_update_button),
        primaryButtonAction = onUpdate,
        dismissable = false
    )

    /**
     * Like forceUpdateAlert, this sheet is not cancelable and shows only one button. Here that
     * button calls onRetry instead of an update handler.
     */
    fun retryAlert(
        stringsManager: LocalizedResources,
        onRetry: (BottomSheet) -> Unit
    ) = buildDialog(
        title = stringsManager.getString(R.string.version_cutover_update_alert_title),
        subtitle = stringsManager.getString(R.string.version_cutover_no_play_store_body),
        primaryButtonText = stringsManager.getString(R.string.version_cutover_no_play_store_action),
        primaryButtonAction = onRetry,
        dismissable = false
    )
}
