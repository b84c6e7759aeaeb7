package unnamed

/**
 * Sink implementation that writes log messages to the device's console via println.
 *
 * The [ConsoleLogger]'s output depends upon a [LogFormatter] that is responsible for formatting the
 * final message.
 *
 * @constructor Creates a ConsoleLogger with the given [LogFormatter]
 * @param messageStringFormatter responsible for formatting the provided log parameters
 * into a well-formatted message.
 */
open class ConsoleLogger(
    private val messageStringFormatter: LogFormatter,
) : LogSink() {

    /**
     * Tag and message pass through validate and checkMessage first, so the formatter never
     * receives the raw values.
     */
    override fun log(severity: LogLevel, message: String, tag: String, throwable: Throwable?) {
        val formattedTag = tag.validate()
        val formattedMessage = messageStringFormatter.formatMessage(
            severity,
            formattedTag,
            message.checkMessage(),
        )

        println(formattedMessage)
        // A null throwable adds nothing; otherwise its stack trace goes to standard error, apart
        // from the println line.
        throwable?.printStackTrace()
    }
}
