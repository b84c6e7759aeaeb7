package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.common.components.detail.DetailInfoComponent
import com.solvezo.empark.common.components.detail.DetailInfoTitleHeaderComponent
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
import com.solvezo.empark.data.api.parking.sessions.models.EOSParkingSessionResponse

/**
 * Builds the off-street session detail (SessionPositionLoader): the session at its park, and the
 * rows the detail screen shows for it.
 */
object SessionPositionMapper {

    /**
     * Null when the position has no centre with a location, as the park can't be shown then. The
     * start date is written in the centre's time zone.
     */
    fun toDetailViewModel(
        session: EOSParkingSessionResponse,
        position: GeoPositionViewModel,
        vehicle: VehicleViewModel
    ): OffStreetSessionDetailViewModel? {
        val center = position.geoCenterDataViewModel ?: return null
        val location = center.location ?: return null
        val park = SimpleParkViewModel(center.centerManagedId, center.name, GeoPoint(location.lat, location.lng), position.address)
        val startDate = session.getStartDate()
        return OffStreetSessionDetailViewModel(
            id = session.token,
            park = park,
            startDate = startDate,
            formattedStartDate = ZonedDateFormatter.format(DateFormatType.DateAndTime, startDate, center.timeZone),
            vehicle = vehicle
        )
    }

    /**
     * The elapsed time as the header (the screen refreshes it every second), then the park, the
     * start date and the vehicle.
     */
    fun formatDetails(viewModel: OffStreetSessionDetailViewModel, stringsManager: LocalizedResources): DetailInfoComponent.Config {
        val park = viewModel.park
        val coordinates = LatLngCoordinates(park.coordinates.lat, park.coordinates.lng)
        val parkItem = park.address?.let { DetailInfoItem.ParkItem.StandardParkItem(coordinates, park.name, it) }
            ?: DetailInfoItem.ParkItem.CompactParkItem(coordinates, park.name)
        val vehicle = viewModel.vehicle
        val description = vehicle.description
        val vehicleItem = if (!description.isNullOrEmpty()) {
            DetailInfoItem.VehicleItem.StandardVehicleItem(vehicle.plate.id, description, vehicle.isExpressEntryEnabled)
        } else {
            DetailInfoItem.VehicleItem.CompactVehicleItem(vehicle.plate.id, vehicle.isExpressEntryEnabled)
        }
        return DetailInfoComponent.Config(
            header = DetailInfoTitleHeaderComponent.TitleHeaderConfig(
                title = viewModel.formattedDuration,
                titleColorAttr = R.attr.cardStandardContentTitlePositiveTextColor,
                subtitle = stringsManager.getString(R.string.offstreet_session_detail_elapsed_time_label),
                statusLabelConfig = null
            ),
            items = listOf(parkItem, DetailInfoItem.StartDateItem(viewModel.formattedStartDate), vehicleItem),
            backgroundType = DetailInfoComponent.BackgroundType.ROUNDED_CORNERS
        )
    }
}
