package unnamed

/**
 * A [ClassValue] that associates a new [SoftCache] of [V] with each [Class].
 */
internal class ClassKeyedCache<V> : ClassValue<SoftCache<V>>() {
    /**
     * Each class gets its own new, empty SoftCache.
     */
    override fun computeValue(type: Class<*>): SoftCache<V> = SoftCache<V>()
}
