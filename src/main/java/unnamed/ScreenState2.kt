package unnamed

/**
 * Screen items. Each card variant pairs a card view model with its own product type and exposes
 * the view model through ValueHolder3.
 */
sealed class ScreenState2 {
    data object PaymentsActionHeader : unnamed.ScreenState2()
    data class Disclaimer(val numberOfMonths: Int) : unnamed.ScreenState2()
    data class DateHeader(val value: String) : unnamed.ScreenState2()
    /**
     * Card variants are plain classes, not data classes, so equality is identity: two cards built
     * from equal arguments are not equal.
     */
    class InvoiceCard(override val cardViewModel: unnamed.CardContent,
                      val productVSO: unnamed.HistoryOffStreetSessionVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class ReceiptCard(override val cardViewModel: unnamed.CardContent,
                      val productVSO: unnamed.HistoryOffense):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class ParkingCard(override val cardViewModel: unnamed.CardContent,
                      val productVSO: unnamed.HistoryMultipassVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class RefundCard(override val cardViewModel: unnamed.CardContent,
                     val productVSO: unnamed.HistoryOnStreetPassVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class VehicleCard(override val cardViewModel: unnamed.CardContent,
                      val productVSO: unnamed.HistoryPrebookLegacyVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class TicketCard(override val cardViewModel: unnamed.CardContent,
                     val productVSO: unnamed.HistoryPrebookVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class PermitCard(override val cardViewModel: unnamed.CardContent,
                     val productVSO: unnamed.HistoryOnStreetSessionVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class ChargeCard(override val cardViewModel: unnamed.CardContent,
                     val productVSO: unnamed.HistorySubscriptionSlotVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class ExtensionCard(override val cardViewModel: unnamed.CardContent,
                         val productVSO: HistoryEVSessionLegacyVSO):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>
    class ReservationCard(override val cardViewModel: unnamed.CardContent,
                        val productVSO: EvSessionHistoryItem):unnamed.ScreenState2(),unnamed.ValueHolder3<CardContent>

    /**
     * The month count is kept with the empty state so it can be shown, as with Disclaimer.
     */
    data class EmptyState(
        val numberOfMonths: Int
    ) : unnamed.ScreenState2()

    data class RetrySection(
        val retryCount: Int
    ) : unnamed.ScreenState2()
}
