/*
 * Bundles the data for a charging session detail view: its view model, station name, coordinates,
 * optional start date, info-component config and optional footer text.
 */
package unnamed

import com.solvezo.empark.common.components.detail.DetailInfoComponent
import kotlinx.datetime.LocalDateTime

data class ChargingSessionDetailConfig(
    val viewModel: ChargingSessionDetailViewModel,
    val chargingStationName: String,
    val coordinates: GeoPoint,
    val startDate: LocalDateTime?,
    val detailInfoConfig: DetailInfoComponent.Config,
    val footerText: String?,
)
