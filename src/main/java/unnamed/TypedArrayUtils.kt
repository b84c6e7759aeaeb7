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

/**
 * The enum constant of [T] whose value is the integer at [index]. Throws
 * IllegalArgumentException when index holds no value or no constant has that value.
 */
inline fun <reified T> TypedArray.getEnumOrThrow(index: Int): T where T : Enum<T>, T : HasIntValue {
    val value = getIntegerOrThrow(index)
    return enumValues<T>().firstOrNull { it.value == value }
        ?: throw IllegalArgumentException(
            "Enum attribute with value $value could not be coerced to ${T::class.simpleName}."
        )
}
