/*
 * Analytics action event with a fixed name and empty event data.
 */
package unnamed

class SubscriptionIdentityValidationFeature : ActionEvent {
  override val name: String = "SUBSCRIPTION_IDENTITY_VALIDATION_SUPPORT"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
