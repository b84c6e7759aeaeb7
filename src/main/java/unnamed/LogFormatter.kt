package unnamed

/**
 * A utility for customizing how parts of a message are formatted.
 */
interface LogFormatter {

    /**
     * Formats a log message given its [severity] and [tag].
     *
     * The severity and tag are prepended to the received [message].
     * If both [severity] and [tag] are null, the message is returned unchanged; a null or
     * empty part is left out of the result.
     *
     * @param severity The severity of the message.
     * @param tag An optional tag associated to the log message.
     * @param message The log message itself.
     *
     * @return The message prefixed according to [formatSeverity] and [formatTag].
     *
     * @see formatSeverity
     * @see formatTag
     */
    fun formatMessage(severity: LogLevel?, tag: String?, message: String): String {
        // Only both being null returns the message untouched; a severity with an empty tag still
        // gets the severity prefix.
        return if (severity == null && tag == null) {
            message
        } else {
            buildString {
                // Example: a severity printing as X and tag "net" give "X: (net) hello" with the
                // default formatters.
                severity?.let { append(formatSeverity(it)).append(" ") }
                // An empty tag is skipped, so "" never yields "()".
                tag?.takeIf { it.isNotEmpty() }?.let { append(formatTag(it)).append(" ") }
                append(message)
            }
        }
    }

    /**
     * Formats the severity of a message.
     *
     * Default implementation is the severity as a string suffixed by a colon.
     *
     * @param severity The severity of the message
     * @return A text representing the given severity
     */
    fun formatSeverity(severity: LogLevel): String = "$severity:"

    /**
     * Formats a tag associated to a message.
     *
     * Default implementation is "prepends the tag with a '(' and appends it with a ')'".
     * @param tag The tag of the message
     *
     * @return A text representing the given tag
     */
    fun formatTag(tag: String): String = "($tag)"

}
