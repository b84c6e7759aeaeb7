/*
 * Holds a work spec id, its generation and its system id.
 */
package unnamed

import kotlin.jvm.JvmField

data class SystemIdInfo(
    @JvmField val workSpecId: String,
    val generation: Int,
    @JvmField val systemId: Int
)
