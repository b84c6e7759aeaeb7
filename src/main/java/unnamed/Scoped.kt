/*
 * Extends StateContextElement with copy and withElement, which builds a coroutine context using
 * the given element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface Scoped<S> : StateContextElement<S> {
    public fun copy(): Scoped<S>
    public fun withElement(overwritingElement: CoroutineContext.Element): CoroutineContext
}
