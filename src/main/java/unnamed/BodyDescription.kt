/*
 * Holds bold and plain body text; toString labels it Body.
 */
package unnamed

internal data class BodyDescription(val boldDescription: String, val description: String) {
    override fun toString(): String = "Body(boldDescription=$boldDescription, description=$description)"
}
