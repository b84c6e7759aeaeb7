package unnamed

/**
 * Represents an availability status.
 */
enum class Availability2 {

    /**
     * Available.
     */
    AVAILABLE,

    /**
     * Not available.
     */
    UNAVAILABLE
}
