package unnamed

/**
 * The items joined with [separator], or null when there are none (so callers can fall back, e.g.
 * to "-").
 */
fun List<String>.joinOrNull(separator: String): String? =
    if (isEmpty()) null else joinToString(separator)
