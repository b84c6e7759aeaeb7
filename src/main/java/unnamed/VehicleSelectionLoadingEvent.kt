package unnamed

/** Sent when a vehicle row of the migration's vehicle selection is tapped. */
class VehicleSelectionLoadingEvent : ActionEvent {
    override val data: AnalyticsParamsProvider = EmptyEventData()
    override val name: String = "SUBSCRIPTION_MIGRATION_VEHICLE_SELECTED"
}
