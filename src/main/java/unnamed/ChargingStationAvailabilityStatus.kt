/*
 * Lists the availability states a charging station can report, with UNKNOWN among them.
 */
package unnamed

enum class ChargingStationAvailabilityStatus {
    AVAILABLE,
    NOT_AVAILABLE,
    DISABLED,
    UNKNOWN

}
