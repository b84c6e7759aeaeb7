package unnamed

/**
 * Data class equality and copy cover park, minimumPrice and features together.
 */
data class PrebookCatalogParkViewModel(val park: ContentHeaderData, val minimumPrice: String, val features: List<ParkRoute>)
