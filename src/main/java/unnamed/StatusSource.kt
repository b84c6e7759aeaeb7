package unnamed

/**
 * Where a status label comes from: a badge, or the type of the parking location.
 */
sealed class StatusSource {
    data class BadgeStatus(val badge: StatusBadge) : StatusSource()
    data class ParkingStatus(val location: ParkingLocationType) : StatusSource()
}
