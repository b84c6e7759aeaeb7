/*
 * Wraps one Int as an inline value class with an empty companion.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class BitMask(private val mask: Int) {
    companion object
}
