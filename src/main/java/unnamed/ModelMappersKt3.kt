package unnamed

/**
 * Yields LOST_DATA only when ifPresent runs the block for details.lost; otherwise null.
 */
internal fun Money.mapLostDataError(): DataLossState? =
    ifPresent(details.lost) { lostDataError() }

private fun lostDataError() = DataLossState.LOST_DATA

internal fun GeoRegion.toGeoRegionApiModel() = GeoRegionApiModel(coordinates.toLocationApiModel(), radius)

internal fun Location2.toLocationApiModel() = LocationApiModel(lat, lng)

internal fun Price2.toPrice3() = Price3(amount, currency)

/**
 * Returns null both for an unrecognised priority and for a known priority whose displayType
 * matches no constant of that level.
 */
internal fun NotificationItem.toPriorityOrNull(): Importance? =
    when (priority.toEnumOrNull<Importance.NotificationPriority>()) {
        null -> null
        Importance.NotificationPriority.HIGH -> toVariantA()
        Importance.NotificationPriority.MEDIUM -> toVariantB()
        Importance.NotificationPriority.LOW -> toVariantC()
    }

/**
 * An unrecognised badge type falls back to INFO rather than failing.
 */
internal fun BadgeApiModel.toMessage() = Badge3(content, type.toEnumOrDefault(NotificationTone.INFO))

internal fun ImageApiModel.toImage() = Image(url)

internal fun LocationApiModel.toLocation() = Location2(lat, lng)

internal fun Owner.toStatusInfo() = Park(type.toEnumOrDefault(OwnerType.OTHER), image?.toImage())

internal fun PaymentMethodApiModel.toVehicleEvent(): PaymentMethod2 {
    return PaymentMethod2(id, documentId, type.toEnumOrDefault(PaymentMethodType.UNKNOWN), description)
}

internal fun PlateApiModel.toPlate(): Plate2 {
    return Plate2(id, type.toEnumOrDefault(PlateType2.GENERIC))
}

internal fun Price3.toPrice2() = Price2(amount, currency)

/**
 * Only price, description and the item list carry over; details.lost is not part of the request.
 */
internal fun Money.toDetailsRequest(): Amount {
    val price = price.toPrice2()
    val description = description
    return Amount(price, description, details.items.map { it.toRoutePointSource() })
}

internal fun PriceDescriptionParcelApiModel.toRoutePointSource(): RoutePointSource {
    return RoutePointSource(cost.toPrice2(), description)
}

/**
 * Items that map to null are dropped, so the result can be shorter than the input or empty.
 */
internal fun List<NotificationItem>.mapPriorities(): List<Importance> {
    return mapNotNull { it.toPriorityOrNull() }
}

private fun NotificationItem.toVariantA(): Importance.HighImportance? = displayType.toEnumOrNull<Importance.HighImportance.HighDisplayType>()?.let { Importance.HighImportance(it, body.messages) }

private fun NotificationItem.toVariantB(): Importance.MediumImportance? = displayType.toEnumOrNull<Importance.MediumImportance.MediumDisplayType>()?.let { Importance.MediumImportance(it, body.messages) }

private fun NotificationItem.toVariantC(): Importance.LowImportance? = displayType.toEnumOrNull<Importance.LowImportance.LowDisplayType>()?.let { Importance.LowImportance(it, body.messages) }
