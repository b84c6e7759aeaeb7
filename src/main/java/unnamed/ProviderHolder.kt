/*
 * A coroutine scope that also exposes a ByteWriteChannel as provider.
 */
package unnamed

interface ProviderHolder: CoroutineScope {
    val provider: ByteWriteChannel
}
