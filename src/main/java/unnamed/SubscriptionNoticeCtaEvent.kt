/*
 * Analytics action event with a fixed name and an empty payload.
 */
package unnamed

class SubscriptionNoticeCtaEvent : ActionEvent {
  override val name: String = "SUBSCRIPTION_IDENTITY_VALIDATION_CONTINUE"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
