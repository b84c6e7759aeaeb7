/*
 * Broadcasts interactions on a shared flow without replay. Beyond 16 buffered items the oldest one
 * is dropped, so canHandle's tryEmit returns true and handle's emit never suspends.
 */
package unnamed

import kotlinx.coroutines.flow.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal class InteractionChannel : InteractionHandler {
    private val interactions =
        MutableSharedFlow<Interaction>(
            replay = 0,
            extraBufferCapacity = 16,
            onBufferOverflow = BufferOverflow.DROP_OLDEST,
        )

    override val stateFlow: MutableSharedFlow<Interaction>
        get() = interactions

    override fun canHandle(interaction: Interaction): Boolean = stateFlow.tryEmit(interaction)

    override suspend fun handle(interaction: Interaction) = stateFlow.emit(interaction)
}
