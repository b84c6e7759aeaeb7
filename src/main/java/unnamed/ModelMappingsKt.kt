/*
 * Converts between express-entry domain objects and their API models. Create and update requests
 * become API models whose optional end dates are formatted as text. API entries become domain
 * entries with a parsed end date and a status enum. User data maps every value of both lists
 * through these converters. resolveLostData passes a size-changed flag for either list, together
 * with lostDataStatus, to lazyLookup.
 */
package unnamed

fun ExpressEntryUserDataApiModel.resolveLostData(): DataLossState? {
    return lazyLookup(
        enabledExpressEntries.isSizeChanged || disabledVehicles.isSizeChanged,
        ::lostDataStatus
    )
}

private fun lostDataStatus(): DataLossState {
    return DataLossState.LOST_DATA
}

fun ExpressEntryCreateRequest.toCreateRequestApiModel(): ExpressEntryCreateRequestApiModel {
    val plate = plate.toPlateApiModel()
    val paymentMethodId = paymentMethodId
    val endDate = endDate?.let { DateFormatHelper.formatDateTime(it) }

    return ExpressEntryCreateRequestApiModel(
        plate = plate,
        paymentMethodId = paymentMethodId,
        endDate = endDate,
    )
}

fun ExpressEntryUpdateRequest.toUpdateRequestApiModel(): ExpressEntryUpdateRequestApiModel {
    val paymentMethodId = paymentMethodId
    val endDate = endDate?.let { DateFormatHelper.formatDateTime(it) }

    return ExpressEntryUpdateRequestApiModel(
        paymentMethodId = paymentMethodId,
        endDate = endDate
    )
}

fun ExpressEntryApiModel.toExpressEntry(): ExpressEntry {
    val id = id
    val plate = plate.toPlate()
    val statusName = status

    // An unrecognised status name makes valueOf throw IllegalArgumentException, which maps to
    // UNKNOWN instead of failing the whole conversion; valueOf matches names exactly, so a case
    // difference also ends here.
    val status = try {
        ConnectionStatus.valueOf(statusName)
    } catch (e: IllegalArgumentException) {
        ConnectionStatus.UNKNOWN
    }
    val paymentMethod = paymentMethod?.toPaymentMethod()
    val expiresAt = endDate?.let { TemporalParser.parseDateTime(it) }

    return ExpressEntry(
        id = id,
        plate = plate,
        status = status,
        paymentMethod = paymentMethod,
        endDate = expiresAt,
    )
}

fun ExpressEntryUserDataApiModel.toExpressEntryUserData(): ExpressEntryUserData {
    val enabledExpressEntriesList = enabledExpressEntries.valuesCopy.map { it.toExpressEntry() }
    val disabledVehiclesList = disabledVehicles.valuesCopy.map { it.toDomain() }

    return ExpressEntryUserData(
        enabledExpressEntries = enabledExpressEntriesList,
        disabledVehicles = disabledVehiclesList,
    )
}
