/*
 * Base pointer handler: subclasses process events per pass within bounds, hit-test and reset, and
 * interception is off by default.
 */
package unnamed

internal abstract class PointerInputHandler {

    open fun isPointerIntercepting(): Boolean = false

    abstract fun onPointerEvent(
        pointerEvent: ItemsState,
        pass: Phase,
        bounds: IntSize
    )

    var pointerDelegate: LayoutCoordinates? = null

    abstract fun hitTest(): Boolean

    abstract fun reset()
}
