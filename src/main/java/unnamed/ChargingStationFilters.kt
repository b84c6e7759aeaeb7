package unnamed

/**
 * The charging station filters the backend offers, as one group of settings.
 */
data class ChargingStationFilters(val settingsGroup: ChargingStationFilterGroup)
