package unnamed

/**
 * Represents an availability status.
 */
enum class ChargingStationAvailability {

    /**
     * Available.
     */
    AVAILABLE,

    /**
     * Not available.
     */
    UNAVAILABLE
}
