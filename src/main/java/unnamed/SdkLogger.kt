package unnamed

import co.touchlab.kermit.Logger as TaggedLogger
import co.touchlab.kermit.Severity as LogSeverity

/**
 * Logger helper for the SDK.
 * Provides convenient methods for logging with automatic tag handling.
 */
internal object SdkLogger {

    fun log(
        message: String,
        severity: LogSeverity = LogSeverity.Info,
        tag: String? = "AcmeLib"
    ) {
        val logger: TaggedLogger = if (tag != null) {
            TaggedLogger.withTag(tag)
        } else TaggedLogger
        // Each named severity gets its label as a prefix; any other severity is logged as an error
        // with no prefix.
        when (severity) {
            LogSeverity.Info -> logger.i(messageString = "INFO: $message")
            LogSeverity.Debug -> logger.d(messageString = "DEBUG: $message")
            LogSeverity.Warn -> logger.w(messageString = "WARN: $message")
            LogSeverity.Error -> logger.e(messageString = "ERROR: $message")
            LogSeverity.Verbose -> logger.v(messageString = "VERBOSE: $message")
            else -> logger.e(messageString = message)
        }
    }

    fun logException(
        throwable: Throwable,
        message: String? = null,
        tag: String? = "AcmeLib"
    ) {
        val logger: TaggedLogger = if (tag != null) {
            TaggedLogger.withTag(tag)
        } else TaggedLogger
        logger.e(
            throwable = throwable,
            messageString = "ERROR: ${message ?: throwable.message}"
        )
    }
}
