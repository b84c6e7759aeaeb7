package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoHeaderComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * Express entry details view configuration.
 */
data class ExpressEntryDetailConfiguration(
    val bannerConfig: BannerComponent.SetupConfig?,
    val headerConfig: DetailInfoHeaderComponent.DefaultConfig,
    val paymentMethodConfig: ListItemStandardActionableComponent.SetupConfig,
    val endDateConfig: ExpressEntryDetailEndDateConfiguration?,
)
