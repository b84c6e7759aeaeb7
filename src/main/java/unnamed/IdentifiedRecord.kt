/*
 * Serializable value that pairs an id with an optional creation date. equals and hashCode both use
 * the two fields, so equal records hash alike, and a null date hashes as 0.
 */
package unnamed

import java.io.Serializable

class IdentifiedRecord(
    val id: String,
    val creationDate: String?,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdentifiedRecord) return false

        if (id != other.id) return false
        if (creationDate != other.creationDate) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (creationDate?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BipDriveObeVSO(id=$id, creationDate=$creationDate)"
    }
}
