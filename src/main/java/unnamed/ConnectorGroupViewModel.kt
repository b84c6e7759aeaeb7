package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupIcon

/**
 * A catalog connector group as a search result shows it; pricePrefix is optional.
 */
data class ConnectorGroupViewModel(
    val title: String,
    val availability: String,
    val type: ConnectorGroupIcon,
    val status: ConnectorGroupAvailabilityStatus,
    val pricePrefix: String?,
    val referencePrice: String
)
