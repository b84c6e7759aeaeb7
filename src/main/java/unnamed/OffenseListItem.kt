/*
 * The rows of the offenses lists: a section header, an offense with its card, a retry row and a
 * divider.
 */
package unnamed

sealed class OffenseListItem {
    data class HeaderItem(val name: String) : OffenseListItem()

    data class Offense(
        val offensePaymentSimulation: PaymentSimulationModel,
        val cardViewModel: CardContent
    ) : OffenseListItem()

    data class RetrySectionItem(val retryCount: Int) : OffenseListItem()
    object DividerItem : OffenseListItem()
}
