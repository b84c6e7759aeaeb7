/*
 * Holds a geographic position for kotlinx.serialization. The nullable fields default to null and
 * isVisible defaults to false, so their keys may be absent when decoding.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name is fixed here, so renaming or moving the class leaves its serialized type name
 * unchanged.
 */
@Serializable
@SerialName("com.solvezo.telparkSdk.data.api.geo.models.GeoPositionApiModel")
data class GeoPositionApiModel(
    val id: String,
    val parentId: String? = null,
    val centerId: String,
    val centerManagedId: String,
    val name: String,
    val description: String? = null,
    val summary: String? = null,
    val hasChildren: Boolean,
    val isParkingAllowed: Boolean,
    val isVisible: Boolean = false,
    val color: String? = null,
    @SerialName("geo")
    var geoInfo: GeoShape? = null,
    val metadata: GeoPositionMetadataApiModel? = null,
    @SerialName("index")
    val orderIndex: Int,
)
