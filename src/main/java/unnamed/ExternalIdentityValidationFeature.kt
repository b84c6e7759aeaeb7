/*
 * Action event with a fixed name and an EmptyEventData payload.
 */
package unnamed

class ExternalIdentityValidationFeature : ActionEvent {

    override val name: String = "SUBSCRIPTION_EXTERNAL_IDENTITY_VALIDATION_SUPPORT"

    override val data: AnalyticsParamsProvider = EmptyEventData()

}
