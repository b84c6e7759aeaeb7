/*
 * Models an error response as a request token plus a mutable list of error items, each with a
 * required type, an optional subtype, a raw message and an optional user message. The
 * ResponseError properties read only the first item, so one list feeds both the text and the kind
 * reported upward.
 */
package com.solvezo.empark.data.api.common.errors

import com.squareup.moshi.Json
import unnamed.ResponseError

data class EOSApiV2Error(
        @Json(name = "request_token")
        val requestToken: String,
        val errors: MutableList<Item>) : ResponseError {

    // Error with a single item of the given type and an empty message
    constructor(type: Type) : this(requestToken = "",
            errors = mutableListOf(Item(type = type, message = ""))
    )

    data class Item(
            val type: Type,
            val subtype: SubType? = null,
            val message: String,
            val userMessage: String? = null)

    /**
     * Prefers userMessage over message; errors.first() throws NoSuchElementException when the list
     * is empty.
     */
    override val message: String
        get() {
            val item = errors.first()
            return item.userMessage ?: item.message
        }

    /**
     * The subtype wins over the type, e.g. a VALIDATION_ERROR item with subtype REQUIRED reports
     * "REQUIRED".
     */
    override val type: String
        get() {
            val item = errors.first()
            return item.subtype?.name ?: item.type.name
        }

    enum class Type {
        INVALID_JSON,
        MISSING_CREDENTIALS,
        INVALID_CREDENTIALS,
        INSUFFICIENT_PERMISSIONS,
        INVALID_ACCEPT_HEADER,
        UNSUPPORTED_FORMAT,
        INTERNAL_ERROR,
        VALIDATION_ERROR,
        INVARIANT_ERROR,
        RESOURCE_NOT_FOUND,
        TIMEOUT,
        NO_CONNECTION,
        GENERIC,

        COUNTRY_BLOCKED,
        NOT_MODIFIED,
        NO_CONTENT,

        TECHNICAL_PROBLEMS,
        MAINTENANCE
    }

    enum class SubType {
        EXPIRED_TRANSACTION,

        INVALID_TYPE,
        REQUIRED,
        INVALID_ELIGIBILITY_DATA,
        OVER_THRESHOLD,
        INVALID_COORDINATES,

        CANNOT_CLOSE_CLOSED_SESSION
    }
}
