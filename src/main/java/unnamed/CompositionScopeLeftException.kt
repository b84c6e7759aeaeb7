/*
 * Cancellation cause raised when a coroutine scope leaves the composition.
 */
package unnamed

private class CompositionScopeLeftException : SilentCancellationException(
    "The coroutine scope left the composition"
)
