/*
 * Coroutine context element that reads and sets a state of type S.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface StateContextElement<S> : CoroutineContext.Element {
  fun setState(context: CoroutineContext, oldState: S)

  fun getState(context: CoroutineContext): S
}
