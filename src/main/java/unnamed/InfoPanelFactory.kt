/*
 * Builds two blocking bottom-sheet info panels for off-street parking: one prompting the user to
 * add a credit card, one explaining plate access. Each panel shows an illustration icon, a
 * localized title and message taken from the given resources, and buttons whose caller-supplied
 * callbacks receive the sheet.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

object InfoPanelFactory {

    /**
     * Offers an accent add-card button and a neutral not-now button, and runs dismissAction when
     * the sheet is dismissed.
     */
    fun createCreditCardPanel(
        stringsManager: LocalizedResources,
        firstButtonAction: (BottomSheet) -> Unit,
        secondButtonAction: (BottomSheet) -> Unit,
        dismissAction: () -> Unit
    ): BlockingBottomSheetFragment {
        // The result of setOnDismiss is cast back to BlockingBottomSheetFragment to match the
        // declared return type.
        return BlockingBottomSheetFragment.newInstance(
            null,
            PanelContent.AlertText(PanelContent.AlertIcon(R.drawable.il_credit_card),
                                      stringsManager.getString(R.string.offstreet_add_credit_card_info_panel_title),
                                      stringsManager.getString(R.string.offstreet_add_credit_card_info_panel_message)),
            listOf(
                ActionItem.PrimaryActionItem(PrimaryButtonComponent.ButtonConfig.Accent(stringsManager.getString(R.string.common_add_card_button)), firstButtonAction),
                ActionItem.SecondaryActionItem(SecondaryButtonComponent.SetupConfiguration.Neutral(stringsManager.getString(R.string.common_not_now_button_android)), secondButtonAction)
            )
        )
            .setOnDismiss(dismissAction) as BlockingBottomSheetFragment
    }

    /**
     * Has a single understood button and, unlike the card panel, sets no dismiss callback.
     */
    fun createPlateAccessPanel(
        stringsManager: LocalizedResources,
        firstButtonAction: (BottomSheet) -> Unit
    ): BlockingBottomSheetFragment {
        return BlockingBottomSheetFragment.newInstance(
            null,
            PanelContent.AlertText(PanelContent.AlertIcon(R.drawable.il_express_entry),
                                      stringsManager.getString(R.string.offstreet_plate_access_info_panel_title),
                                      stringsManager.getString(R.string.offstreet_plate_access_info_panel_message)),
            listOf(
                ActionItem.PrimaryActionItem(PrimaryButtonComponent.ButtonConfig.Accent(stringsManager.getString(R.string.common_understood_button)), firstButtonAction)
            )
        )
    }
}
