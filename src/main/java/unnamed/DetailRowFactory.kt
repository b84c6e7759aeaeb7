package unnamed

import com.solvezo.empark.R
import com.solvezo.empark.data.api.common.models.LatLngCoordinates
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

    /**
     * A park without an address gives the compact item, which shows only the park name.
     */
    fun createMapRow(details: SimpleParkViewModel, buttonText: String): ListItem2 {
        val coordinates = LatLngCoordinates(details.coordinates.lat, details.coordinates.lng)
        val address = details.address
        return if (address != null) {
            ListItem2.ParkItem.StandardParkItem(coordinates, details.name, address, buttonText)
        } else {
            ListItem2.ParkItem.CompactParkItem(coordinates, details.name, buttonText)
        }
    }

    /**
     * A vehicle without a description gives the compact item, which shows only the plate.
     */
    fun createPlateRow(vehicle: Vehicle, highlightCta: String?): ListItem2 {
        val description = vehicle.description
        return if (!description.isNullOrEmpty()) {
            ListItem2.VehicleItem.StandardVehicleItem(vehicle.plate.id, description, vehicle.expressEntryActivated, highlightCta)
        } else {
            ListItem2.VehicleItem.CompactVehicleItem(vehicle.plate.id, vehicle.expressEntryActivated, highlightCta)
        }
    }

    /**
     * The vehicle row of an editable detail: it links to a change of vehicle, or, without a
     * vehicle, to adding one ("-" stands for the missing plate).
     */
    fun createLocalizedVehicleRow(vehicle: Vehicle?, strings: LocalizedResources): ListItem2 =
        if (vehicle != null) createPlateRow(vehicle, strings.getString(R.string.common_change_label))
        else ListItem2.VehicleItem.CompactVehicleItem("-", false, strings.getString(R.string.common_add_link_label))

    /**
     * The payment row of an editable detail: it links to a change of payment method, or, without
     * one, to adding one ("-" stands for the missing document).
     */
    fun createLocalizedPaymentRow(method: PaymentMethod?, strings: LocalizedResources): ListItem2 {
        if (method == null) {
            return ListItem2.PaymentMethodItem.CompactPaymentMethodItem("-", com.solvezo.empark.data.api.common.models.PaymentMethod.Type.UNKNOWN, strings.getString(R.string.common_add_link_label))
        }
        val link = strings.getString(R.string.common_change_label)
        val description = method.description
        return if (description != null) {
            ListItem2.PaymentMethodItem.StandardPaymentMethodItem(method.documentId, description, method.type.toPaymentMethodType(), link)
        } else {
            ListItem2.PaymentMethodItem.CompactPaymentMethodItem(method.documentId, method.type.toPaymentMethodType(), link)
        }
    }

    fun createPaymentRow(method: PaymentMethod): ListItem2 {
        val description = method.description
        return if (description != null) {
            ListItem2.PaymentMethodItem.StandardPaymentMethodItem(method.documentId, description, method.type.toPaymentMethodType())
        } else {
            ListItem2.PaymentMethodItem.CompactPaymentMethodItem(method.documentId, method.type.toPaymentMethodType())
        }
    }
}
