/*
 * Builds a LogConfig from the given sinks and returns it typed as ParkingConfig.
 */
package unnamed

fun createLogger(logWriters: List<LogSink>): ParkingConfig {
    return LogConfig(logWriters)
}
