package unnamed

/**
 * Base type holding a default [Extractor] built from a factory.
 *
 * Subclasses implement [resolveState] to turn a provided [StateValue] into an [Extractor].
 */
sealed class StateHolder<T>(defaultFactory: () -> T) {

    /**
     * The [Extractor] built from the default factory.
     */
    open val state: Extractor<T> = DefaultState(defaultFactory)

    /**
     * Turns value into an Extractor. previous may be null, and each subclass decides whether to
     * use it.
     */
    abstract fun resolveState(value: StateValue<T>, previous: Extractor<T>?): Extractor<T>
}
