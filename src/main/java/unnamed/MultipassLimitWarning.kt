/*
 * Analytics action event for the multipass limit warning, passing park, product, plate and payment
 * method through PaymentParams.
 */
package unnamed

class MultipassLimitWarning(parkName: String, productSelectedId: String, productSelectedName: String, plate: String, paymentMethodType: String)
    : ActionEvent {

    override val name = "MULTIPASS_LIMIT_WARNING"

    override val data: AnalyticsParamsProvider = PaymentParams(parkName, productSelectedId, productSelectedName, plate, paymentMethodType)
}
