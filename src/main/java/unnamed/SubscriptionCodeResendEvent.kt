/*
 * Analytics action for the code resend, with a fixed name and empty data.
 */
package unnamed

class SubscriptionCodeResendEvent : ActionEvent {
  override val name: String = "SUBSCRIPTION_IDENTITY_VALIDATION_CODE_RESEND"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
