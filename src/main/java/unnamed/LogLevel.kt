/*
 * Six log severities, declared from Verbose up to Assert.
 */
package unnamed

enum class LogLevel {
    Verbose,
    Debug,
    Info,
    Warn,
    Error,
    Assert
}
