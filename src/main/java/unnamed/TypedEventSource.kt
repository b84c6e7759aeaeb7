package unnamed

/**
 * Sealed, so every implementation must sit in this module and package.
 */
sealed interface TypedEventSource : Registration<BasePresenter2> {}
