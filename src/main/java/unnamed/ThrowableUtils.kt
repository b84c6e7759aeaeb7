package unnamed

/**
 * Never returns; if preparing throws, the original throwable is thrown instead.
 */
fun throwUnchecked(throwable: Throwable): Nothing = throwUncheckedCause(throwable)

/**
 * Throws the prepared form of [cause], or [cause] itself when preparing fails or yields nothing.
 */
private fun throwUncheckedCause(cause: Throwable): Nothing {
    val prepared = try {
        ThrowableHelper.prepare(cause, cause)
    } catch (lastThrowable: Throwable) {
        null
    }
    throw prepared ?: cause
}
