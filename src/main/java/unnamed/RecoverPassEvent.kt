/*
 * An analytics action event named USER_RECOVER_PASS with empty data.
 */
package unnamed

internal class RecoverPassEvent : ActionEvent {

  override val data: AnalyticsParamsProvider = EmptyEventData()

  override val name = "USER_RECOVER_PASS"
}
