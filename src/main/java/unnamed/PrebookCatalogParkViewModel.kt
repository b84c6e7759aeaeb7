/*
 * Immutable data for one catalog park: its info, a minimum price string and its features.
 */
package unnamed

data class PrebookCatalogParkViewModel(val park: ParkingCenterInfo, val minimumPrice: String, val features: List<ParkRoute>)
