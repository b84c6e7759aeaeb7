/*
 * Shows a row of campaign cards in a horizontal scroller inside a RecyclerView item. bind rebuilds
 * the cards from the list, setting each card's image, label state and click handler. With one card
 * it stretches that card's image to the row width; with two or more it installs a touch listener
 * that snaps after each finger lift. Snapping keeps currentIndex and targetScroll between gestures
 * and moves at most one card per release, toward the side the viewport center has passed.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.solvezo.empark.R
import com.solvezo.empark.common.components.PromoLabelComponent

class CampaignViewHolder(
    private val viewItem: View,
    private val parent: ViewGroup,
    private val inflater: LayoutInflater,
    private val rippleColor: Int,
) : RecyclerView.ViewHolder(viewItem) {

    private val scrollView: HorizontalScrollView =
        viewItem.findViewById(R.id.horizontal_scroll_view)
    private val campaignsLayout: LinearLayout = viewItem.findViewById(R.id.campaigns_layout)
    /**
     * Index of the card treated as centered; it is kept across binds and reset to 0 only when no
     * child exists at it.
     */
    private var currentIndex = 0
    /**
     * Last scroll x snapped to, reused when the viewport center still lies over the current card.
     */
    private var targetScroll = 0

    private fun setRoundedClip(promoBackgroundImage: ImageView) {
        promoBackgroundImage.clipToOutline = true
    }

    private fun snapToNearestCard() {
        val currentCard = campaignsLayout.getChildAt(currentIndex) ?: run {
            currentIndex = 0
            return
        }
        val middlePosition = scrollView.width / 2
        val halfCardWidth = currentCard.width / 2
        // Example: viewport 1000 wide (middle 500), current card 800 wide; if its right edge is
        // left of scrollX+500 and the next card's left is 900, the target becomes 900+400-500=800.
        val nextCard = when {
            currentCard.right < scrollView.scrollX + middlePosition ->
                nextCardScroll(halfCardWidth, middlePosition)
            currentCard.left > scrollView.scrollX + middlePosition ->
                previousCardScroll(halfCardWidth, middlePosition)
            else -> null
        }
        // With no neighbour in the chosen direction, or the center still over the card, the old
        // target is kept, so the row scrolls back to it.
        targetScroll = nextCard ?: targetScroll
        scrollView.smoothScrollTo(targetScroll, 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableTouchSnap() {
        scrollView.setOnTouchListener { view, event ->
            val result = scrollView.onTouchEvent(event)
            if (event.action == MotionEvent.ACTION_UP) {
                snapToNearestCard()
                true
            } else {
                result
            }
        }
    }

    private fun adjustSingleCampaign() {
        val sample = campaignsLayout.getChildAt(0)
        sample?.findViewById<ImageView?>(R.id.campaign_image_background)?.let(::resizeCard)
    }

    private fun hideActiveLabel(view: View) {
        view.findViewById<PromoLabelComponent>(R.id.active_promo_label_inside)
            .visibility = View.GONE
    }

    private fun nextCardScroll(halfCardWidth: Int, distanceToMiddle: Int): Int? =
        campaignsLayout.getChildAt(currentIndex + 1)?.let { nextCard ->
            currentIndex += 1
            // The half width comes from the current card, so the new card is exactly centered only
            // when both cards are the same width.
            nextCard.left + halfCardWidth - distanceToMiddle
        }

    private fun previousCardScroll(halfCardWidth: Int, distanceToMiddle: Int): Int? =
        campaignsLayout.getChildAt(currentIndex - 1)?.let { prevCard ->
            currentIndex -= 1
            prevCard.left + halfCardWidth - distanceToMiddle
        }

    private fun setPromoImage(promoBackgroundImage: ImageView, promoImage: Bitmap) {
        val context = viewItem.context
        promoBackgroundImage.setImageDrawable(PromoDrawableFactory.create(context, promoImage, rippleColor))
        // Clipping to the outline makes the image follow the view's outline shape, such as rounded
        // corners set by its background.
        setRoundedClip(promoBackgroundImage)
    }

    private fun resizeCard(promoCard: ImageView) {
        val layoutParams = promoCard.layoutParams
        val lastWidth = layoutParams.width
        // Example: card 300x150, row 1080 wide, layout padding 40 on each side: width becomes 1000
        // and height 150*(1000/300)=500, keeping the aspect ratio.
        layoutParams.width =
            parent.width - campaignsLayout.paddingStart - campaignsLayout.paddingEnd
        layoutParams.height =
            ((layoutParams.height * (layoutParams.width / lastWidth.toDouble())).toInt())
        promoCard.layoutParams = layoutParams
    }

    private fun showActiveLabel(view: View) {
        view.findViewById<PromoLabelComponent>(R.id.active_promo_label_inside).apply {
            visibility = View.VISIBLE
            setup(
                PromoLabelComponent.Config(
                    PromoLabelComponent.PromotionState.ACTIVE
                )
            )
        }
    }

    private fun showInactiveLabel(view: View) {
        view.findViewById<PromoLabelComponent>(R.id.active_promo_label_inside).apply {
            visibility = View.VISIBLE
            setup(
                PromoLabelComponent.Config(
                    PromoLabelComponent.PromotionState.INACTIVE
                )
            )
        }
    }

    fun bind(campaigns: List<CampaignCardModel>, onCampaignClick: (CampaignCardModel) -> Unit) {
        // Old cards are cleared, so each bind shows only the given list; new cards are inflated
        // against parent for layout params but not attached until added below.
        campaignsLayout.removeAllViews()
        campaigns.forEach { campaign ->
            val view = inflater.inflate(
                R.layout.home_campaigns_section_item,
                parent,
                false
            )
            val promoBackgroundImage = view.findViewById<ImageView>(R.id.campaign_image_background)
            // Without a bitmap, the image view keeps whatever its layout provides.
            campaign.promoImage?.let { setPromoImage(promoBackgroundImage, it) }
            when (campaign.viewModel.labelState) {
                CampaignViewModel.LabelState.HIDDEN -> hideActiveLabel(view)
                CampaignViewModel.LabelState.ACTIVE -> showActiveLabel(view)
                CampaignViewModel.LabelState.INACTIVE -> showInactiveLabel(view)
            }
            campaignsLayout.addView(view)
            view.setOnClickListener { onCampaignClick(campaign) }
        }
        // An empty list leaves the row empty and installs nothing.
        when (campaigns.size) {
            1 -> adjustSingleCampaign()
            in 2..Int.MAX_VALUE -> enableTouchSnap()
        }
    }
}
