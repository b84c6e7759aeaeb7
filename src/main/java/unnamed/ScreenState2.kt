package unnamed

/**
 * Screen items. Each card variant pairs a card view model with its own product type and exposes
 * the view model through HasCardContent.
 */
sealed class ScreenState2 {
    data object PaymentsActionHeader : unnamed.ScreenState2()
    data class Disclaimer(val numberOfMonths: Int) : unnamed.ScreenState2()
    data class DateHeader(val value: String) : unnamed.ScreenState2()
    /**
     * Card variants are plain classes, not data classes, so equality is identity: two cards built
     * from equal arguments are not equal.
     */
    class InvoiceCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryOffStreetSessionVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class ReceiptCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryOffense):unnamed.ScreenState2(),unnamed.HasCardContent
    class ParkingCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryMultipassVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class RefundCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistoryOnStreetPassVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class VehicleCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryPrebookLegacyVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class TicketCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistoryPrebookVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class PermitCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistoryOnStreetSessionVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class ChargeCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistorySubscriptionSlotVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class ExtensionCard(override val payload: unnamed.CardContent,
                         val productVSO: HistoryEVSessionLegacyVSO):unnamed.ScreenState2(),unnamed.HasCardContent
    class ReservationCard(override val payload: unnamed.CardContent,
                        val productVSO: EvSessionHistoryItem):unnamed.ScreenState2(),unnamed.HasCardContent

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
