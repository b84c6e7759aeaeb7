package unnamed

import com.solvezo.empark.data.api.electric_vehicle.models.ChargingStationSearchFilter

/**
 * A search query, scoped either to a region or to a free-text term, together with its filters.
 */
sealed interface FilterNode {
    /**
     * Declared on the interface so filters are readable without matching the variant.
     */
    val filters: List<ChargingStationSearchFilter>

    data class WithRegion(
        val region: GeoRegion,
        override val filters: List<ChargingStationSearchFilter>,
    ) : FilterNode

    data class WithTerm(
        val term: String,
        override val filters: List<ChargingStationSearchFilter>,
    ) : FilterNode
}
