package unnamed

/**
 * The user chose to add a card from the credit card info panel; the event carries no parameters.
 */
class AddCardInitiatedClickEvent : ActionEvent {
    override val data: AnalyticsParamsProvider = EmptyEventData()

    override val name = "ADD_CARD_INITIATED_CLICK"
}
