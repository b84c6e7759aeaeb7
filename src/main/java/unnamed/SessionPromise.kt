package unnamed

/**
 * What a prebook promise is asked for: the session, park, days, start time, vehicle and payment method.
 */
data class SessionPromise(
    val sessionId: String,
    val park: ParkingCenterInfo,
    val timeRange: ClosedRange<DateWrapper>,
    val startsAt: TimeOfDay,
    val vehicle: Vehicle,
    val paymentMethod: PaymentMethod
)
