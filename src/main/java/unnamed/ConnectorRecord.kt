package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorType
import kotlinx.datetime.LocalDateTime

/**
 * One connector of a charging station's group, as the app keeps it; code may be null, and
 * additionalInfo is always a list that may be empty.
 */
data class ConnectorRecord(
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
    val additionalInfo: List<Importance>,
)
