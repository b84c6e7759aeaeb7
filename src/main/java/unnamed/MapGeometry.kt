package unnamed

import com.google.android.gms.maps.model.Polygon

/**
 * Converts a list of Google Maps [Polygon] objects into a list of
 * domain-specific [PolygonArea] representations.
 *
 */
fun List<Polygon>.toPolygonShapes(): List<PolygonArea> =
  map { polygon ->
    PolygonArea(
      outerVertices = polygon.points,
      holes = polygon.holes,
      isGeodesic = polygon.isGeodesic
    )
  }

/**
 * Order and size are kept; each row wraps only the payload of its pass.
 */
fun List<PassModel>.toPointList(): List<ContentConfig.RowListItems> =
  this.map { ContentConfig.RowListItems(it.payload) }
