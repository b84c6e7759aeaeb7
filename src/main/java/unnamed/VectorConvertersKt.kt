/*
 * Defines two-way converters between value types and animation vectors. Each converter is a
 * private instance built by createConverter and reached through a companion extension property.
 * Fields map one-to-one into FloatVector, AnimationVector2D or AnimationVector4D slots and back,
 * and integer types are rounded or truncated on the way back.
 */
package unnamed

private val floatToVector: ValueCodec<Float, FloatVector> = createConverter(::FloatVector) { it.value }

/**
 * Int goes to float and comes back through toInt(), which truncates toward zero, so 2.7f returns 2
 * and -2.7f returns -2.
 */
private val intToVector: ValueCodec<Int, FloatVector> = createConverter({ FloatVector(it.toFloat()) },
    { it.value.toInt() }
)

/**
 * Dp stores its float value directly in the single vector slot and is rebuilt from it unchanged.
 */
private val dpToVector: ValueCodec<Dp, FloatVector> =
    createConverter({ FloatVector(it.value) }, { Dp(it.value) })

private val dpSizeToVector: ValueCodec<DpOffset, AnimationVector2D> =
    createConverter(
        convertToVector = { AnimationVector2D(it.x.value, it.y.value) },
        convertFromVector = { DpOffset(Dp(it.v1), Dp(it.v2)) }
    )

private val sizeToVector: ValueCodec<Size2, AnimationVector2D> =
    createConverter({ AnimationVector2D(it.width, it.height) },
        { Size2(it.v1, it.v2) }
    )

private val offsetToVector: ValueCodec<Offset, AnimationVector2D> =
    createConverter({ AnimationVector2D(it.x, it.y) }, { Offset(it.v1, it.v2) })

/**
 * Math.round rounds half up, so a v1 of 2.5f becomes 3 and -2.5f becomes -2.
 */
private val intOffsetToVector: ValueCodec<IntOffset, AnimationVector2D> =
    createConverter({ AnimationVector2D(it.x.toFloat(), it.y.toFloat()) },
        { IntOffset(Math.round(it.v1), Math.round(it.v2)) }
    )

private val intSizeToVector: ValueCodec<IntSize, AnimationVector2D> =
    createConverter({ AnimationVector2D(it.width.toFloat(), it.height.toFloat()) },
        {
            // Rounded sizes are clamped to at least 0, so an overshooting value of -0.6f, which
            // rounds to -1, yields width 0.
            IntSize(
                width = Math.round(it.v1).coerceAtLeast(0),
                height = Math.round(it.v2).coerceAtLeast(minimumValue = 0)
            )
        }
    )

/**
 * Rect edges map in left, top, right, bottom order to v1 through v4 and are read back in the same
 * order.
 */
private val rectToVector: ValueCodec<Rect2, AnimationVector4D> =
    createConverter({ AnimationVector4D(it.left, it.top, it.right, it.bottom) },
        { Rect2(it.v1, it.v2, it.v3, it.v4) }
    )

/**
 * Utility function to easily create new [ValueCodec] instances by providing a
 * lambda to convert back and forth from [T] and the associated [AnimationVector]
 */
fun <T, V : AnimationVector> createConverter(
    convertToVector: (T) -> V,
    convertFromVector: (V) -> T
): ValueCodec<T, V> = unnamed.TwoWayConverterImpl(
    convertToVector = convertToVector,
    convertFromVector = convertFromVector
)

/**
 * Each getter returns the shared private instance, so repeated access yields the same converter
 * object.
 */
val Float.Companion.floatToVector: ValueCodec<Float, FloatVector>
    get() = unnamed.floatToVector

val Int.Companion.intToVector: ValueCodec<Int, FloatVector>
    get() = unnamed.intToVector

val IntOffset.Companion.intOffsetToVector: ValueCodec<IntOffset, AnimationVector2D>
    get() = unnamed.intOffsetToVector

val Offset.Companion.offsetToVector: ValueCodec<Offset, AnimationVector2D>
    get() = unnamed.offsetToVector

val Size2.Companion.sizeToVector: ValueCodec<Size2, AnimationVector2D>
    get() = unnamed.sizeToVector

val IntSize.Companion.intSizeToVector: ValueCodec<IntSize, AnimationVector2D>
    get() = unnamed.intSizeToVector

val Dp.Companion.dpToVector: ValueCodec<Dp, FloatVector>
    get() = unnamed.dpToVector

val DpOffset.Companion.dpSizeToVector: ValueCodec<DpOffset, AnimationVector2D>
    get() = unnamed.dpSizeToVector

val Rect2.Companion.rectToVector: ValueCodec<Rect2, AnimationVector4D>
    get() = unnamed.rectToVector

/**
 * Linear interpolation between [start] and [stop] with [fraction] fraction between them.
 */
fun lerp(
    start: Float,
    stop: Float,
    fraction: Float
): Float =
    start * (1 - fraction) + stop * fraction
