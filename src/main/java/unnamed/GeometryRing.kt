/*
 * A serializable ring of points, encoded under an explicit serial name rather than its class name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.domain.geo.geoposition.models.GeometryRing")
data class GeometryRing(val points: List<PointDto>)
