package unnamed

/**
 * Maps API [GeoPositionApiModel] to domain [GeoPosition].
 */
fun GeoPositionApiModel.toSummaryDto(): GeoPosition = GeoPosition(
    id = this.id,
    parentId = this.parentId,
    centerId = this.centerId,
    centerManagedId = this.centerManagedId,
    name = this.name,
    description = this.description,
    summary = this.summary,
    hasChildren = this.hasChildren,
    isParkingAllowed = this.isParkingAllowed,
    isVisible = this.isVisible,
    color = this.color,
    geoInfo = this.geoInfo?.shape,
    message = this.metadata?.firstLocationDto(),
    orderIndex = this.orderIndex
)

/**
 * Maps GeoPositionMetadataApiModel.Entry to GeoPositionMessage.
 */
fun GeoPositionMetadataApiModel.Entry.toLocationDto(): GeoPositionMessage = GeoPositionMessage(
    message = this.message,
    url = this.url
)

/**
 * Maps the first entry of the first location map in the metadata, if any.
 */
fun GeoPositionMetadataApiModel.firstLocationDto(): GeoPositionMessage? =
    // was locations.entries.firstOrNull()?.values: a map entry has no values; the first map is the first of locations' values
    this.locations.values.firstOrNull()?.values?.firstOrNull()?.let { it.toLocationDto() }

/**
 * Maps nested List<List<List<List<Double>>>> to MultiPolygonDto.
 */
fun List<List<List<List<Double>>>>.toMultiPolygon(): MultiPolygonDto = MultiPolygonDto(
    coordinates = map { it.toPolygon() },
)

/**
 * Maps List<Double> to PointDto (GeoJSON [longitude, latitude]).
 */
fun List<Double>.toPoint(): PointDto = PointDto(
    latitude = this[1],
    longitude = this[0]
)

/**
 * Maps List<List<List<Double>>> to PolygonDto.
 */
fun List<List<List<Double>>>.toPolygon(): PolygonDto = PolygonDto(
    coordinates = map { it.toRing() }
)

/**
 * Maps List<List<Double>> to GeometryRing.
 */
fun List<List<Double>>.toRing(): GeometryRing = GeometryRing(
    points = map { it.toPoint() }
)
