package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingSessionStatus

public fun RawSetting.toSetting(): Setting {
    return Setting(
        this.connectorId,
        this.chargingPointId,
        this.plate.mapSettingPlate(),
        this.paymentMethodId
    )
}

public fun FilterNode.toFilterGroupDto(): FilterGroupDto {
    val filterItems = this.filters.map { it.toFilterItemDto() }
    // Exactly one of term or region is set, chosen by the node's subtype; filters are mapped the
    // same way for both.
    return when (this) {
        is FilterNode.WithTerm -> FilterGroupDto(this.term, null, filterItems)
        is FilterNode.WithRegion -> FilterGroupDto(null, mapRegion(this.region), filterItems)
    }
}

private fun Flag.toFilterItemDto(): FilterItemDto.BooleanFilter {
    // This when is an expression, so a new Flag subtype will not compile until it gets a branch
    // here.
    return when (this) {
        is Flag.BooleanFlag -> FilterItemDto.BooleanFilter(this.identifier, this.value)
    }
}

public fun SourceRecord.toSourceRecordDto(): SourceRecordDto {
    val id = this.id
    val owner = this.owner.toOwnerRecord()
    // Uses the extended item converter, so required and priorities carry over from the source.
    val item = this.item.toItemRecordFromExt()
    // valueOf needs the exact constant name, case included; anything else becomes UNKNOWN instead
    // of throwing, so the result keeps one entry per source item, in order, duplicates kept.
    val paymentMethodTypes = this.allowedPaymentMethodTypes.items.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    return SourceRecordDto(id, owner, item, paymentMethodTypes)
}

public fun ExtRecord.toSourceRecordFromExt(): SourceRecordDto {
    val id = this.id
    val owner = this.owner.toOwnerRecord()
    // Goes through toItemRecord, so required is always false and priorities are empty, unlike
    // toSourceRecordDto.
    val item = this.item.toItemRecord()
    val paymentMethodTypes = this.allowedPaymentMethodTypes.items.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    return SourceRecordDto(id, owner, item, paymentMethodTypes)
}

public fun ExtendedSource.toExtendedRecordDto(): ExtendedRecordDto {
    val sessionId = this.sessionId
    val plate = this.plate.mapSessionPlate()
    // An unrecognised status becomes UNKNOWN rather than failing the whole conversion.
    val chargingStatus = try {
        ChargingSessionStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ChargingSessionStatus.UNKNOWN
    }
    // Absent dates stay null; the parser is called only for strings that are present.
    val startDate = this.startDate?.let { TemporalParser.parseDateTime(it) }
    val endDate = this.endDate?.let { TemporalParser.parseDateTime(it) }
    val consumedEnergy = this.consumedEnergy
    val connector = this.connector.toItemRecord()
    val chargingStation = this.chargingStation.toOwnerRecord()
    val totalCost = this.totalCost?.mapMoney()
    val currentEstimatedCost = this.currentEstimatedCost?.mapMoney()
    val baseCost = this.baseCost?.toDetailsRequest()
    val fees = this.fees?.toDetailsRequest()
    val discounts = this.discounts?.toDetailsRequest()
    val vehicleEvent = this.vehicleEvent.mapVehicleEvent()
    return ExtendedRecordDto(
        sessionId,
        plate,
        chargingStatus,
        startDate,
        endDate,
        consumedEnergy,
        connector,
        chargingStation,
        totalCost,
        currentEstimatedCost,
        baseCost,
        fees,
        discounts,
        vehicleEvent
    )
}

public fun GroupSource.toGroupDto(): GroupRef {
    return GroupRef(this.id)
}

public fun FieldSource.toFieldDto(): FieldDto {
    val id = this.id
    val fieldStatus = try {
        ChargingSessionStatus.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        ChargingSessionStatus.UNKNOWN
    }
    val value = this.value
    val cost = this.cost?.mapMoney()
    val startDate = this.startDate?.let { TemporalParser.parseDateTime(it) }
    val updatedDate = this.updatedDate?.let { TemporalParser.parseDateTime(it) }
    return FieldDto(id, fieldStatus, value, cost, startDate, updatedDate)
}

