/*
 * Immutable pair of a label string and a no-argument callback.
 */
package unnamed

data class Link(
    val label: String,
    val onClick: () -> Unit
)
