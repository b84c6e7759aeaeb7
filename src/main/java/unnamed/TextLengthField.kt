/*
 * Parses a numeric text field into a receiver. Input is checked against optional length limits,
 * parsed as Int, optionally negated and then passed to the setter.
 */
package unnamed

import kotlin.text.toIntOrNull

internal class TextLengthField<Receiver>(
    private val minLength: Int?,
    private val maxLength: Int?,
    private val setter: PropertyAccessor<in Receiver, Int>,
    name: String,
    private val multiplyByMinus1: Boolean,
) : InputField<Receiver>(minLength.takeIf { minLength == maxLength }, name) {

    // The superclass receives minLength as its fixed length only when it equals maxLength; such a
    // length must lie in 1..9.
    init {
        require(length == null || length in 1..9) { "Invalid length for field $name: $length" }
    }

    override fun validate(storage: Receiver, input: String): MappedResult? {
        if (maxLength != null && input.length > maxLength) {
            return MappedResult.TooLong(maxLength)
        }
        if (minLength != null && input.length < minLength) {
            return MappedResult.TooShort(minLength)
        }
        // Non-numeric or overflowing text, such as "12a", returns Invalid even after passing the
        // length checks.
        val value = input.toIntOrNull() ?: return MappedResult.Invalid
        return setter.wrapResult(storage, if (multiplyByMinus1) -value else value)
    }
}
