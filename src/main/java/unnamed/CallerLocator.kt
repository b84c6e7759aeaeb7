package unnamed

/**
 * Identifies the caller through a generated stack trace.
 */
internal class CallerLocator {

    /**
     * Returns the caller stack trace element, derived from a newly created exception.
     *
     * @return The caller stack trace element.
     */
    fun getCallerStackTrace(): StackTraceElement =
        CoroutineStackTraces.createStackTraceElement(
            Exception(),
            NoopHolder::class.java.simpleName
        )

}
