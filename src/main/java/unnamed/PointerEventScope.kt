package unnamed

import kotlin.coroutines.RestrictsSuspension

/**
 * A scope used for suspending until pointer events arrive.
 */
@RestrictsSuspension
interface PointerEventScope : Density {
    /**
     * The size of the pointer input modifier bounds in pixels.
     */
    val size: IntSize

    /**
     * The pointer event currently being handled.
     */
    val currentEvent: PointerEvent

    /**
     * Extra touch area around the input bounds; zero by default.
     */
    val extendedTouchPadding: Size
        get() = Size.Zero

    /**
     * The view configuration that the input scope uses.
     */
    val viewConfiguration: ViewConfiguration

    /**
     * Suspends until the next pointer event for [pass] is available.
     */
    suspend fun awaitPointerEvent(pass: PointerEventPass = PointerEventPass.Main): PointerEvent

    /**
     * Runs [block]; this default implementation does not apply [timeMillis].
     */
    suspend fun <T> withTimeoutOrNull(timeMillis: Long, block: suspend PointerEventScope.() -> T): T? =
        block()

    /**
     * Runs [block]; this default implementation does not apply [timeMillis].
     */
    suspend fun <T> withTimeout(timeMillis: Long, block: suspend PointerEventScope.() -> T): T =
        block()
}
