package unnamed

/**
 * Only Press carries a position; a and c point back to the Press they follow.
 */
interface PressInteraction : Interaction {

    /**
     * A press that just started.
     *
     * @property pressPosition The position of the press.
     */
    class Press(val pressPosition: Offset) : PressInteraction

    /**
     * An interaction that follows a press.
     *
     * @param press the corresponding [Press] interaction
     */
    class a(
        val press: Press
    ) : PressInteraction

    /**
     * An interaction that follows a press.
     *
     * @param press the corresponding [Press] interaction
     */
    class c(
        val press: Press
    ) : PressInteraction
}
