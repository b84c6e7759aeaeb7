package unnamed

/**
 * Interface for thrown [Throwable]s that can wrap another exception.
 */
interface ChainedError<T> where T : ChainedError<T>, T : Throwable {
    /**
     * Self-bounded type keeps every cause in the chain the same error type.
     */
    val cause: T?
}
