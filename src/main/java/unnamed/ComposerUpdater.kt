package unnamed

@PublishedApi
@JvmInline
internal value class ComposerUpdater<T>(val composer: Composer) {
    // Applies block only while inserting or when value differs from the stored slot value
    fun <V> updateValue(value: V, block: T.(V) -> Unit) {
        if (composer.inserting || composer.nextSlot() != value) {
            // Stores the new value first so later recompositions compare against it.
            composer.updateValue(value)
            composer.apply(value, block)
        }
    }
}
