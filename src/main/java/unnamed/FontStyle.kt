/*
 * Inline Int wrapper with a private constructor, so Normal and Italic are its only values.
 * toString names them by comparing underlying values.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class FontStyle @Deprecated(message = "Removing constructor") private constructor(private val value: Int) {

    companion object {
        @Suppress("DEPRECATION")
        val Normal = FontStyle(0)

        @Suppress("DEPRECATION")
        val Italic = FontStyle(1)
    }

    override fun toString(): String {
        return when (this) {
            Normal -> "Normal"
            Italic -> "Italic"
            else -> "Invalid"
        }
    }
}
