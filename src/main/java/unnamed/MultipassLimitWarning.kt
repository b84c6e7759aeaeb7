package unnamed

/**
 * All five values are sent as PaymentParams under the MULTIPASS_LIMIT_WARNING event.
 */
class MultipassLimitWarning(parkName: String, productSelectedId: String, productSelectedName: String, plate: String, paymentMethodType: String)
    : AnalyticsEvent {

    override fun getName() = "MULTIPASS_LIMIT_WARNING"

    override val data: AnalyticsEventData = PaymentParams(parkName, productSelectedId, productSelectedName, plate, paymentMethodType)
}
