package unnamed

import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent

/**
 * The sheet shown for a prebook park marker: the park's title and subtitle, its features as
 * checked items and one button that starts the booking.
 */
object PrebookParkInfoPanel {

    fun createParkInfoSheet(
        marker: PrebookParkMarker,
        actionLabel: String,
        onAction: (BottomSheet) -> Unit
    ): BlockingBottomSheetFragment {
        val header = HeaderConfig.SingleLineTitle(marker.park.name, marker.park.address, true)
        val content = ContentConfig.ListState(marker.features.toCheckItems())
        val actions = listOf(
            BottomSheetAction.PrimaryActionItem(PrimaryButtonComponent.ButtonConfig.Accent(actionLabel), onAction)
        )
        return BlockingBottomSheetFragment.newInstance(header = header, content = content, actions = actions)
    }
}
