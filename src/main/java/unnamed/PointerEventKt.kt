package unnamed

/**
 * Returns true if the pointer goes from not pressed to pressed and the change is not consumed.
 */
fun PointerInputChange.isPressedAndUnconsumed(): Boolean {
    // Only a press transition counts; a pointer already down before returns false.
    return !this.isConsumed && !this.previousPressed && this.pressed
}

/**
 * Returns true if the pointer goes from not pressed to pressed.
 *
 * @see isPressedAndUnconsumed
 */
fun PointerInputChange.isPressedInBounds(): Boolean {
    return !this.previousPressed && this.pressed
}

/**
 * Returns true if the pointer goes from pressed to not pressed and is not consumed.
 */
fun PointerInputChange.isReleasedOutsideBounds(): Boolean {
    return !this.isConsumed && this.previousPressed && !this.pressed
}

/**
 * Returns true if the pointer goes from pressed to not pressed.
 *
 * @see isReleasedOutsideBounds
 */
fun PointerInputChange.isMovedOutsideBounds(): Boolean {
    return this.previousPressed && !this.pressed
}

/**
 * Returns true if the pointer position is outside of [boundsSize]. Otherwise false.
 */
@Deprecated(
    message = "Replace with the API that takes a Size2 and account for dpToPx for " +
        "Touch targets."
)
fun PointerInputChange.isOutsideBounds(boundsSize: IntSize): Boolean {
    val (x, y) = position
    val width = boundsSize.width.toFloat()
    val height = boundsSize.height.toFloat()
    // Edges count as inside: for width 100, x of 0 or 100 is inside, 100.5 is outside.
    return x < 0f || x > width || y < 0f || y > height
}

/**
 * Returns true if the pointer position is outside of [boundsSize] extended by [extendedTouchPadding].
 *
 * @see isOutsideBounds
 */
fun PointerInputChange.isOutsideExtendedBounds(
    boundsSize: IntSize,
    extendedTouchPadding: Size2
): Boolean {
    // Padding applies only to touch pointers; every other pointer type uses the plain bounds.
    if (type != PointerType.Touch) return isOutsideBounds(boundsSize)
    val (x, y) = position
    // Padding extends both sides: for width 100 and padding width 10, x is inside from -10 to 110.
    val width = boundsSize.width.toFloat() + extendedTouchPadding.width
    val leftBound = -extendedTouchPadding.width
    val topBound = -extendedTouchPadding.height
    val height = boundsSize.height.toFloat() + extendedTouchPadding.height
    return x < leftBound || x > width || y < topBound || y > height
}

/**
 * Returns the movement of this Pointer since the last Input Event.
 */
val PointerInputChange.positionChange: Offset
    get() = resolvePosition(ignoreConsumed = false)

/**
 * Returns the movement of this Pointer since the last Input Event ignoring the consumed status.
 */
val PointerInputChange.positionIgnoringConsumed: Offset
    get() = resolvePosition(ignoreConsumed = true)

/**
 * Helper function to calculate the position change of the pointer.
 */
private fun PointerInputChange.resolvePosition(ignoreConsumed: Boolean): Offset {
    val origin = this.previousPosition
    var offset = this.position - origin
    // Consumed changes report zero movement unless consumption is ignored. For example, previous
    // (10,10) and current (15,12) give (5,2) when unconsumed.
    if (!ignoreConsumed && this.isConsumed) {
        offset = Offset.ZERO
    }
    return offset
}

/**
 * Returns true if the position of this [PointerInputChange] has changed relative
 * to its [previousPosition] ignoring the consumed status.
 */
fun PointerInputChange.isOffCenter(): Boolean {
    // True even for a consumed change, because consumption is ignored here.
    return this.positionIgnoringConsumed != Offset.ZERO
}
