/*
 * Shows DriveIdentity records as clickable rows. Every row uses the drive payment-method icon, the
 * identity's id as its title and its creation date as its description. The given list is copied
 * into a mutable one, and clicks reach the supplied listener through a throttled renderer.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.solvezo.empark.data.api.common.models.PaymentMethod
import com.solvezo.empark.presentation.design_system.divider.HorizontalDividerComponent

class DividerListAdapter(
    context: Context,
    models: List<DriveIdentity>,
    private val itemClickListener: ItemClickListener,
) : BaseListAdapter<DriveIdentity>(context, models.toMutableList()) {

    override fun createViewHolder(parent: ViewGroup, inflater: LayoutInflater): ClickThrottledRenderer<DriveIdentity> {
        val context = parent.context
        val itemView = ListItemView4(context).applyRecyclerMargins()
        return ClickThrottledRenderer.ClickableViewRenderer(
            itemView,
            { model, position ->
                val iconAndColor = PaymentMethod.Type.BIP_DRIVE.getPaymentMethodIcon()
                // The pair's first value is the icon resource, and its second value says whether
                // the icon keeps its own color.
                val iconRes = iconAndColor.first
                val keepIconColor = iconAndColor.second
                itemView.setup(
                    ListItemView4.ItemModel.IconTitleDescription(
                        iconRes = iconRes,
                        title = model.id,
                        description = model.creationDate,
                        keepOriginalIconColor = keepIconColor,
                        dividerConfig = getDividerStyle(position)
                    )
                )
            },
            itemClickListener
        )
    }

    /**
     * Only the last row gets a full-width divider. With three items, positions 0 and 1 are inset
     * and position 2 spans the width. The choice reads itemCount at bind time, so a row must be
     * rebound to update its divider after the list size changes.
     */
    private fun getDividerStyle(position: Int): HorizontalDividerComponent.MarginStyle {
        return if (position == itemCount - 1) {
            HorizontalDividerComponent.MarginStyle.FULL_WIDTH
        } else {
            HorizontalDividerComponent.MarginStyle.ICON_TITLE_MARGIN
        }
    }
}
