/*
 * An analytics action with a fixed name and empty event data.
 */
package unnamed

class ShowLoadingEvent : ActionEvent {
  override val name: String = "SUBSCRIPTION_PLAN_CONDITIONS_CONTINUE"
  override val data: AnalyticsParamsProvider = EmptyEventData()
}
