/*
 * Analytics action for the code submit, with a fixed name and empty data.
 */
package unnamed

class SubscriptionCodeSubmitEvent : ActionEvent {
  override val name: String = "SUBSCRIPTION_IDENTITY_VALIDATION_CODE_SUBMIT"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
