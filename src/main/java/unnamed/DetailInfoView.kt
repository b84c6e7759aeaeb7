/*
 * Screen contract for showing a detail component configuration with optional additional
 * information.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent

interface DetailInfoView : BaseScreenView, LoadingView {
    fun showDetailInfo(detailInfoConfig: DetailInfoComponent.Config, additionalInfo: AdditionalInfo?)
}
