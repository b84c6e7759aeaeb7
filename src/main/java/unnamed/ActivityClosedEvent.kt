package unnamed

/**
 * Sent when the invoices screen hands a downloaded invoice to the PDF viewer.
 */
class ActivityClosedEvent : ActionEvent {
    override val name = "ACTIVITY_CLOSED"
    override val data: AnalyticsParamsProvider = EmptyEventData()
}
