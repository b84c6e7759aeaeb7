/*
 * Tracks focus for a Compose modifier node and reports it to an interaction handler as paired
 * enter and exit interactions. onFocusChanged sends an exit for the held enter before any new
 * enter, and also when focus is lost. updateInteractionSource sends an exit to the old handler
 * before switching. The held enter interaction is the state these paths share.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private class FocusInteractionNode(
    interactionSource: InteractionHandler?
) : Modifier.Node() {
    private var focusInteraction: FocusInteractionEnter? = null
    private var interactionSource: InteractionHandler? = interactionSource

    override val shouldAutoInvalidate: Boolean = false

    fun updateInteractionSource(interactionSource: InteractionHandler?) {
        if (this.interactionSource == interactionSource) return
        releaseFocusInteraction()
        this.interactionSource = interactionSource
    }

    private fun emitInteraction(
        interactionSource: InteractionHandler,
        interaction: Interaction
    ) {
        if (isAttached) {
            // Emit within the node's coroutine scope
            val parentJob = coroutineScope.coroutineContext[Job]

            // If the node's scope completes before the launched handle call finishes, the
            // completion callback delivers the interaction through canHandle instead. Disposing
            // the callback after handle returns keeps it from being delivered twice.
            val handle = parentJob?.invokeOnCompletion {
                // Once the parent job completes, emit the interaction without suspending
                interactionSource.canHandle(interaction)
            }
            coroutineScope.launch {
                interactionSource.handle(interaction)
                handle?.dispose()
            }
        } else {
            // A detached node launches nothing and delivers the interaction directly through
            // canHandle.
            interactionSource.canHandle(interaction)
        }
    }

    private fun releaseFocusInteraction() {
        // With no enter held, this returns early and nothing is sent or cleared.
        interactionSource?.canHandle(
            FocusInteractionExit(
                focus = focusInteraction ?: return
            )
        )
        focusInteraction = null
    }

    fun onFocusChanged(isFocused: Boolean) {
        val interactionSource = interactionSource ?: return
        if (isFocused) {
            // Release any existing interactions first
            focusInteraction?.let { oldValue ->
                emitInteraction(
                    interactionSource,
                    FocusInteractionExit(oldValue)
                )
                focusInteraction = null
            }

            val interaction = FocusInteractionEnter()
            emitInteraction(interactionSource, interaction)
            focusInteraction = interaction
        } else {
            focusInteraction?.let { oldValue ->
                emitInteraction(
                    interactionSource,
                    FocusInteractionExit(oldValue)
                )
                focusInteraction = null
            }
        }
    }
}
