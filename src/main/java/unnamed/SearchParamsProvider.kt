/*
 * Builds an analytics map with two entries: the success flag under the result key and the search
 * code fixed at construction.
 */
package unnamed

private class SearchParamsProvider(private val searchCode: String) : AnalyticsParamsProvider {
    override fun toAnalyticsMap(
        isSuccess: Boolean,
        includeUserInfo: Boolean,
    ): Map<String, Any> {
        val map = mutableMapOf<String, Any>()
        map[Key.Result.key] = isSuccess
        map[SearchKey.SearchCode.key] = searchCode
        return map
    }
}
