package unnamed

import kotlin.math.sqrt

/**
 * @return true if rotating vector a counterclockwise around the origin would bring it into alignment with vector b.
 */
fun Long.isCounterClockwise(other: Long) = getX() * other.getY() - getY() * other.getX() > 0.0f

/**
 * Example: (1, 2) · (3, 4) = 1*3 + 2*4 = 11.
 */
fun Long.dot(other: Long) = getX() * other.getX() + getY() * other.getY()

fun Long.dotXY(otherX: Float, otherY: Float) = getX() * otherX + getY() * otherY

/**
 * Returns a unit-length vector in the same direction as this vector.
 * This is a shortcut for dividing by the length.
 */
fun Long.normalize(): Long {
    val magnitude = magnitude
    // Zero length is rejected because dividing 0 by 0 would give NaN components.
    require(magnitude > 0) { "Can't get the direction of a 0-length vector" }
    // Example: (3, 4) has magnitude 5 and becomes (0.6, 0.8).
    return FloatFormatter.pack(getX() / magnitude, getY() / magnitude)
}

/**
 * Example: (3, 4) gives sqrt(9 + 16) = 5.
 */
val Long.magnitude: Float get() = sqrt(getX() * getX() + getY() * getY()).toFloat()

// The upper 32 bits hold the x value
fun Long.getX() = Float.fromBits((this shr 32).toInt())

// The lower 32 bits hold the y value
fun Long.getY() = Float.fromBits((this and 0xFFFFFFFF).toInt())

fun lerp(start: Long, stop: Long, fraction: Float) = FloatFormatter.pack(
    MathUtils.lerp(start.getX(), stop.getX(), fraction),
    MathUtils.lerp(start.getY(), stop.getY(), fraction)
)

operator fun Long.minus(other: Long) =
    FloatFormatter.pack(getX() - other.getX(), getY() - other.getY())

operator fun Long.plus(other: Long) =
    FloatFormatter.pack(getX() + other.getX(), getY() + other.getY())

/**
 * Float division by 0 throws nothing; it gives infinite or NaN components.
 */
operator fun Long.div(operand: Float) =
    FloatFormatter.pack(getX() / operand, getY() / operand)

operator fun Long.times(operand: Float) =
    FloatFormatter.pack(getX() * operand, getY() * operand)

/**
 * The returned Long is read as another packed pair, upper 32 bits x and lower 32 bits y.
 */
fun Long.transform(f: TimeEstimator) =
    f.estimateMillis(getX(), getY()).let {
        FloatFormatter.pack(Float.fromBits((it shr 32).toInt()), Float.fromBits((it and 0xFFFFFFFF).toInt()))
    }
