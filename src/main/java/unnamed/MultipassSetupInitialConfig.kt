package unnamed

import com.solvezo.empark.presentation.design_system.content_header.ContentHeaderComponent
import com.solvezo.empark.presentation.design_system.list.ListItemStandardActionableComponent

/**
 * The rows the multipass setup screen is first bound with: park header, product, vehicle and
 * payment method.
 */
data class MultipassSetupInitialConfig(
    val parkConfig: ContentHeaderComponent.HeaderContent,
    val productConfig: ListItemStandardActionableComponent.SetupConfig,
    val vehicleConfig: ListItemStandardActionableComponent.SetupConfig,
    val paymentMethodConfig: ListItemStandardActionableComponent.SetupConfig
)
