/*
 * Forwards each log call to every configured writer that accepts the given tag and severity.
 */
package unnamed

open class Logger(open val config: LoggerConfig) {
    fun log(severity: LogLevel, tag: String, throwable: Throwable?, message: String) {
        for (writer in config.logWriters) {
            if (writer.isLoggable(tag, severity)) {
                writer.log(severity, message, tag, throwable)
            }
        }
    }
}
