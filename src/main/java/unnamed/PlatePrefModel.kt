/*
 * Value holder pairing an id with a type string.
 */
package unnamed

data class PlatePrefModel(
    val id: String,
    val type: String,
)
