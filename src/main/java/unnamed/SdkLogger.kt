/*
 * Wraps Kermit logging, picking a tagged or global logger and prefixing messages with a severity
 * label.
 */
package unnamed

import co.touchlab.kermit.Logger
import co.touchlab.kermit.Severity

/**
 * Logger helper for the SDK.
 * Provides convenient methods for logging with automatic tag handling.
 */
internal object SdkLogger {

    fun log(
        message: String,
        severity: Severity = Severity.Info,
        tag: String? = "AcmeLib"
    ) {
        // A null tag falls back to the global Logger instead of a tagged one.
        val logger: Logger = if (tag != null) {
            Logger.withTag(tag)
        } else Logger
        // Severities without a branch here, such as Assert, are logged at error level with no
        // prefix.
        when (severity) {
            Severity.Info -> logger.i(messageString = "INFO: $message")
            Severity.Debug -> logger.d(messageString = "DEBUG: $message")
            Severity.Warn -> logger.w(messageString = "WARN: $message")
            Severity.Error -> logger.e(messageString = "ERROR: $message")
            Severity.Verbose -> logger.v(messageString = "VERBOSE: $message")
            else -> logger.e(messageString = message)
        }
    }

    fun logException(
        throwable: Throwable,
        message: String? = null,
        tag: String? = "AcmeLib"
    ) {
        val logger: Logger = if (tag != null) {
            Logger.withTag(tag)
        } else Logger
        // Exceptions always log at error level; with no message the throwable's own is used, so
        // the text can read "ERROR: null".
        logger.e(
            throwable = throwable,
            messageString = "ERROR: ${message ?: throwable.message}"
        )
    }
}
