package unnamed

/**
 * Throws an [IllegalArgumentException] with the given message.
 */
fun throwIllegalArgument(message: String) {
    // Declared as returning Unit, so the compiler can't see that it never returns.
    throw IllegalArgumentException(message)
}

/**
 * Throws an [IllegalStateException] with the given message.
 */
fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

/**
 * Throws an [IllegalStateException] with the given message; usable where a value is expected.
 */
fun throwAsVoid(message: String): Nothing {
    // Returning Nothing lets callers use it after ?: or as an expression.
    throw IllegalStateException(message)
}
