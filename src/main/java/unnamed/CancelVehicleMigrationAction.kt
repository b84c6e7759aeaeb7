/*
 * Action event with a fixed name and an EmptyEventData payload.
 */
package unnamed

class CancelVehicleMigrationAction : ActionEvent {
		override val data: AnalyticsParamsProvider = EmptyEventData()
		override val name: String
				get() = "SUBSCRIPTION_MIGRATION_ADD_VEHICLE_CANCEL"
}
