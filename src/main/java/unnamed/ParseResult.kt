package unnamed

import kotlin.jvm.JvmInline

/**
 * The result of a parse: either an error at a position or the index of the next unparsed character.
 */
@JvmInline
internal value class ParseResult private constructor(private val value: Any) {
    /**
     * Both cases share one field: an Int means success, a PositionedMessage means error.
     */
    companion object {
        fun createError(position: Int, message: () -> String): ParseResult {
            return ParseResult(PositionedMessage(position, message))
        }

        fun createSuccess(indexOfNextUnparsed: Int) = ParseResult(indexOfNextUnparsed)
    }
}
