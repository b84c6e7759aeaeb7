package unnamed

/**
 * The charging station detail screen was shown, with its connector counts.
 */
class StationDetailViewEvent(
    stationId: String,
    stationName: String,
    availableConnectorsCount: Int,
    unavailableConnectorsCount: Int,
    availability: String
) : NamedData {
    override val name: String
        get() = "ELECTRIC_VEHICLE_STATION_DETAIL_OPENED"
    override val data: EventData = StationAvailabilityEventParams(
        stationId,
        stationName,
        availableConnectorsCount,
        unavailableConnectorsCount,
        availability
    )
}
