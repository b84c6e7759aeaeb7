package unnamed

/**
 * Supported types of parking location.
 */
enum class ParkingLocationType {
    /**
     * Declaration order fixes each constant's ordinal, so reordering changes any value derived
     * from ordinals.
     */
    ALONG_MOTORWAY,
    PARKING_GARAGE,
    PARKING_LOT,
    ON_STREET,
    UNDERGROUND_GARAGE
}
