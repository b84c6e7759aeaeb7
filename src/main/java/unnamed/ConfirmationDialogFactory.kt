/*
 * Builds a blocking bottom sheet that shows a title and a subtitle above two buttons. The accent
 * primary button carries the common understood label and the neutral secondary button carries the
 * back-to-home label. Each button passes the sheet to the caller's callback.
 */
package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

object ConfirmationDialogFactory {

    fun createDialog(
        stringsManager: LocalizedResources,
        title: String,
        subtitle: String,
        firstButtonAction: (BottomSheet) -> Unit,
        secondButtonAction: (BottomSheet) -> Unit
    ): BlockingBottomSheetFragment {
        // The first argument is passed as null; the list order ties firstButtonAction to the
        // primary button and secondButtonAction to the secondary one.
        return BlockingBottomSheetFragment.newInstance(
            null,
            content = ContentConfig.TitleState(title, subtitle),
            actions = listOf(
                BottomSheetAction.PrimaryActionItem(
                    config = PrimaryButtonComponent.ButtonConfig.Accent(stringsManager.getString(R.string.common_understood_button)),
                    action = firstButtonAction
                ),
                BottomSheetAction.SecondaryActionItem(
                    config = SecondaryButtonComponent.SetupConfiguration.Neutral(stringsManager.getString(R.string.common_back_to_home_button)),
                    action = secondButtonAction
                )
            )
        )
    }
}
