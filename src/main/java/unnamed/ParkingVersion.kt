package unnamed

/**
 * Parking versions V1 and V2, plus an UNKNOWN value.
 */
enum class ParkingVersion {
    PARKING_V1,
    PARKING_V2,
    UNKNOWN,
}
