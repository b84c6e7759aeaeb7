package unnamed

class SubscriptionCodeSubmitEvent : FilterOption2 {
  override val name: String = "SUBSCRIPTION_IDENTITY_VALIDATION_CODE_SUBMIT"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
