package unnamed

class ShowLoadingEvent : FilterOption2 {
  override val name: String = "SUBSCRIPTION_PLAN_CONDITIONS_CONTINUE"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