public fun RuleSource.toRuleDto(): RuleDto {
    val id = this.id
    val owner = this.owner.toStatusInfo()
    val manualActivation = this.isManualActivation
    val availability = try {
        AvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        AvailabilityStatus.UNKNOWN
    }
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    // A missing parking type stays null while an unrecognised one becomes UNKNOWN, so the two
    // cases stay distinguishable.
    val parking = this.parkingType?.let { type ->
        try {
            ParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParkingType.UNKNOWN
        }
    }
    val coordinates = this.coordinates.mapCoordinates()
    val paymentMethodTypes = this.allowedPaymentMethodTypes.items.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    // Groups keep source order, and each becomes one section.
    val sections = this.connectorGroups.items.map { it.toSectionDto() }
    return RuleDto(
        id,
        owner,
        manualActivation,
        availability,
        name,
        address,
        country,
        timeZone,
        parking,
        coordinates,
        paymentMethodTypes,
        sections
    )
}

/**
 * Mirrors toRuleDto field for field; only the section step differs, reading connector groups
 * through toSectionFromExt.
 */
public fun RuleSourceExt.toRuleFromExt(): RuleDto {
    val id = this.id
    val owner = this.owner.toStatusInfo()
    val manualActivation = this.isManualActivation
    val availability = try {
        AvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        AvailabilityStatus.UNKNOWN
    }
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    val parking = this.parkingType?.let { type ->
        try {
            ParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParkingType.UNKNOWN
        }
    }
    val coordinates = this.coordinates.mapCoordinates()
    val paymentMethodTypes = this.allowedPaymentMethodTypes.items.map { type ->
        try {
            PaymentMethodType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            PaymentMethodType.UNKNOWN
        }
    }
    val sections = this.connectorGroups.items.map { it.toSectionFromExt() }
    return RuleDto(
        id,
        owner,
        manualActivation,
        availability,
        name,
        address,
        country,
        timeZone,
        parking,
        coordinates,
        paymentMethodTypes,
        sections
    )
}

public fun OwnerSource.toOwnerRecord(): GeoCenterViewModel {
    val name = this.name
    val address = this.address
    val country = this.country
    val timeZone = this.timeZone
    val parking = this.parkingType?.let { type ->
        try {
            ParkingType.valueOf(type)
        } catch (e: IllegalArgumentException) {
            ParkingType.UNKNOWN
        }
    }
    val coordinates = this.coordinates.mapCoordinates()
    return GeoCenterViewModel(name, address, country, timeZone, parking, coordinates)
}

