/*
 * Builds a blocking bottom sheet asking the user to enable location, with a localized title, a
 * localized message and a tinted location icon. The accent button dismisses the sheet and then
 * runs onActivateLocationPermission, while the neutral button only dismisses it. onDismiss is
 * attached to the new fragment through setOnDismiss before it is returned.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

object LocationPermissionSheetFactory {
    fun createBottomSheet(
        stringsManager: LocalizedResources,
        onActivateLocationPermission: () -> Unit,
        onDismiss: () -> Unit,
    ): BlockingBottomSheetFragment {
        val content = ContentConfig.AlertText(
            topImage = ContentConfig.AlertIcon(
                imageRes = R.drawable.ic_location_l,
                imageTint = R.attr.infoPanelPrimaryIconColor,
            ),
            title = stringsManager.getString(R.string.bottom_sheet_location_request_warning_title),
            subtitle = stringsManager.getString(R.string.bottom_sheet_location_request_warning_message),
        )

        val actions = mutableListOf<BottomSheetAction>()
        // Dismissing before invoking the callback means the sheet is already closing when the
        // permission flow starts.
        actions.add(
            BottomSheetAction.PrimaryActionItem(
                config = PrimaryButtonComponent.ButtonConfig.Accent(
                    text = stringsManager.getString(R.string.common_activate_button)
                ),
                action = { dialogFragment ->
                    dialogFragment.dismiss()
                    onActivateLocationPermission.invoke()
                },
            ),
        )
        actions.add(
            BottomSheetAction.SecondaryActionItem(
                config = SecondaryButtonComponent.SetupConfiguration.Neutral(
                    text = stringsManager.getString(R.string.common_not_now_button_android),
                ),
                action = { dialogFragment ->
                    dialogFragment.dismiss()
                },
            ),
        )

        // setOnDismiss is chained on the new instance, and its return value is what the caller
        // receives.
        return BlockingBottomSheetFragment.newInstance(
            content = content,
            actions = actions
        )
            .setOnDismiss(onDismiss)
    }
}
