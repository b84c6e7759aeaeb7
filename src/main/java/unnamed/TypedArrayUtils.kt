package unnamed

import android.content.res.TypedArray

/**
 * Throws IllegalArgumentException when index holds no value.
 */
private fun TypedArray.requireAttribute(index: Int) {
    require(hasValue(index)) { "Attribute not defined in set." }
}

fun TypedArray.getColorOrThrow(index: Int): Int {
    requireAttribute(index)
    // The 0 default never covers an undefined attribute.
    return getColor(index, 0)
}

fun TypedArray.getIntegerOrThrow(index: Int): Int {
    requireAttribute(index)
    return getInteger(index, 0)
}
