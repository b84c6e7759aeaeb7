package unnamed

/**
 * The catalog map's locations as map markers, in the same order, none selected.
 */
fun List<CatalogLocationViewModel>.toModels(): List<CatalogMarker> {
    return map {
        CatalogMarker(
            id = it.id,
            name = it.name,
            coordinates = it.coordinates,
            type = it.type
        )
    }
}
