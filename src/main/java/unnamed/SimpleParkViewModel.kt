/*
 * Immutable park summary with managed id, name, coordinates and a nullable address.
 */
package unnamed

data class SimpleParkViewModel(
        val centerManagedId: String,
        val name: String,
        val coordinates: GeoPoint,
        val address: String?
    )
