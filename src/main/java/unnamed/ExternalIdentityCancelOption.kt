/*
 * Analytics action event with a fixed name and no data parameters.
 */
package unnamed

class ExternalIdentityCancelOption : ActionEvent {

    override val name: String = "SUBSCRIPTION_EXTERNAL_IDENTITY_VALIDATION_CANCEL"

    override val data: AnalyticsParamsProvider = EmptyEventData()
}
