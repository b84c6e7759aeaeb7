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
    fun startDateItem(startDate: Date, timeZone: String?): DetailInfoItem =
        DetailInfoItem.StartDateItem(DateTextFormatter.formatDateInZone(startDate, timeZone))

    fun cityItem(geoPosition: GeoPositionViewModel): DetailInfoItem =
        DetailInfoItem.CityItem.StandardCityItem(geoPosition.geoCenterDataViewModel?.name.orEmpty(), geoPosition.name)

    fun vehicleItem(vehicle: VehicleViewModel, link: String?): DetailInfoItem =
        DetailInfoItem.VehicleItem.StandardVehicleItem(vehicle.plate.id, vehicle.description.orEmpty(), vehicle.isExpressEntryEnabled, link)

    /**
     * A park without an address gives the compact item, which shows only the park name.
     */
    fun createMapRow(details: SimpleParkViewModel, buttonText: String): DetailInfoItem {
        val coordinates = LatLngCoordinates(details.coordinates.lat, details.coordinates.lng)
        val address = details.address
        return if (address != null) {
            DetailInfoItem.ParkItem.StandardParkItem(coordinates, details.name, address, buttonText)
        } else {
            DetailInfoItem.ParkItem.CompactParkItem(coordinates, details.name, buttonText)
        }
    }

    /**
     * A vehicle without a description gives the compact item, which shows only the plate.
     */
    fun createPlateRow(vehicle: Vehicle, highlightCta: String?): DetailInfoItem {
        val description = vehicle.description
        return if (!description.isNullOrEmpty()) {
            DetailInfoItem.VehicleItem.StandardVehicleItem(vehicle.plate.id, description, vehicle.expressEntryActivated, highlightCta)
        } else {
            DetailInfoItem.VehicleItem.CompactVehicleItem(vehicle.plate.id, vehicle.expressEntryActivated, highlightCta)
        }
    }

    /**
     * The vehicle row of an editable detail: it links to a change of vehicle, or, without a
     * vehicle, to adding one ("-" stands for the missing plate).
     */
    fun createLocalizedVehicleRow(vehicle: Vehicle?, strings: LocalizedResources): DetailInfoItem =
        if (vehicle != null) createPlateRow(vehicle, strings.getString(R.string.common_change_label))
        else DetailInfoItem.VehicleItem.CompactVehicleItem("-", false, strings.getString(R.string.common_add_link_label))

    /**
     * The payment row of an editable detail: it links to a change of payment method, or, without
     * one, to adding one ("-" stands for the missing document).
     */
    fun createLocalizedPaymentRow(method: PaymentMethod?, strings: LocalizedResources): DetailInfoItem {
        if (method == null) {
            return DetailInfoItem.PaymentMethodItem.CompactPaymentMethodItem("-", com.solvezo.empark.data.api.common.models.PaymentMethod.Type.UNKNOWN, strings.getString(R.string.common_add_link_label))
        }
        val link = strings.getString(R.string.common_change_label)
        val description = method.description
        return if (description != null) {
            DetailInfoItem.PaymentMethodItem.StandardPaymentMethodItem(method.documentId, description, method.type.toPaymentMethodType(), link)
        } else {
            DetailInfoItem.PaymentMethodItem.CompactPaymentMethodItem(method.documentId, method.type.toPaymentMethodType(), link)
        }
    }

    fun createPaymentRow(method: PaymentMethod): DetailInfoItem {
        val description = method.description
        return if (description != null) {
            DetailInfoItem.PaymentMethodItem.StandardPaymentMethodItem(method.documentId, description, method.type.toPaymentMethodType())
        } else {
            DetailInfoItem.PaymentMethodItem.CompactPaymentMethodItem(method.documentId, method.type.toPaymentMethodType())
        }
    }
}
