package unnamed

/**
 * Extension function to convert domain models to view models
 */
fun ExpressEntryUserData.toDomainModel(): ExpressEntryListViewModel {
    return ExpressEntryListViewModel(
        enabledExpressEntries.map { it.toItemModel() },
        disabledVehicles.map { it.toVehicleModel() },
    )
}

fun ExpressEntry.toItemModel(): ExpressEntryItemViewModel {
    return ExpressEntryItemViewModel(
        id, 
        plate.value, 
        status, 
        paymentMethod?.toPaymentMethod(),
        endDate?.let {
            // Zone is read per item at mapping time; a null endDate stays null and never reads it.
            val zoneId = AppGlobals.instance.timeZone.id
            DateTimeFormats.formatDateTimeInZone(it, zoneId)
        }
    )
}
