/*
 * Parking center kinds, with UNKNOWN besides on-street and off-street.
 */
package unnamed

enum class ParkingCenterType {
    ON_STREET,
    OFF_STREET,
    UNKNOWN
}
