package unnamed

/**
 * Logged when a prebook has been created and the setup screen hands over to its detail.
 */
class PrebookCreatedEvent : ActionEvent {
    override val name: String = "BOOKING_CREATED"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
