/*
 * Wraps a snap animation spec so that the path it builds starts after startDelayNanos. Equality
 * and hashing take both the wrapped spec and the delay into account.
 */
package unnamed

internal class DelayedAnimationSpec3<T>(
    private val animationSpec: SnapAnimationSpec<T>,
    private val startDelayNanos: Long
) : SnapAnimationSpec<T> {
    override fun <V : La> path(converter: Converter<T, V>): ou2<V> {
        val delegatePath = animationSpec.path<V>(converter)
        return DelayedAnimationSpec4<V>(
            delegatePath,
            startDelayNanos
        )
    }

    override fun equals(other: Any?): Boolean =
        other is DelayedAnimationSpec3<*> &&
            other.startDelayNanos == startDelayNanos &&
            other.animationSpec == animationSpec

    /**
     * Combined with the usual factor of 31, so two specs that differ only in delay get different
     * hashes.
     */
    override fun hashCode(): Int {
        var result = animationSpec.hashCode()
        result = 31 * result + startDelayNanos.hashCode()
        return result
    }
}
