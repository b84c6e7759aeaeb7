package unnamed

/**
 * Compares two [Set.entries], which are thought to be sets of [Map.Entry].
 */
public fun Set<Map.Entry<String, List<String>>>.entriesEqual(other: Set<Map.Entry<String, List<String>>>): Boolean = entriesEqualImpl(other)

/**
 * Calculates a [Set.entries] hash code combined with [seed].
 */
public fun Set<Map.Entry<String, List<String>>>.entriesHashCode(seed: Int): Int = entriesHashCodeImpl(seed)

private fun Set<Map.Entry<String, List<String>>>.entriesEqualImpl(other: Set<Map.Entry<String, List<String>>>): Boolean {
    // Set equality ignores order; entries match only when both key and value list are equal.
    return this == other
}

private fun Set<Map.Entry<String, List<String>>>.entriesHashCodeImpl(seed: Int): Int {
    // Example: seed 2 with a set hash of 5 gives 2 * 31 + 5 = 67.
    return seed * 31 + hashCode()
}

public fun HeadersBuilder.appendAll(builder: HeadersBuilder): HeadersBuilder {
    builder.entries().forEach { entry ->
        appendAll(entry.key, entry.value)
    }
    return this
}

public fun HeadersBuilder.appendIfAbsent(name: String, value: String): HeadersBuilder {
    // Existing values for name are left untouched.
    if (!contains(name)) {
        append(name, value)
    }
    return this
}
