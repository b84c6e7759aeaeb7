package unnamed

import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent
import java.io.Serializable

/**
 * A button of a bottom sheet: its look and what a tap does; the tap is given the sheet.
 * Sheets keep their actions in their arguments, so the click is transient: a sheet recreated
 * from saved state is dismissed (BlockingBottomSheetFragment) and never runs it.
 */
sealed class BottomSheetAction : Serializable {

    class PrimaryActionItem(
        val config: PrimaryButtonComponent.ButtonConfig,
        @Transient val action: ((BottomSheet) -> Unit)? = null
    ) : BottomSheetAction()

    class SecondaryActionItem(
        val config: SecondaryButtonComponent.SetupConfiguration,
        @Transient val action: ((BottomSheet) -> Unit)? = null
    ) : BottomSheetAction()

    /**
     * A button given only by its text and its tap; the panel factories choose its look.
     */
    open class ActionConfig(
        val text: String,
        @Transient val action: (BottomSheet) -> Unit
    ) : Serializable

    class Button(label: String, action: (BottomSheet) -> Unit) : ActionConfig(label, action)

    class DialogButton(text: String, clickListener: (BottomSheet) -> Unit) : ActionConfig(text, clickListener)
}
