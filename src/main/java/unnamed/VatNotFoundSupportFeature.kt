/*
 * Action event with a fixed name and empty event data.
 */
package unnamed

class VatNotFoundSupportFeature: ActionEvent {
    override val name: String
        get() = "SUBSCRIPTION_VAT_NOT_FOUND_SUPPORT"

    override val data: AnalyticsParamsProvider = EmptyEventData()
}
