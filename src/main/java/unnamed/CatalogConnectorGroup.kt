/*
 * Holds display values for one connector group in a catalog, including an optional price prefix,
 * an icon type and an availability status.
 */
package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupAvailabilityStatus
import com.solvezo.empark.data.api.electric_vehicle.models.ConnectorGroupIcon

data class CatalogConnectorGroup(
      val title: String,
      val pricePrefix: String?,
      val referencePrice: String,
      val type: ConnectorGroupIcon,
      val availability: String,
      val status: ConnectorGroupAvailabilityStatus
)
