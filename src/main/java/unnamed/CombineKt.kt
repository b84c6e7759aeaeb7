/*
 * Combines this flow with another into a flow of R by delegating collection to combineInternal and
 * transforming each two-element argument array it supplies.
 */
package unnamed

private fun <T> nullArrayProvider(): () -> Array<T>? = { null }

fun <T1, T2, R> Flow<T1>.combine(
    flow: Flow<T2>,
    transform: suspend (T1, T2) -> R
): Flow<R> = object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
        // The array provider passed here always returns null.
        combineInternal(collector, arrayOf(this@combine, flow), nullArrayProvider<Any?>()) { args: Array<Any?> ->
            @Suppress("UNCHECKED_CAST")
            emit(
                transform(
                    args[0] as T1,
                    args[1] as T2
                )
            )
        }
    }
}
