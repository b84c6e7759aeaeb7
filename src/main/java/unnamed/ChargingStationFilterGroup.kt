package unnamed

/**
 * A group of filter settings.
 */
data class ChargingStationFilterGroup(val settings: List<Setting>)
