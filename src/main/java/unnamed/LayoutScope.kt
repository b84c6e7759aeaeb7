/*
 * Gives layout code a Long constraints value plus density and layoutDirection.
 */
package unnamed

interface LayoutScope {
    val constraints: Long
    val density: CW
    val layoutDirection: jP0
}
