/*
 * Carries a typed API failure plus optional problem details, and exposes them through
 * ResponseError's type and message.
 */
package com.solvezo.empark.data.api.common.errors

import unnamed.ResponseError

data class ApiError constructor(
    val errorType: ApiErrorType,
    val title: String?,
    val detail: String?,
    val userMessage: String?,
    val invalidParams: List<InvalidParam>?
) : ResponseError {

    override val message: String?
        get() {
            // Falls back to the first invalid parameter's userMessage; yields null when both are
            // missing or the list is empty.
            return userMessage ?: invalidParams?.firstOrNull()?.userMessage
        }

    constructor(errorType: ApiErrorType) : this(
        errorType,
        null,
        null,
        null,
        null
    )

    override val type: String
        get() = errorType.name

    override fun toString(): String =
        "ApiError(type=$errorType, title=$title, detail=$detail, userMessage=$userMessage, invalidParams=$invalidParams)"
}
