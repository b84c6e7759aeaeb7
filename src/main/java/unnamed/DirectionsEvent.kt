package unnamed

/**
 * Directions to a charging station asked from its detail screen; no payload.
 */
class DirectionsEvent : ActionEvent {
    override val data: AnalyticsParamsProvider = EmptyEventData()
    override val name: String = "ELECTRIC_VEHICLE_DIRECTIONS"
}
