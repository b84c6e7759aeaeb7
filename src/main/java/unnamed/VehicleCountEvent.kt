package unnamed

import com.solvezo.empark.data.enums.OpenedThroughType

/** Sent when the migration's vehicle selection shows how many vehicles the account has. */
class VehicleCountEvent(private val totalVehicles: Int) : NamedData {
    override val name: String = "SUBSCRIPTION_MIGRATION_VEHICLES_SHOWN"
    override val data: EventData = object : EventData {
        override fun toMap(comesFrom: OpenedThroughType): Map<String, Any> =
            mapOf("vehicles_count" to totalVehicles)
    }
}
