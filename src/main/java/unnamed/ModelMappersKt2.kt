/*
 * Converts values field by field between dto, entity, VSO and model classes, mostly in pairs that
 * run in opposite directions so a value can go to storage and come back. No mapper validates or
 * transforms data. Nested values reuse a sibling mapper, as the vehicle pair does with the plate,
 * and the sealed filter types are mapped case by case, so each subtype comes back as the same
 * subtype.
 */
package unnamed

fun LicensePlateDto.toLicensePlateVSO(): PlateVSO {
    return PlateVSO(id, type)
}

fun SessionEntity.toSessionDto(): SessionDto {
    return SessionDto(key, value)
}

fun ChargeRecordModel.AdditionalInfo.toChargeRecordAdditionalInfoEntity(): ChargeRecordAdditionalInfoEntity {
    return ChargeRecordAdditionalInfoEntity(title, messages)
}

fun ChargeRecordModel.Detail.toChargeRecordDetailEntity(): ChargeRecordDetailEntity {
    return ChargeRecordDetailEntity(title, messages)
}

fun PaymentDto.toPaymentEntity(): PaymentEntity {
    return PaymentEntity(id, value)
}

fun ReceiptDto.toReceiptEntity(): ReceiptEntity {
    // Arguments are positional and bind by each constructor's parameter order, so reordering a
    // constructor can swap value and unit without a compile error when both have the same type.
    return ReceiptEntity(value, unit)
}

fun SearchFilter.toMessageEntity(): MessageEntity {
    // This when is used as an expression with no else, so it must cover every SearchFilter
    // subtype. Adding a subtype fails to compile here until it gets a branch, and toSearchFilter
    // holds the same rule for MessageEntity.
    return when (this) {
        is SearchFilter.ChargingStationFilter -> MessageEntity.BooleanOption(
            id = id,
            label = label,
            value = value,
        )
        is SearchFilter.ParkingFilter -> MessageEntity.SingleChoiceOption(
            id = id,
            choices = choices.map { MessageItemEntity(id = it.id, label = it.label) },
            selectedChoiceId = selectedChoiceId,
        )
    }
}

fun GeoRouteDto.toStationEntity(): StationEntity {
    return StationEntity(
        centerId = centerId,
        centerManagedId = centerManagedId,
        timeZoneId = timeZoneId,
        name = name,
        owner = owner,
        coordinates = Pair(first = coordinates.latitude, second = coordinates.longitude),
        address = address,
    )
}

fun PaymentMethodDto.toPaymentMethodEntity(): PaymentMethodEntity {
    return PaymentMethodEntity(
        id = id,
        documentId = documentId,
        type = type,
        descriptionInfo = descriptionInfo,
    )
}

fun PlateVSO.toLicensePlateDto(): LicensePlateDto {
    return LicensePlateDto(
        id = this.id,
        type = this.type,
    )
}

fun SessionDto.toSessionEntity(): SessionEntity {
    return SessionEntity(
        key,
        value,
    )
}

fun VehicleVSO.toVehicle(): Vehicle {
    return Vehicle(
        id = this.id,
        plate = this.plate.toLicensePlateDto(),
        descriptionInfo = this.descriptionInfo,
        expressEntryActivated = this.expressEntryActivated,
    )
}

fun ChargeRecordAdditionalInfoEntity.toAdditionalInfo(): ChargeRecordModel.AdditionalInfo {
    return ChargeRecordModel.AdditionalInfo(title, messages)
}

fun ChargeRecordDetailEntity.toDetail(): ChargeRecordModel.Detail {
    return ChargeRecordModel.Detail(title, messages)
}

fun PaymentEntity.toPaymentDto(): PaymentDto {
    return PaymentDto(id, value)
}

fun ReceiptEntity.toReceiptDto(): ReceiptDto {
    return ReceiptDto(unit, value)
}

fun MessageEntity.toSearchFilter(): SearchFilter {
    return when (this) {
        is MessageEntity.BooleanOption -> SearchFilter.ChargingStationFilter(
            id,
            label,
            value,
        )
        is MessageEntity.SingleChoiceOption -> SearchFilter.ParkingFilter(
            id,
            choices.map { SearchFilterChoice(it.id, it.label) },
            selectedChoiceId,
        )
    }
}

fun StationEntity.toGeoRouteDto(): GeoRouteDto {
    return GeoRouteDto(
        centerId,
        centerManagedId,
        timeZoneId,
        name,
        owner,
        GeoCoordinates(coordinates.first, coordinates.second),
        address,
    )
}

fun PaymentMethodEntity.toPaymentMethodDto(): PaymentMethodDto {
    return PaymentMethodDto(id, documentId, type, descriptionInfo)
}

fun Vehicle.toVehicleVSO(): VehicleVSO {
    return VehicleVSO(id, plate.toLicensePlateVSO(), descriptionInfo, expressEntryActivated)
}
