/*
 * Throw helpers whose Nothing return type ends the calling code path.
 */
package unnamed

internal fun throwIllegalArgument(message: String): Nothing {
    throw IllegalArgumentException(message)
}

@PublishedApi
internal fun throwIllegalState(message: String): Nothing {
    throw IllegalStateException(message)
}
