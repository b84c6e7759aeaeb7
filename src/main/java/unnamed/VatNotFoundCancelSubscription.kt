/*
 * Defines an action event with a fixed name and replaceable data that starts empty.
 */
package unnamed

class VatNotFoundCancelSubscription : ActionEvent {
    override val name: String = "SUBSCRIPTION_VAT_NOT_FOUND_CANCEL"
    override var data: AnalyticsParamsProvider = EmptyEventData()
}
