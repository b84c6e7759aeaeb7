/*
 * Tracks which hover, focus and press interactions are active by collecting an interaction flow.
 * Each event is added to or removed from a running list of started interactions. The whole list is
 * then folded into a bitmask stored in flagsState, which the three getters test bit by bit.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal class InteractionFlags {
    /**
     * Distinct bits: pressed 1, focus 2, hover 4.
     */
    private val pressedMask = 1
    private val focusMask = 1 shl 1
    private val hoverMask = 1 shl 2
    private val flagsState = FactoryHelper.fromIndex(0)

    suspend fun collectInteractions(interactionSource: HasStateFlow) {
        // Each call starts from an empty list and suspends while the flow is collected.
        interactionSource.getStateFlow().collect(InteractionCollector(GrowableList(), this))
    }

    val isPressed: Boolean
        get() = (flagsState.getIntValue() and pressedMask) != 0

    val isFocused: Boolean
        get() = (flagsState.getIntValue() and focusMask) != 0

    val isHovered: Boolean
        get() = (flagsState.getIntValue() and hoverMask) != 0

    private class InteractionCollector(
        private val interactionList: GrowableList<Interaction>,
        private val owner: InteractionFlags,
    ) : FlowCollector<Interaction> {
        override suspend fun emit(value: Interaction) {
            handleInteraction(value)
        }

        suspend fun handleInteraction(interaction: Interaction) {
            when (interaction) {
                is NoOpEventHandler, is FocusInteractionEnter, is PressEvent.Press ->
                    interactionList.append(interaction)
                is EnterRequest -> interactionList.removeElement(interaction.getEnter())
                is FocusInteractionExit -> interactionList.removeElement(interaction.getEnter())
                is PressEvent.Release -> interactionList.removeElement(interaction.getPress())
                is PressEvent.Start -> interactionList.removeElement(interaction.getPress())
            }

            // Rebuilt from the whole list on every event, so a bit stays set while any matching
            // entry remains; for example, one hover and one press entry give 4 or 1 = 5.
            var flags = 0

            interactionList.forEach {
                when (it) {
                    is NoOpEventHandler -> flags = flags or owner.hoverMask
                    is FocusInteractionEnter -> flags = flags or owner.focusMask
                    is PressEvent.Press -> flags = flags or owner.pressedMask
                }
            }

            owner.flagsState.putIntValue(flags)
        }
    }
}
