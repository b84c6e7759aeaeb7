/*
 * Pairs a display label with a Sentiment value.
 */
package unnamed

public data class ActiveProductTitle(
    val label: String,
    val type: Sentiment
)
