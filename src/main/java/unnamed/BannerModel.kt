/*
 * Pairs an account status with a banner component setup config, as a view model.
 */
package unnamed

import com.solvezo.empark.presentation.design_system.banner.BannerComponent

data class BannerModel(
    val type: AccountStatus,
    val config: BannerComponent.SetupConfig
) : BaseViewModel()
