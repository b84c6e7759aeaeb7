package unnamed

/**
 * Class name of the synthetic frame, e.g. "_COROUTINE.launch" with method "_". Reading
 * stackTrace[0] throws when the trace is empty.
 */
private val COROUTINE_SUFFIX = "_COROUTINE"

/**
 * Builds an artificial stack frame `_COROUTINE.<name>` that points to the file and line
 * of the throwable's top frame.
 */
private fun Throwable.createStackTraceElement(name: String): StackTraceElement =
    when (val element = stackTrace[0]) {
        else -> StackTraceElement(
            "$COROUTINE_SUFFIX.$name",
            "_",
            element.fileName,
            element.lineNumber
        )
    }
