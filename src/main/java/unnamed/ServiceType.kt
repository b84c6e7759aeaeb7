/*
 * Lists the service kinds: summary, parking meter and electric vehicle.
 */
package unnamed

enum class ServiceType {
    SUMMARY,
    PARKING_METER,
    ELECTRIC_VEHICLE,
}
