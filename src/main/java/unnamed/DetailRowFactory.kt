package unnamed

import unnamed.DateTimeFormats.DateTextFormatter
import java.util.Date

/**
 * Builds the rows of a session detail list: the start date in the city's time zone, the city with
 * the position's name as its address, and the vehicle with an optional link label.
 */
object DetailRowFactory {
    fun startDateItem(startDate: Date, timeZone: String?): ListItem2 =
        ListItem2.StartDateItem(DateTextFormatter.formatDateInZone(startDate, timeZone))

    fun cityItem(geoPosition: GeoPositionViewModel): ListItem2 =
        ListItem2.CityItem.StandardCityItem(geoPosition.geoCenterDataViewModel?.name.orEmpty(), geoPosition.name)

    fun vehicleItem(vehicle: VehicleViewModel, link: String?): ListItem2 =
        ListItem2.VehicleItem.StandardVehicleItem(vehicle.plate.id, vehicle.description.orEmpty(), vehicle.isExpressEntryEnabled, link)
}
