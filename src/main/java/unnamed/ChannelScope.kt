/*
 * Wraps an existing coroutine scope, reusing its context unchanged, and exposes the given channel
 * as the holder's provider.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

internal class ChannelScope(
  private val delegate: CoroutineScope,
  private val channel: DataChannel
) : CoroutineScope, ProviderHolder {
  override val provider: DataChannel get() = channel

  override val coroutineContext: CoroutineContext get() = delegate.coroutineContext
}
