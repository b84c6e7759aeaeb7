/*
 * Carries a caught Throwable as the details of an error.
 */
package unnamed

data class ExceptionErrorDetails(
    val cause: Throwable,
) : ErrorDetails