private fun FieldSourceRecord.toFieldRecord(): FieldRecordDto {
    val id = this.id
    val name = this.name
    val icon = try {
        ConnectorIcon.valueOf(this.iconType)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    val label = this.label
    val description = this.description
    val position = this.position
    val value = this.value
    val required = this.required
    val fieldRole = try {
        FieldRole.valueOf(this.role)
    } catch (e: IllegalArgumentException) {
        FieldRole.UNKNOWN
    }
    // Parsed unconditionally, unlike the optional session and field dates.
    val date = TemporalParser.parseDateTime(this.date)
    val priorities = mapPriorities(this.priorities.items)
    return FieldRecordDto(
        id,
        name,
        icon,
        label,
        description,
        position,
        value,
        required,
        fieldRole,
        date,
        priorities
    )
}

/**
 * Built from the connector shape, so required is always false, priorities are always empty, and
 * status is read as a FieldRole.
 */
private fun FieldSourceRecordExt.toFieldRecordFromExt(): FieldRecordDto {
    val id = this.id
    val chargingPointId = this.chargingPointId
    val icon = try {
        ConnectorIcon.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    val name = this.name
    val description = this.description
    val power = this.power
    val costPerUnitDescription = this.costPerUnitDescription
    val fieldRole = try {
        FieldRole.valueOf(this.status)
    } catch (e: IllegalArgumentException) {
        FieldRole.UNKNOWN
    }
    val usedAt = TemporalParser.parseDateTime(this.usedAt)
    // Arguments go by position: chargingPointId fills the slot toFieldRecord gives to name, name
    // fills label, power fills position, and costPerUnitDescription fills value.
    return FieldRecordDto(
        id,
        chargingPointId,
        icon,
        name,
        description,
        power,
        costPerUnitDescription,
        false,
        fieldRole,
        usedAt,
        emptyList()
    )
}

private fun SectionSource.toSectionDto(): SectionDto {
    val key = this.key.toKeyDto()
    val target = this.target.toTargetDto()
    val title = this.title
    val fields = this.fields.items.map { it.toFieldRecord() }
    return SectionDto(key, target, title, fields)
}

private fun ConnectorGroup.toSectionFromExt(): SectionDto {
    val key = this.groupDefinition.toKeyDto()
    val target = this.availability.toTargetDto()
    val minimumCostPerUnitDescription = this.minimumCostPerUnitDescription
    val fields = this.connectors.items.map { it.toFieldRecordFromExt() }
    // minimumCostPerUnitDescription takes the title slot that toSectionDto fills with the section
    // title.
    return SectionDto(key, target, minimumCostPerUnitDescription, fields)
}

private fun TargetSource.toTargetDto(): TargetDto {
    val targetKind = try {
        TargetKind.valueOf(this.kind)
    } catch (e: IllegalArgumentException) {
        TargetKind.UNKNOWN
    }
    val ref = this.ref.toTargetRef()
    // validUntil is always parsed; there is no null path here.
    val validUntil = TemporalParser.parseDateTime(this.validUntil)
    return TargetDto(targetKind, ref, validUntil)
}

private fun TargetRefSource.toTargetRef(): TargetRefDto {
    return TargetRefDto(this.shortDescription, this.longDescription)
}

private fun KeySource.toKeyDto(): KeyDto {
    val id = this.id
    // type is kept as a raw string, while icon is parsed to ConnectorIcon with an UNKNOWN
    // fallback.
    val type = this.type
    val icon = try {
        ConnectorIcon.valueOf(this.icon)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    return KeyDto(id, type, icon)
}

private fun ArgumentSource.toArgumentDto(): ArgumentDto {
    // An unknown argument carries no default value, so only boolean arguments keep one.
    return when (this) {
        is ArgumentSource.BooleanArgument -> ArgumentDto.BooleanSetting(this.key, this.title, this.defaultValue)
        is ArgumentSource.UnknownArgument -> ArgumentDto.UnknownSetting(this.key, this.title)
    }
}

private fun ArgumentListSource.toArgumentListDto(): ArgumentListDto {
    return ArgumentListDto(this.arguments.items.map { it.toArgumentDto() })
}

public fun ArgumentSetSource.toArgumentSetDto(): ArgumentSetDto {
    return ArgumentSetDto(this.argumentList.toArgumentListDto())
}

public fun PayloadSource.toPayloadDto(): PayloadDto {
    val id = this.id
    val owner = this.owner.toStatusInfo()
    val manualActivation = this.isManualActivation
    val availability = try {
        AvailabilityStatus.valueOf(this.availabilityStatus)
    } catch (e: IllegalArgumentException) {
        AvailabilityStatus.UNKNOWN
    }
    val coordinates = this.coordinates.mapCoordinates()
    return PayloadDto(id, owner, manualActivation, availability, coordinates, this.name)
}

public fun ItemSource.toItemRecord(): ItemRecord {
    val id = this.id
    val chargingPointId = this.chargingPointId
    val icon = try {
        ConnectorIcon.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    val name = this.name
    val description = this.description
    val power = this.power
    val costPerUnitDescription = this.costPerUnitDescription
    // This shape carries no required flag or priorities, so they default to false and an empty
    // list.
    return ItemRecord(id, chargingPointId, icon, name, description, power, costPerUnitDescription, false, emptyList())
}

public fun ItemSourceExt.toItemRecordFromExt(): ItemRecord {
    val id = this.id
    val chargingPointId = this.chargingPointId
    val icon = try {
        ConnectorIcon.valueOf(this.type)
    } catch (e: IllegalArgumentException) {
        ConnectorIcon.UNKNOWN
    }
    val name = this.name
    val description = this.description
    val power = this.power
    val costPerUnitDescription = this.costPerUnitDescription
    val required = this.required
    val priorities = mapPriorities(this.additionalInfo.items)
    return ItemRecord(id, chargingPointId, icon, name, description, power, costPerUnitDescription, required, priorities)
}

public fun TreeSource.toTreeDto(): TreeDto {
    val id = this.id
    val branches = this.detailGroups.items.map { it.toBranchDto() }
    return TreeDto(id, branches)
}

private fun BranchSource.toBranchDto(): BranchDto {
    val title = this.title
    val subtitle = this.subtitle
    val displayDetails = this.displayDetails
    val leaves = this.details.items.map { it.toLeafDto() }
    return BranchDto(title, subtitle, displayDetails, leaves)
}

private fun LeafSource.toLeafDto(): LeafDto {
    val title = this.title
    val twigs = this.items.items.map { it.toTwigDto() }
    return LeafDto(title, twigs)
}

private fun TwigSource.toTwigDto(): TwigDto {
    return TwigDto(this.description, this.value, this.isHighlighted)
}

/**
 * Only the payment-type list flag is checked; the items themselves are not inspected.
 */
public fun SourceRecord.findLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.lost) { DataLossState.LOST_DATA }
}

public fun ExtendedSource.findLostDataInExt(): DataLossState? {
    // Checked in order base cost, fees, discounts; a null part is skipped and the first non-null
    // result is returned.
    return this.baseCost?.mapLostDataError()
        ?: this.fees?.mapLostDataError()
        ?: this.discounts?.mapLostDataError()
}

public fun RuleSource.findRuleLostData(): DataLossState? {
    // List-level flags are checked before any group; then groups go in order and the first
    // non-null result wins, skipping the rest.
    return lazyLookup(this.allowedPaymentMethodTypes.lost || this.connectorGroups.lost) { DataLossState.LOST_DATA }
        ?: this.connectorGroups.items.firstNotNullOfOrNull { it.findSectionLostData() }
}

/**
 * Checks only the fields list flag, not the individual fields.
 */
private fun SectionSource.findSectionLostData(): DataLossState? {
    return lazyLookup(this.fields.lost) { DataLossState.LOST_DATA }
}

public fun ArgumentSetSource.findArgumentLostData(): DataLossState? {
    return lazyLookup(this.argumentList.arguments.lost) { DataLossState.LOST_DATA }
}

public fun ExtRecord.findExtLostData(): DataLossState? {
    return lazyLookup(this.allowedPaymentMethodTypes.lost) { DataLossState.LOST_DATA }
}

public fun RuleSourceExt.findRuleLostDataExt(): DataLossState? {
    // Same order as findRuleLostData, but per group only the connectors list flag is checked.
    return lazyLookup(this.allowedPaymentMethodTypes.lost || this.connectorGroups.lost) { DataLossState.LOST_DATA }
        ?: this.connectorGroups.items.firstNotNullOfOrNull { it.findSectionLostDataExt() }
}

private fun ConnectorGroup.findSectionLostDataExt(): DataLossState? {
    return lazyLookup(this.connectors.lost) { DataLossState.LOST_DATA }
}

public fun TreeSource.findTreeLostData(): DataLossState? {
    // Three levels are checked top down: the groups list, each group's details, then each detail's
    // items; the first hit stops the search.
    return lazyLookup(this.detailGroups.lost) { DataLossState.LOST_DATA }
        ?: this.detailGroups.items.firstNotNullOfOrNull { it.findBranchLostData() }
}

private fun BranchSource.findBranchLostData(): DataLossState? {
    return lazyLookup(this.details.lost) { DataLossState.LOST_DATA }
        ?: this.details.items.firstNotNullOfOrNull { it.findLeafLostData() }
}

private fun LeafSource.findLeafLostData(): DataLossState? {
    return lazyLookup(this.items.lost) { DataLossState.LOST_DATA }
}
