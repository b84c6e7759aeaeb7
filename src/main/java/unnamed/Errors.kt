package unnamed

/**
 * Throws an [IllegalArgumentException] with the given [message].
 */
internal inline fun failIllegalArgument(message: String): Nothing {
    // The Nothing return type lets call sites use this in elvis and when branches.
    throw IllegalArgumentException(message)
}

/**
 * Throws an [IllegalStateException] with the given [message].
 */
internal inline fun failIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}
