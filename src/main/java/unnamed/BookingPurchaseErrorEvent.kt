/*
 * A named event whose data holds the given error type under a fixed event name.
 */
package unnamed

class BookingPurchaseErrorEvent(errorType: String) : NamedData {
    override val data: EventData = ErrorTypeEventParams(errorType = errorType)

    override val name: String
        get() = "BOOKING_PURCHASE_ERROR_OPENED"
}
