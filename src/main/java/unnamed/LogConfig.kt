/*
 * Holds a log level and a list of log sinks that other threads can read but only this class can
 * set.
 */
package unnamed

class LogConfig(logWriters: List<LogSink>) : ParkingConfig {
    @Volatile
    override var logger: LogLevel = LogDefaults.defaultLevel()
        private set

    @Volatile
    override var logWriters: List<LogSink> = logWriters
        private set
}
