package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent

/**
 * The offense detail screen as its presenter drives it.
 */
interface OffenseDetailView : BaseScreenView {
    fun showLoading(isVisible: Boolean)
    fun showDetailInfo(detailInfoConfig: DetailInfoComponent.Config)
    fun setPaid(isPaid: Boolean)
}
