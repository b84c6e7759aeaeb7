package unnamed

/**
 * Keyboard modifier state packed into a single [Int].
 */
@kotlin.jvm.JvmInline
value class PointerKeyboardModifiers internal constructor(internal val packedValue: Int)
