/*
 * Holds an error read from the "error" and "error_description" JSON keys, both optional, with a
 * generated Moshi adapter.
 */
package com.solvezo.empark.data.api.common.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import unnamed.ResponseError

@JsonClass(generateAdapter = true)
data class IamApiError(
    @Json(name = "error")
    val errorType: IamApiErrorType?,

    @Json(name = "error_description")
    val errorDescription: String? = null
) : ResponseError {

    override val message: String?
        get() = errorDescription

    /**
     * A null errorType reports as "GENERIC".
     */
    override val type: String
        get() = errorType?.name ?: "GENERIC"
}
