package unnamed

/** Sent when the migration's create-vehicle panel is shown. */
class VehiclePanelShownEvent : NamedData {
    override val name: String = "SUBSCRIPTION_MIGRATION_ADD_VEHICLE_OPENED"
    override val data: EventData = EmptyEventData()
}
