/*
 * Immutable shadow settings whose radius and smoothing default to zero; DEFAULT is a shared zero
 * instance.
 */
package unnamed

class Shadow(val radius: Float = 0.0F, val smoothing: Float = 0.0F) {
    companion object {
        @JvmField
        val DEFAULT = Shadow()
    }
}
