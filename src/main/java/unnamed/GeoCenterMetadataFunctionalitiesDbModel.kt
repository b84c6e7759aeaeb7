/*
 * Holds two nullable flags for a stored geo-center record, serialized as is_bsm and is_map_only.
 * Both default to null, so missing keys decode to null, and equality and hashing compare the two
 * flags by value.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.solvezo.telparkSdk.data.db.geocenter.models.GeoCenterMetadataFunctionalitiesDbModel")
public class GeoCenterMetadataFunctionalitiesDbModel(
    @SerialName(value = "is_bsm")
    public val isBsm: Boolean? = null,
    @SerialName(value = "is_map_only")
    public val isMapOnly: Boolean? = null,
) {
    public override fun toString(): String = "GeoCenterMetadataFunctionalitiesDbModel(isBsm=$isBsm, isMapOnly=$isMapOnly)"

    public override fun hashCode(): Int {
        // For a null Boolean, hashCode gives 0, the same as the elvis on the next line, so (null,
        // null) hashes to 0.
        var result = isBsm.hashCode()
        result = 31 * result + (isMapOnly?.hashCode() ?: 0)
        return result
    }

    public override operator fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GeoCenterMetadataFunctionalitiesDbModel) return false

        if (isBsm != other.isBsm) return false
        if (isMapOnly != other.isMapOnly) return false

        return true
    }
}
