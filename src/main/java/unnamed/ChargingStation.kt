package unnamed

data class ChargingStation(
    val id: String,
    val owner: StationOwner,
    val manualActivation: Boolean,
    val availabilityStatus: ChargingStationAvailabilityStatus,
    val name: String,
    val address: String,
    val country: String,
    val timeZone: String,
    val parkingType: ScopeKind?,
    val coordinates: Location2,
    val allowedPaymentMethodTypes: List<ServiceKind>,
    val connectorGroups: List<SectionDto>,
) {
    /**
     * An empty companion lets extension functions be declared on ChargingStation itself.
     */
    companion object;
}
