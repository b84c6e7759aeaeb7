/*
 * Holds one payment method's id and type with an optional banner setup and required detail config.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.presentation.design_system.banner.BannerComponent

data class PaymentMethodDetailViewModel(
    val id: String,
    val type: PaymentMethodType,
    val bannerConfig: BannerComponent.SetupConfig?,
    val detailConfig: DetailInfoComponent.Config,
)
