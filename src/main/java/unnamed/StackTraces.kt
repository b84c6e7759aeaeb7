package unnamed

/**
 * Shared empty stack trace array, so the same empty instance is reused instead of allocating new ones.
 */
val emptyStackTrace: Array<StackTraceElement> = arrayOf()
