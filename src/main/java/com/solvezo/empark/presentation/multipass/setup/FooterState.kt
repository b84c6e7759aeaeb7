/*
 * Describes what the multipass setup footer shows: nothing, a retry prompt, a warning message, or
 * a priced footer config with an optional additional-info banner.
 */
package com.solvezo.empark.presentation.multipass.setup

import com.solvezo.empark.presentation.multipass.setup.components.MultipassAdditionalInfoBannerComponent
import unnamed.SerializableMarker

sealed interface FooterState {
    data object None : FooterState
    data object Retry : FooterState
    data class Warning(val message: String) : FooterState
    data class Success(
        val footerConfig: SerializableMarker,
        val additionalInfoConfig: MultipassAdditionalInfoBannerComponent.SetupConfig?
    ) : FooterState
}
