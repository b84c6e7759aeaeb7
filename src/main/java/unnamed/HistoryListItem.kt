/*
 * Gives the history list one sealed type for every row it can draw, so a when over it can cover
 * all cases without an else. The header, disclaimer, date, empty and retry rows hold only plain
 * values. Each card row also holds the product item built from one transaction, typed to that
 * product.
 */
package unnamed

/**
 * Items of the history list. Each card variant pairs a card view model with its own product type and exposes
 * the view model through HasCardContent.
 */
sealed class HistoryListItem {
    data object PaymentsActionHeader : unnamed.HistoryListItem()
    data class Disclaimer(val numberOfMonths: Int) : unnamed.HistoryListItem()
    data class DateHeader(val value: String) : unnamed.HistoryListItem()
    /**
     * Card rows are plain classes, not data classes, so two cards are equal only when they are the
     * same object. The data object and data class rows compare by value.
     */
    class OffStreetSessionCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryOffStreetSessionVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class OffenseCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryOffense):unnamed.HistoryListItem(),unnamed.HasCardContent
    class MultipassCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryMultipassVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class OnStreetPassCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistoryOnStreetPassVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class PrebookLegacyCard(override val payload: unnamed.CardContent,
                      val productVSO: unnamed.HistoryPrebookLegacyVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class PrebookCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistoryPrebookVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class OnStreetSessionCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistoryOnStreetSessionVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class SubscriptionSlotCard(override val payload: unnamed.CardContent,
                     val productVSO: unnamed.HistorySubscriptionSlotVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    class EvSessionLegacyCard(override val payload: unnamed.CardContent,
                         val productVSO: HistoryEVSessionLegacyVSO):unnamed.HistoryListItem(),unnamed.HasCardContent
    /**
     * Unlike the other cards, the current EV card holds an EvSessionHistoryItem, the type that the
     * EV session mapper returns.
     */
    class EvSessionCard(override val payload: unnamed.CardContent,
                        val productVSO: EvSessionHistoryItem):unnamed.HistoryListItem(),unnamed.HasCardContent

    data class EmptyState(
        val numberOfMonths: Int
    ) : unnamed.HistoryListItem()

    /**
     * retryCount is the row's only state, so rows with different counts are never equal.
     */
    data class RetrySection(
        val retryCount: Int
    ) : unnamed.HistoryListItem()
}
