/*
 * Logger bound to a fixed tag, whose companion acts as a shared logger with a tag set at runtime.
 */
package unnamed

open class TaggedLogger(config: LoggerConfig, private val tagValue: String) : Logger3(config) {

    open val tag: String
        get() = tagValue

    /**
     * The companion's tag ignores the empty constructor tag and reads a value that each log(tag)
     * call overwrites, so the latest call wins.
     */
    companion object : TaggedLogger(LoggerFactory3.createLogger(listOf(LogWriterFactory.create())), "") {
        override val tag: String
            get() = cachedValue

        fun log(tag: String) {
            cachedValue = tag
        }
    }
}
