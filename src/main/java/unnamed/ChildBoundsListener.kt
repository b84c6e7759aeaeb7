/*
 * Suspending callback that receives a child's coordinates and a lazily computed, nullable bounds.
 */
package unnamed

interface ChildBoundsListener {
    suspend fun reportBounds(childCoordinates: LayoutCoordinates, boundsProvider: () -> Rect2?)
}
