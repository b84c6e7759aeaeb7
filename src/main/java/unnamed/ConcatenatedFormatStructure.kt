/*
 * Joins several formats into one source: a() yields one observer covering all of them and b()
 * merges their observables into one chain; equality and hashing follow the format list alone.
 */
package unnamed

open class ConcatenatedFormatStructure<T>(formats: List<Format<T>>) : ResultSource<T> {
    private val formats = formats

    override fun a(): Observer<T> =
        formats.map { it.observer }.let { listOfObservers ->
            if (listOfObservers.size == 1) {
                listOfObservers.first()
            } else {
                CompositeFormatter<T>(listOfObservers)
            }
        }

    override fun b(): OperationChain<T> =
        formats.map { it.observable }.mergeAll()

    fun getFormats() = formats

    override fun equals(other: Any?): Boolean {
        return other is ConcatenatedFormatStructure<*> && formats == other.formats
    }

    override fun hashCode(): Int = formats.hashCode()

    override fun toString(): String = "ConcatenatedFormatStructure(${formats.joinToString(", ")})"
}
