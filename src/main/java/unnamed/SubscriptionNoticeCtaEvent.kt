package unnamed

class SubscriptionNoticeCtaEvent : FilterOption2 {
  override val name: String = "SUBSCRIPTION_IDENTITY_VALIDATION_CONTINUE"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
