/*
 * Holds display-ready values for one connector group summary; the duration and minimum cost may be
 * null.
 */
package unnamed

data class ConnectorGroupSummaryViewModel(
        val title: String,
        val subtitle: String,
        val icon: ChargerType,
        val status: Availability,
        val availability: String,
        val durationSinceLastUse: DurationViewModel?,
        val minimumCostPerUnitDescription: String?
)
