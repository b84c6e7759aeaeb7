package unnamed

class DisableLocateVehicleEvent : AnalyticsEvent {
    /**
     * Carries no payload; only the name distinguishes this event.
     */
    override val data: AnalyticsEventData = EmptyActionData()
    override val name = "PARKINGMAP_DISABLE_LOCATE_VEHICLE"
}
