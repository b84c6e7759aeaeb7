package unnamed

/**
 * Sealed, so a `when` over these cases can be exhaustive without an else branch.
 */
sealed class ListItem4 {
    data class HeaderItem(val name: String) : ListItem4()

    data class Offense(
        val offensePaymentSimulation: PaymentSimulationModel,
        val cardViewModel: CardContent
    ) : ListItem4()

    data class RetrySectionItem(val retryCount: Int) : ListItem4()
    object DividerItem : ListItem4()
}
