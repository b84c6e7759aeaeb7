/*
 * Declares two bound kinds, top and bottom, with no further state.
 */
package unnamed

enum class BoundKind {
    TOP, BOTTOM
}
