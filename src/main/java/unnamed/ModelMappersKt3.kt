/*
 * Maps API response models to app models, plus two mappings back to API location and region
 * models. Enum-typed fields arrive as strings and are matched by exact constant name. An unknown
 * value either falls back to a fixed default or makes the mapper return null. Connector priorities
 * are parsed in two steps, first the tier and then that tier's display type, and mapPriorities
 * drops any entry that fails either step.
 */
package unnamed

import com.solvezo.empark.data.api.common.models.ApiImage
import com.solvezo.empark.data.api.common.models.Parcel
import com.solvezo.empark.data.api.common.models.PlateType
import com.solvezo.empark.data.api.common.models.Price
import com.solvezo.empark.data.api.common.models.PriceDescription
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwner
import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationOwnerType

/**
 * Gives LOST_DATA only when details.lost is exactly true; a false or null flag yields null.
 */
internal fun Money.mapLostDataError(): DataLossState? =
    if (details.lost == true) lostDataError() else null

private fun lostDataError() = DataLossState.LOST_DATA

internal fun GeoRegion.toGeoRegionApiModel() = GeoRegionApiModel(coordinates.toLocationApiModel(), radius)

internal fun GeoPoint.toLocationApiModel() = LocationApiModel(lat, lng)

internal fun Price.toPriceCopy() = Price(amount, currency)

/**
 * The priority string picks the tier and displayType must then match that tier's own enum. For
 * example, priority "HIGH" with a displayType that is not a HighDisplayType name returns null.
 */
internal fun ConnectorAdditionalInfoApiModel.toPriorityOrNull(): Importance? =
    when (priority.toEnumOrNull<Importance.Priority>()) {
        null -> null
        Importance.Priority.HIGH -> toHighImportance()
        Importance.Priority.MEDIUM -> toMediumImportance()
        Importance.Priority.LOW -> toLowImportance()
    }

/**
 * An unrecognised badge type falls back to BadgeTone.INFO.
 */
internal fun BadgeApiModel.toBadge() = StatusBadge(content, type.toEnumOrDefault(BadgeTone.INFO))

internal fun ImageApiModel.toImage() = Image(url)

internal fun LocationApiModel.toLocation() = GeoPoint(lat, lng)

/**
 * An unknown owner type becomes OTHER, and a missing image stays null rather than becoming an
 * empty ApiImage.
 */
internal fun Owner.toChargingStationOwner() = ChargingStationOwner(type.toEnumOrDefault(ChargingStationOwnerType.OTHER), image?.let { ApiImage(it.url) })

internal fun PaymentMethodApiModel.toPaymentMethod(): PaymentMethod {
    return PaymentMethod(id, documentId, type.toEnumOrDefault(PaymentMethodType.UNKNOWN), description)
}

internal fun PlateApiModel.toPlate(): VehiclePlate {
    return VehiclePlate(id, type.toEnumOrDefault(PlateType.GENERIC))
}

internal fun Price.toPrice() = Price(amount, currency)

internal fun Money.toPriceDescription(): PriceDescription {
    val price = price.toPrice()
    val description = description
    // Each item in details becomes one Parcel, in the same order; an empty item list gives an
    // empty list.
    return PriceDescription(price, description, details.items.map { it.toParcel() })
}

internal fun PriceDescriptionParcelApiModel.toParcel(): Parcel {
    return Parcel(cost = cost.toPrice(), description = description)
}

internal fun List<ConnectorAdditionalInfoApiModel>.mapPriorities(): List<Importance> {
    return mapNotNull { it.toPriorityOrNull() }
}

private fun ConnectorAdditionalInfoApiModel.toHighImportance(): Importance.HighImportance? = displayType.toEnumOrNull<Importance.HighImportance.HighDisplayType>()?.let { Importance.HighImportance(it, body.messages) }

private fun ConnectorAdditionalInfoApiModel.toMediumImportance(): Importance.MediumImportance? = displayType.toEnumOrNull<Importance.MediumImportance.MediumDisplayType>()?.let { Importance.MediumImportance(it, body.messages) }

private fun ConnectorAdditionalInfoApiModel.toLowImportance(): Importance.LowImportance? = displayType.toEnumOrNull<Importance.LowImportance.LowDisplayType>()?.let { Importance.LowImportance(it, body.messages) }

/**
 * The match is case-sensitive on the constant name, so "high" does not match HIGH; any name that
 * does not match yields null.
 */
private inline fun <reified T : Enum<T>> String.toEnumOrNull(): T? = enumValues<T>().firstOrNull { it.name == this }

private inline fun <reified T : Enum<T>> String.toEnumOrDefault(default: T): T = toEnumOrNull<T>() ?: default
