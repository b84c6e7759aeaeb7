/*
 * Wraps one FieldBinding as a FormatContract, reading observer and chain from it on each access;
 * equality and hash depend only on that binding.
 */
package unnamed

class BasicFormatStructure<T>(val directive: FieldBinding<T>) : FormatContract<T> {

    override val observer: Observer<T>
        get() = directive.observer

    override val chain: OperationChain<T>
        get() = directive.chain

    override fun equals(other: Any?): Boolean = other is BasicFormatStructure<*> && directive == other.directive

    override fun hashCode(): Int = directive.hashCode()

    override fun toString(): String = "BasicFormatStructure($directive)"
}
