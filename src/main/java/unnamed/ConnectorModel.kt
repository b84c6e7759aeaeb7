package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorType
import kotlinx.datetime.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * The flat, serializable form of a [ConnectorRecord] kept inside [ConnectorGroupContextModel];
 * alerts hold its additional info as [AdditionalInfoContextModel]s.
 */
@Serializable
data class ConnectorModel(
    val id: String,
    val name: String,
    val chargerType: ConnectorType,
    val label: String,
    val serialNumber: String,
    val maxPower: Int,
    val code: String?,
    val isEnabled: Boolean,
    val status: ConnectorStatus,
    val lastUpdated: LocalDateTime?,
    val alerts: List<AdditionalInfoContextModel>,
)
