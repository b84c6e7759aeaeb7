package unnamed

/**
 * Delegates to data.toMap and passes both flags through unchanged.
 */
fun FilterOption2.toResultMap(
  isSuccess: Boolean,
  includeUserInfo: Boolean
) = data.toAnalyticsMap(isSuccess, includeUserInfo)
