package unnamed

/**
 * A change of a bought prebook (BookingCache.createPrebook): the prebook's id and its new plate.
 */
class PrebookCreateRequest(private val sessionId: String, val plate: VehiclePlate) {
    fun getSessionId(): String = sessionId
}
