/*
 * Wraps an Int as an inline value class that names three fixed alignments.
 */
package unnamed

import kotlin.jvm.JvmInline

@JvmInline
value class Alignment2(private val value: Int) {
    companion object {

        val Start = Alignment2(0)

        val Center = Alignment2(1)

        val End = Alignment2(2)
    }
}
