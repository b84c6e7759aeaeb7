package unnamed

/**
 * A multipass the user holds, as its card and detail show it: the remaining limit, the status badge,
 * the vehicle, the park and the date shown on the card (null shows a dash).
 */
data class MultipassSubscription(
    val limit: MultipassLimit,
    val badge: StatusBadge?,
    val vehicle: Vehicle,
    val park: SimpleParkViewModel,
    val date: String?
)
