/*
 * Contract for any type that exposes a string id, which may be null.
 */
package unnamed

interface Identifiable {
    val id: String?
}
