/*
 * Builds a query-string suffix from whichever of offset, limit and status are non-null, computed
 * lazily once per instance.
 */
package com.solvezo.empark.data.rest.api.requestobjects

data class EOSChargingSessionsHistoryRequest(val offset: Int?,
                                             val limit: Int?,
                                             val status: String?) {
    val params: String by lazy {
        val reqMap = mapOf(
            "offset" to offset,
            "limit" to limit,
            "session_status" to status,
        )
        // Null fields are dropped, so offset 0 and status "x" give "?offset=0&session_status=x",
        // and all null gives "".
        val params = reqMap.mapNotNull { it.value?.let { value -> "${it.key}=${value}" } }
        val suffix = if (params.isNotEmpty()) {
            "?" + params.reduce { acc, new -> "$acc&$new" }
        } else
            ""
        suffix
    }
}
