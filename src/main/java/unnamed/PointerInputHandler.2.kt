package unnamed

/**
 * A handler of [ItemsState] events.
 */
internal interface PointerInputHandler : BaseItem {

    /**
     * Handles [pointerEvent] for the given [pass].
     *
     * @param pointerEvent The PointerEvent under consideration.
     * @param pass The pass that is currently invoking this method.
     * @param bounds The bounds of this pointer handler.
     */
    fun onPointerEvent(pointerEvent: ItemsState, pass: Phase, bounds: Long)

    /**
     * Cancels pointer input.
     */
    fun cancelPointerInput()


    /**
     * By default input outside bounds is not intercepted and not shared with siblings.
     */
    fun interceptOutOfBounds(): Boolean = false

    /**
     * Both cancel hooks default to cancelPointerInput, so overriding that one covers both.
     */
    fun onCancelPointerInput(): Unit = cancelPointerInput()

    fun sharePointerInputWithSiblings(): Boolean = false

    fun onInputReset(): Unit = cancelPointerInput()

}
