package unnamed

class EnableLocateVehicleEvent : NamedData {
    /**
     * Carries no payload; only the name distinguishes this event.
     */
    override val data: EventData = EmptyEventData()
    override val name = "PARKINGMAP_ENABLE_LOCATE_VEHICLE"
}
