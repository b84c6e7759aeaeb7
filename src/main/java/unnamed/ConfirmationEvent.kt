package unnamed

/**
 * Confirm pressed on the pass setup screen, with the center and product names.
 */
class ConfirmationEvent(centerName: String?, productName: String?) : ActionEvent {

    override val name: String = "CONFIRMATION_EVENT"

    override val data: AnalyticsParamsProvider = SessionAnalyticsParams(centerName, productName)
}
