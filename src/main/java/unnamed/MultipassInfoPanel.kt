package unnamed

import android.content.Context
import com.solvezo.empark.R

/**
 * The info panel of the multipass map: what a multipass is, a button that closes the panel and one
 * that opens the multipass FAQ. dismissAction runs whenever the panel goes away.
 */
object MultipassInfoPanel {
    fun create(
        context: Context,
        closeAction: (BottomSheet) -> Unit,
        faqAction: (BottomSheet) -> Unit,
        dismissAction: () -> Unit
    ): BlockingBottomSheetFragment = InfoPanelFactory.info(
        title = context.getString(R.string.multipass_info_panel_title),
        description = context.getString(R.string.multipass_info_panel_message),
        firstButtonConfig = BottomSheetAction.ActionConfig(context.getString(R.string.common_understood_button), closeAction),
        secondButtonConfig = BottomSheetAction.ActionConfig(context.getString(R.string.multipass_info_panel_faq_button), faqAction),
        dismissAction = dismissAction
    )
}
