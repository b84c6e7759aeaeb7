/*
 * Pairs an error code with an optional user message and optional details.
 */
package unnamed

public data class OperationError(
    val type: ErrorCode,
    val userMessage: String? = null,
    val details: ErrorDetails? = null,
)
