package unnamed

import kotlinx.datetime.toJavaLocalDateTime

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
        plate.id, 
        status, 
        paymentMethod,
        endDate?.let {
            // Shown as the local date-time the entry holds (no AppGlobals time zone stands in the
            // tree); a null endDate stays null.
            DateTimeFormats.DateTextFormatter.formatDateTime(it.toJavaLocalDateTime())
        }
    )
}
