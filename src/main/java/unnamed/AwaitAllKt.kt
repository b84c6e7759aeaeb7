package unnamed

/**
 * Awaits all given deferred values and returns their results in order.
 * An empty collection yields an empty list.
 */
suspend fun <T> Collection<QV<T>>.awaitAll(): List<T> {
    // For an empty collection Ri is never built and nothing is awaited.
    if (isEmpty()) return emptyList()
    return Ri(toTypedArray()).c()
}
