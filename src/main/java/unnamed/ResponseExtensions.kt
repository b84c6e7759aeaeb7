/*
 * Converts an action event's data into an analytics map through toAnalyticsMap.
 */
package unnamed

fun ActionEvent.toResultMap(
  isSuccess: Boolean,
  includeUserInfo: Boolean
) = data.toAnalyticsMap(isSuccess, includeUserInfo)
