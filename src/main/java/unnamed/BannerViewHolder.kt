/*
 * Shows a banner in a list row by passing its model's config to the banner component, whose
 * clickable view takes the row's clicks.
 */
package unnamed

import android.view.View

import com.solvezo.empark.presentation.design_system.banner.BannerComponent

class BannerViewHolder(
    private val bannerComponent: BannerComponent,
    clickListener: ItemClickListener
) : BaseListItemViewHolder(bannerComponent.rootView, clickListener, 1000) {

    override fun getClickableView(): View = bannerComponent.getClickableView()

    fun bindModel(bannerModel: BannerModel) {
        bannerComponent.setup(bannerModel.config)
    }

}
