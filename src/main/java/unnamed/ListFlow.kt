/*
 * A Flow2 whose collect never returns normally, and whose values can also be read as a List.
 */
package unnamed

@SubclassOptInRequired
interface ListFlow<out T> : Flow2<T> {
    override suspend fun collect(collector: FlowCollector2<T>): Nothing
    fun asList(): List<T>
}
