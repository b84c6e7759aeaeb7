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
        if (tag != null) {
            TaggedLogger.withTag(tag)
        }
        // Each named severity gets its label as a prefix; any other severity is logged as an error
        // with no prefix.
        when (severity) {
            LogSeverity.Info -> TaggedLogger.i(messageString = "INFO: $message")
            LogSeverity.Debug -> TaggedLogger.d(messageString = "DEBUG: $message")
            LogSeverity.Warn -> TaggedLogger.w(messageString = "WARN: $message")
            LogSeverity.Error -> TaggedLogger.e(messageString = "ERROR: $message")
            LogSeverity.Verbose -> TaggedLogger.v(messageString = "VERBOSE: $message")
            else -> TaggedLogger.e(messageString = message)
        }
    }

    fun logException(
        throwable: Throwable,
        message: String? = null,
        tag: String? = "AcmeLib"
    ) {
        if (tag != null) {
            TaggedLogger.withTag(tag)
        }
        TaggedLogger.e(
            throwable = throwable,
            messageString = "ERROR: ${message ?: throwable.message}"
        )
    }
}
