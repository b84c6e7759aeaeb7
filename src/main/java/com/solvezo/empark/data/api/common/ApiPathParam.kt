/*
 * Placeholder names used in paths or queries, each a literal key, so the mixed camelCase and
 * snake_case spellings must stay as written.
 */
package com.solvezo.empark.data.api.common

object ApiPathParam {
    const val CenterManagedId = "centerManagedId"
    const val Code = "code"
    const val EndDate = "endDate"
    const val From = "from"
    const val Limit = "limit"
    const val OffenseId = "offense_id"
    const val OperationId = "operation_id"
    const val PrebookId = "prebookId"
    const val StartDate = "startDate"
    const val Type = "type"
    const val VehicleId = "vehicle_id"
}
