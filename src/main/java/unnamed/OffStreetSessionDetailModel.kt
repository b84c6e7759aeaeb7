/*
 * Bundles an off-street session view model with its DetailInfoComponent config as one Serializable
 * value.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import java.io.Serializable

data class OffStreetSessionDetailModel(
    val viewModel: OffStreetSessionDetailViewModel,
    val detailConfig: DetailInfoComponent.Config
) : Serializable
