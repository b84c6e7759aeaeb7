package unnamed

/**
 * Cause of a failed web form, as the page reports it in its "cause" field (parseErrorCause);
 * a cause the app does not know reads as ERROR_DEFAULT.
 */
enum class ErrorCause {
    ERROR_CAUSE_INVALID_INFO,
    ERROR_CAUSE_CANCELLED,
    ERROR_CAUSE_EXPIRED,
    ERROR_CAUSE_INVALID_RESPONSE,
    ERROR_CAUSE_NOT_SUPPORTED,
    ERROR_DEFAULT
}
