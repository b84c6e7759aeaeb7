/*
 * Format structure over a list of formats that computes the parent's observer and observable
 * lazily, once each, and returns those cached values on every later read.
 */
package unnamed

class MultiFormatProvider<T>(
    formats: List<Format<in T>>
) : ConcatenatedFormatStructure<T>(formats) {

    private val primaryLazy = lazy { super.observer }
    private val secondaryLazy = lazy { super.observable }

    override val observer: Observer<T>
        get() = getPrimary()

    override val observable: OperationChain<T>
        get() = getSecondary()

    private fun getPrimary(): Observer<T> {
        return primaryLazy.value
    }

    private fun getSecondary(): OperationChain<T> {
        return secondaryLazy.value
    }
}
