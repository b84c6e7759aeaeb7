/*
 * Turns a CampaignViewModel into a BlockingBottomSheetFragment: the title and subtitle are merged,
 * an optional link is appended to the description, and up to two buttons are built. Every link or
 * button click calls buttonAction with the bottom sheet and that element's own Action.
 * dismissAction is attached to run on dismiss.
 */
package unnamed

import android.text.TextUtils
import com.solvezo.empark.R
import com.solvezo.empark.presentation.design_system.buttons.PrimaryButtonComponent
import com.solvezo.empark.presentation.design_system.buttons.SecondaryButtonComponent

object PromotionModalFactory {

    private fun createPrimaryButton(
        action: Action,
        stringsManager: LocalizedResources,
        buttonAction: (bottomSheet: BottomSheet, action: Action) -> Unit
    ): BottomSheetAction.PrimaryActionItem {
        // The when covers both UriAction and Activate: a URI action shows its own title, and
        // activation shows a localized string.
        val text = when (action) {
            is Action.UriAction -> action.title
            is Action.Activate -> stringsManager.getString(R.string.onstreet_promotions_modal_button_activate)
        }
        val config = PrimaryButtonComponent.ButtonConfig.Accent(text)
        return BottomSheetAction.PrimaryActionItem(config) {
            buttonAction(it, action)
        }
    }

    private fun createSecondaryButton(
        action: Action.UriAction,
        buttonAction: (bottomSheet: BottomSheet, action: Action) -> Unit
    ): BottomSheetAction.SecondaryActionItem {
        val config = SecondaryButtonComponent.SetupConfiguration.Neutral(text = action.title)
        return BottomSheetAction.SecondaryActionItem(config) {
            buttonAction(it, action)
        }
    }

    fun createModal(
        stringsManager: LocalizedResources,
        campaign: CampaignViewModel,
        buttonAction: (bottomSheet: BottomSheet, action: Action) -> Unit,
        dismissAction: () -> Unit
    ): BlockingBottomSheetFragment {
        // The parts are joined with a newline only for a non-blank subtitle, e.g. "Promo" and
        // "Today" become "Promo\nToday"; otherwise title!! below requires campaign.title to be
        // non-null.
        val title = if (!campaign.subtitle.isNullOrBlank())
            TextUtils.join("\n", listOf(campaign.title, campaign.subtitle))
        else campaign.title
        val linkAction = campaign.linkAction
        var description = campaign.description
        val textLink: SubtitleLink? = linkAction?.let {
            // The link title is appended to the description after a space, so the linked text
            // appears in the subtitle; e.g. "Save now" with link "Terms" becomes "Save now Terms".
            description += " ${linkAction.title}"
            SubtitleLink(linkAction.title) {
                buttonAction(it, linkAction)
            }
        }
        val contentConfig = ContentConfig.AlertIcon(
            imageUrl = campaign.imageUrl
        ).let {
            ContentConfig.TextLinksState(
                image = it,
                title = title!!,
                subtitle = description,
                subtitleLinks = listOfNotNull(textLink)
            )
        }
        val primaryAction = campaign.primaryAction?.let {
            createPrimaryButton(it, stringsManager, buttonAction)
        }
        val secondaryAction = campaign.secondaryAction?.let {
            createSecondaryButton(it, buttonAction)
        }
        // Missing actions are dropped and the primary stays before the secondary, so the sheet
        // shows zero, one or two buttons.
        val actions = listOfNotNull(
            primaryAction,
            secondaryAction
        )
        return BlockingBottomSheetFragment.Factory.newInstance(
            header = null,
            content = contentConfig,
            actions = actions
        ).setOnDismiss<BlockingBottomSheetFragment>(dismissAction)
    }
}
