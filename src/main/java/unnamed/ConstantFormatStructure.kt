/*
 * Describes a fixed text: the appender writes the string as is, while parse splits it into an
 * optional leading digit run, a literal middle and an optional trailing digit run, each digit run
 * in its own group. Equality and hashing depend only on the string.
 */
package unnamed

internal class ConstantFormatStructure<T>(private val string: String) : FormatStructure<T> {
    override fun createAppender(): Appender<T> = TextAppender(string)

    override fun parse(): OperationChain<T> {
        val result = mutableListOf<FormatElement<T>>()

        if (!string.isEmpty()) {
            val firstCharIsDigit = Character.isDigit(string[0])
            // Example: "12ab34" yields digits group "12", literal "ab" and digits group "34",
            // while "123" yields one digits group.
            val secondPart = if (firstCharIsDigit) {
                val firstPartString = string.takeWhile(Character::isDigit)
                result.add(FormatGroup(listOf(DigitsFormat(firstPartString))))
                string.substring(firstPartString.length)
            } else string

            if (secondPart.isNotEmpty()) {
                if (Character.isDigit(secondPart.last())) {
                    // secondPart starts with a non-digit here, so this index is at least 0 and the
                    // literal is never empty.
                    val indexOfLastNonDigit = secondPart.indexOfLast { !Character.isDigit(it) }
                    result.add(LiteralFormat(secondPart.substring(0, indexOfLastNonDigit + 1)))

                    val lastDigitPart = secondPart.substring(indexOfLastNonDigit + 1)
                    result.add(FormatGroup(listOf(DigitsFormat(lastDigitPart))))
                } else {
                    result.add(LiteralFormat(secondPart))
                }
            }
        }

        return OperationChain(result.toList(), emptyList())
    }

    override fun equals(other: Any?): Boolean =
        other is ConstantFormatStructure<*> && string == other.string

    override fun hashCode(): Int = string.hashCode()

    override fun toString(): String = "ConstantFormatStructure($string)"
}
